/*
 * Retrofit endpoints for returns: POST creates one from a Return body, GET reads its details,
 * airway bill or invoice, and PATCH sends a pickup schedule update. The paths are relative, so
 * they resolve against the client's base URL. The Void calls discard any response body.
 */
package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.returns.Return;
import com.raldeno.sdk.models.returns.UpdateReturnPickupScheduleModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ReturnsService
{
    @POST( "returns" )
    Call<Return> createNewReturn( @Body Return newReturn );

    @GET( "returns/{id}/AWB" )
    Call<Void> getAirwayBillForReturn( @Path( "id" ) final int returnId );

    @GET( "returns/{id}" )
    Call<Return> getDetailsForReturn( @Path( "id" ) final int returnId );

    @GET( "returns/{id}/Invoice" )
    Call<Void> getInvoiceForReturn( @Path( "id" ) final int returnId );

    @PATCH( "returns/{id}" )
    Call<Void> updateReturn( @Path( "id" ) final int returnId, @Body final UpdateReturnPickupScheduleModel updateReturnPickupScheduleModel );
}
