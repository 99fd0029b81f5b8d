/*
 * Implements the return operations on top of the ApiClient's Retrofit services, in two parallel
 * forms. The deprecated callback methods build a service Call and hand it, with the caller's
 * RequestCallback, to LegacyRxUtils.executeCall. The other methods return that same Call
 * unexecuted, which leaves execution and threading to the caller. Each pair calls the same service
 * method, so both forms reach the same endpoint. mApiClient is inherited from FFBaseAPI and is the
 * only state the class reads.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.ReturnAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.returns.Return;
import com.raldeno.sdk.models.returns.UpdateReturnPickupScheduleModel;
import com.raldeno.sdk.models.shipping.PickupCapabilityDTO;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import retrofit2.Call;

public class FFReturnAPI extends FFBaseAPI implements ReturnAPI
{
    /**
     * Hands the client to FFBaseAPI, which exposes it as mApiClient for every method below.
     */
    public FFReturnAPI( final ApiClient apiClient )
    {
        super( apiClient );
    }

    @Deprecated
    @Override
    public void createNewReturn( final Return newReturn, final RequestCallback<Return> callback )
    {
        LegacyRxUtils.executeCall( mApiClient.getReturnsService().createNewReturn( newReturn ), callback );
    }

    @Deprecated
    @Override
    public void getAWBForReturn( final int returnId, final RequestCallback<Void> callback )
    {
        // The interface name AWB maps to getAirwayBillForReturn. With Void as the result type, no
        // parsed response body reaches the callback.
        LegacyRxUtils.executeCall( mApiClient.getReturnsService().getAirwayBillForReturn( returnId ), callback );
    }

    @Deprecated
    @Override
    public void getDetailsForReturn( final int returnId, final RequestCallback<Return> callback )
    {
        LegacyRxUtils.executeCall( mApiClient.getReturnsService().getDetailsForReturn( returnId ), callback );
    }

    @Deprecated
    @Override
    public void getInvoiceForReturn( final int returnId, final RequestCallback<Void> callback )
    {
        LegacyRxUtils.executeCall( mApiClient.getReturnsService().getInvoiceForReturn( returnId ), callback );
    }

    @Deprecated
    @Override
    public void getPickupCapabilitiesForReturnForDay( final int returnId, final String day, final RequestCallback<PickupCapabilityDTO> callback )
    {
        // Unlike the other methods, this one reads the pickup capabilities service rather than the
        // returns service, and it passes the day string through unchanged.
        LegacyRxUtils.executeCall( mApiClient.getPickupCapabilitiesService().getPickupCapabilitiesByReturn( returnId, day ), callback );
    }

    @Deprecated
    @Override
    public void updateReturn( final int returnId, final UpdateReturnPickupScheduleModel updateReturnPickupScheduleModel, final RequestCallback<Void> callback )
    {
        LegacyRxUtils.executeCall( mApiClient.getReturnsService().updateReturn( returnId, updateReturnPickupScheduleModel ), callback );
    }

    @Override
    public Call<Return> createNewReturn( final Return newReturn )
    {
        // Returns a fresh Call that has not been sent, so the caller must execute or enqueue it. A
        // Retrofit Call can run only once, so a retry needs a clone.
        return mApiClient.getReturnsService().createNewReturn( newReturn );
    }

    @Override
    public Call<Void> getAWBForReturn( final int returnId )
    {
        return mApiClient.getReturnsService().getAirwayBillForReturn( returnId );
    }

    @Override
    public Call<Return> getDetailsForReturn( final int returnId )
    {
        return mApiClient.getReturnsService().getDetailsForReturn( returnId );
    }

    @Override
    public Call<Void> getInvoiceForReturn( final int returnId )
    {
        return mApiClient.getReturnsService().getInvoiceForReturn( returnId );
    }

    @Override
    public Call<PickupCapabilityDTO> getPickupCapabilitiesForReturnForDay( final int returnId, final String day )
    {
        return mApiClient.getPickupCapabilitiesService().getPickupCapabilitiesByReturn( returnId, day );
    }

    @Override
    public Call<Void> updateReturn( final int returnId, final UpdateReturnPickupScheduleModel updateReturnPickupScheduleModel )
    {
        return mApiClient.getReturnsService().updateReturn( returnId, updateReturnPickupScheduleModel );
    }
}
