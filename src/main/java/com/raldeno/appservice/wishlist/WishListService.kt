/*
 * Retrofit API for a single wish list. Each call suspends until the server replies and returns the
 * whole list: either fetched with the requested fields, or as it stands after an item is added or
 * removed.
 */
package com.raldeno.appservice.wishlist

import com.raldeno.appservice.common.Fields
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WishListService {
    @GET("v1/wishlists/{id}")
    suspend fun fetchWishList(@Path("id") id: String, @Query("fields") fields: Fields): WishList

    @POST("v1/wishlists/{id}/items")
    suspend fun addItem(@Path("id") id: String, @Body request: WishListItemAddRequest): WishList

    @DELETE("v1/wishlists/{id}/items/{itemId}")
    suspend fun deleteItem(@Path("id") id: String, @Path("itemId") itemId: String): WishList
}
