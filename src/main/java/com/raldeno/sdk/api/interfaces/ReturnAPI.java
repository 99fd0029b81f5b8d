/*
 * Declares each return operation twice: a deprecated form that delivers its result to a
 * RequestCallback and returns nothing, and a form that returns a Retrofit Call for the caller to
 * execute.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.returns.Return;
import com.raldeno.sdk.models.returns.UpdateReturnPickupScheduleModel;
import com.raldeno.sdk.models.shipping.PickupCapabilityDTO;
import com.raldeno.toolkit.http.RequestCallback;

import retrofit2.Call;

public interface ReturnAPI
{
    /**
     * These are the callback forms. FFReturnAPI runs each one through LegacyRxUtils.executeCall
     * instead of giving the caller the Call.
     */
    @Deprecated
    void createNewReturn( final Return newReturn, final RequestCallback<Return> callback );

    @Deprecated
    void getAWBForReturn( final int returnId, final RequestCallback<Void> callback );

    @Deprecated
    void getDetailsForReturn( final int returnId, final RequestCallback<Return> callback );

    @Deprecated
    void getInvoiceForReturn( final int returnId, final RequestCallback<Void> callback );

    @Deprecated
    void getPickupCapabilitiesForReturnForDay( final int returnId, final String day, final RequestCallback<PickupCapabilityDTO> callback );

    @Deprecated
    void updateReturn( final int returnId, final UpdateReturnPickupScheduleModel updateReturnPickupScheduleModel, final RequestCallback<Void> callback );

    /**
     * The Call forms keep the same names and argument order as the callback forms minus the
     * callback, so the overloads are told apart by that last argument.
     */
    Call<Return> createNewReturn( final Return newReturn );

    Call<Void> getAWBForReturn( final int returnId );

    Call<Return> getDetailsForReturn( final int returnId );

    Call<Void> getInvoiceForReturn( final int returnId );

    Call<PickupCapabilityDTO> getPickupCapabilitiesForReturnForDay( final int returnId, final String day );

    Call<Void> updateReturn( final int returnId, final UpdateReturnPickupScheduleModel updateReturnPickupScheduleModel );
}
