/*
 * Retrofit service that fetches every return of one order, with the order id string filling the
 * path.
 */
package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.returns.Return;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface OrdersReturnsService
{
    @GET( "orders/{id}/returns" )
    Call<List<Return>> getOrderReturns( @Path( "id" ) final String orderId );
}
