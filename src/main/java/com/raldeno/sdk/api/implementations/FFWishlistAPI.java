/*
 * Forwards wishlist operations to the wishlists service from the inherited mApiClient, returning
 * unexecuted Retrofit calls to read, add, update, delete and merge items. Wishlists are keyed by
 * string ids and items by int ids.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.WishlistAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.checkout.WishlistAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.WishlistDTO;
import com.raldeno.sdk.models.checkout.WishlistItemDTO;
import com.raldeno.sdk.models.checkout.WishlistItemUpdateDTO;

import retrofit2.Call;

public class FFWishlistAPI extends FFBaseAPI implements WishlistAPI {

    public FFWishlistAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<WishlistItemDTO> addItemToWishlist(String wishlistId, WishlistAddItemRequestDTO itemDTO) {
        return mApiClient.getWishlistsService().addItemToWishlist(wishlistId, itemDTO);
    }

    @Override
    public Call<Void> mergeTwoWishlists(String targetWishlistId, String sourceWishlistId) {
        // The service's third argument is always passed as an empty string here; target and source
        // keep the order the caller gave.
        return mApiClient.getWishlistsService().mergeTwoWishlists(targetWishlistId, sourceWishlistId, "");
    }

    @Override
    public Call<Void> deleteItemFromWishlist(String wishlistId, int itemId) {
        return mApiClient.getWishlistsService().deleteItemFromWishlist(wishlistId, itemId);
    }

    @Override
    public Call<WishlistDTO> getWishlist(String wishlistId) {
        return mApiClient.getWishlistsService().getWishlistById(wishlistId);
    }

    @Override
    public Call<WishlistItemDTO> getWishlistItem(String wishlistId, int itemId) {
        // Fetches a single item through the service's getWishlistByItemId, which takes both the
        // wishlist id and the item id.
        return mApiClient.getWishlistsService().getWishlistByItemId(wishlistId, itemId);
    }

    @Override
    public Call<Void> updateWishlistItem(String wishlistId, int itemId, WishlistItemUpdateDTO itemDTO) {
        return mApiClient.getWishlistsService().updateWishlistItemInformation(wishlistId, itemId, itemDTO);
    }
}
