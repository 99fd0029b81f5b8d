/*
 * Wraps the wishlist endpoints as Retrofit calls. Wishlists are addressed by string ids and their
 * items by int ids, both placed as encoded path segments. The reads and the item add parse a
 * response body, while delete, update and merge return Call<Void>.
 */
package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.checkout.WishlistAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.WishlistDTO;
import com.raldeno.sdk.models.checkout.WishlistItemDTO;
import com.raldeno.sdk.models.checkout.WishlistItemUpdateDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WishlistsService {

    @GET("wishlists/{id}")
    Call<WishlistDTO> getWishlistById(@Path("id") String id);

    @POST("wishlists/{id}/items")
    Call<WishlistItemDTO> addItemToWishlist(@Path("id") String id, @Body WishlistAddItemRequestDTO body);

    @GET("wishlists/{id}/items/{wishlistItemId}")
    Call<WishlistItemDTO> getWishlistByItemId(@Path("id") String id, @Path("wishlistItemId") int wishlistItemId);

    @DELETE("wishlists/{id}/items/{itemId}")
    Call<Void> deleteItemFromWishlist(@Path("id") String id, @Path("itemId") int itemId);

    @PATCH("wishlists/{id}/items/{itemId}")
    Call<Void> updateWishlistItemInformation(@Path("id") String id, @Path("itemId") int itemId, @Body WishlistItemUpdateDTO body);

    @POST("wishlists/{id}/merge/{idSource}")
    Call<Void> mergeTwoWishlists(@Path("id") String id, @Path("idSource") String idSource,  @Body String param);
}
