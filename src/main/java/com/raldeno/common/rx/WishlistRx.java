/*
 * Static wrappers over the SDK wishlist API: each builds the call from its arguments when invoked
 * and passes it to RxUtils. Reads and the add return an Observable, while removal, update and
 * merge return a Completable. No state is kept; the string id selects a wishlist and the int id
 * selects an item within it.
 */
package com.raldeno.common.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.checkout.WishlistAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.WishlistDTO;
import com.raldeno.sdk.models.checkout.WishlistItemDTO;
import com.raldeno.sdk.models.checkout.WishlistItemUpdateDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public class WishlistRx {
    public static Observable<WishlistDTO> loadWishlist(String wishListId) {
        return RxUtils.executeCallToObservable(
                FFSdk.INSTANCE.getWishlistAPI().getWishlist(wishListId)
        );
    }

    public static Observable<WishlistItemDTO> addToWishList(String wishListId, WishlistAddItemRequestDTO wishlistAddItemRequestDTO) {
        return RxUtils.executeCallToObservable(
                FFSdk.INSTANCE.getWishlistAPI().addItemToWishlist(wishListId, wishlistAddItemRequestDTO)
        );
    }

    public static Completable removeFromWishList(String wishListId, int wishListItemId) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getWishlistAPI().deleteItemFromWishlist(wishListId, wishListItemId)
        );
    }

    public static Completable updateWishlistItem(String wishListId, int wishListItemId, WishlistItemUpdateDTO wishListItemUpdateDTO) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getWishlistAPI().updateWishlistItem(wishListId, wishListItemId, wishListItemUpdateDTO)
        );
    }

    public static Observable<WishlistItemDTO> loadWishlistItem(String wishListId, int wishListItemId) {
        return RxUtils.executeCallToObservable(
                FFSdk.INSTANCE.getWishlistAPI().getWishlistItem(wishListId, wishListItemId)
        );
    }

    /**
     * The current list's id goes first and the guest list's id second, exactly as
     * mergeTwoWishlists receives them, so swapping the arguments swaps the lists' roles in that
     * call.
     */
    public static Completable mergeWishlists(String currentWishListId, String guestWishListId) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getWishlistAPI().mergeTwoWishlists(currentWishListId, guestWishListId)
        );
    }


}
