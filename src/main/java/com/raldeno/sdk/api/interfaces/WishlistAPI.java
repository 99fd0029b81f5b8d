/*
 * Declares wishlist Retrofit Calls keyed by a String wishlist id, with items addressed by an int
 * item id. They add, read, update and delete items, read a whole wishlist, and merge two
 * wishlists.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.checkout.WishlistAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.WishlistDTO;
import com.raldeno.sdk.models.checkout.WishlistItemDTO;
import com.raldeno.sdk.models.checkout.WishlistItemUpdateDTO;

import retrofit2.Call;

public interface WishlistAPI {

    Call<WishlistItemDTO> addItemToWishlist(String wishlistId, WishlistAddItemRequestDTO wishlistAddItemRequestDTO);

    Call<Void> deleteItemFromWishlist(String wishlistId, int itemId);

    Call<WishlistDTO> getWishlist(String wishlistId);

    /**
     * Both ids are Strings, so the target must come first and the source second; a swap still
     * compiles.
     */
    Call<Void> mergeTwoWishlists(String targetWishlistId, String sourceWishlistId);

    Call<WishlistItemDTO> getWishlistItem(String wishlistId, int itemId);

    Call<Void> updateWishlistItem(String wishlistId, int itemId, WishlistItemUpdateDTO wishlistItemUpdateDTO);

}
