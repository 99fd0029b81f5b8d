/*
 * Retrofit endpoints for one bag, addressed by its id. Every call suspends and reads the response
 * body as a Bag, so callers get the whole bag back after each change.
 */
package com.raldeno.appservice.bag

import com.raldeno.appservice.common.Fields
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BagService {
    @GET("v1/bags/{id}")
    suspend fun fetchBag(@Path("id") id: String, @Query("fields") fields: Fields): Bag

    @POST("v1/bags/{id}/items")
    suspend fun addItem(@Path("id") id: String, @Body request: BagItemAddRequest): Bag

    @PATCH("v1/bags/{id}/items/{itemId}")
    suspend fun updateItem(@Path("id") id: String, @Path("itemId") itemId: String, @Body request: BagItemUpdateRequest): Bag

    @DELETE("v1/bags/{id}/items/{itemId}")
    suspend fun deleteItem(@Path("id") id: String, @Path("itemId") itemId: String): Bag

    /**
     * Prices only the listed item ids, so the returned bag's discounts and summary cover that
     * selection.
     */
    @POST("v1/bags/{id}/price")
    suspend fun priceItems(@Path("id") id: String, @Body request: BagItemsPriceRequest): Bag
}
