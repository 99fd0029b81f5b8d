/*
 * Retrofit declarations for reading and changing a bag and its items: fetching a bag or a single
 * item, adding, updating and deleting items, applying promo codes and merging two bags. Two
 * methods are overloaded so a caller can leave out the shipping mode or the sensor-data header,
 * and both methods of each pair hit the same path. Every method returns a Call that does nothing
 * until it is executed or enqueued.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.enums.ShippingMode
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO
import com.raldeno.sdk.models.checkout.BagDTO
import com.raldeno.sdk.models.checkout.BagItemDTO
import com.raldeno.sdk.models.checkout.BagItemUpdateDTO
import com.raldeno.sdk.models.promocodes.PromoCodesRequestDTO
import com.raldeno.sdk.models.promocodes.PromoCodesResponseDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface BagsService {

    @GET("bags/{id}")
    fun getBagById(
        @Path(value = "id") id: String,
        @Query(value = "applyPromotions") applyPromotions: Boolean,
        @Query(value = "includeOutOfStock") includeOutOfStock: Boolean,
    ): Call<BagDTO>

    /**
     * Same path as the overload above, with an extra shippingMode query. Retrofit turns the enum
     * into text through its string converter, which defaults to toString().
     */
    @GET("bags/{id}")
    fun getBagById(
        @Path(value = "id") id: String,
        @Query(value = "applyPromotions") applyPromotions: Boolean,
        @Query(value = "includeOutOfStock") includeOutOfStock: Boolean,
        @Query(value = "shippingMode") shippingMode: ShippingMode,
    ): Call<BagDTO>

    @GET("bags/{id}/items/{bagItemId}")
    fun getBagItemByItemId(
        @Path(value = "id") id: String,
        @Path(value = "bagItemId") bagItemId: Int,
    ): Call<BagItemDTO>

    @POST("bags/{id}/items")
    fun addItemToBag(
        @Path(value = "id") id: String,
        @Body itemToAdd: BagAddItemRequestDTO?,
    ): Call<BagItemDTO>

    /**
     * Variant that also sends the X-acf-sensor-data header. Passing null omits the header, and the
     * request is otherwise the same.
     */
    @POST("bags/{id}/items")
    fun addItemToBag(
        @Header("X-acf-sensor-data") value: String?,
        @Path(value = "id") id: String,
        @Body itemToAdd: BagAddItemRequestDTO?,
    ): Call<BagItemDTO>

    @PUT("bags/{id}/promocodes")
    fun applyBagPromotionalCodes(
        @Path(value = "id") id: String,
        @Body promoCodes: PromoCodesRequestDTO,
    ): Call<PromoCodesResponseDTO>

    /**
     * Call<Void> means only the response status matters, and no response body is parsed.
     */
    @PATCH("bags/{id}/items/{itemId}")
    fun updateItemFromBag(
        @Path(value = "id") id: String,
        @Path(value = "itemId") itemId: Int,
        @Body itemUpdate: BagItemUpdateDTO?,
    ): Call<Void>

    @DELETE("bags/{id}/items/{itemId}")
    fun deleteItemFromBag(
        @Path(value = "id") id: String,
        @Path(value = "itemId") itemId: Int,
    ): Call<Void>

    /**
     * Merges the bag named by idSource into the bag named by id. Both a null idSource and a null
     * body make Retrofit reject the call.
     */
    @POST("bags/{id}/merge/{idSource}")
    fun mergeTwoBags(
        @Path(value = "id") id: String,
        @Path(value = "idSource") idSource: String?,
        @Body body: String?,
    ): Call<Void>

}
