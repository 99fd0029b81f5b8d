/*
 * Wraps the wishlist endpoints of the FFSdk wishlist API as RxJava sources, converting add
 * requests to their DTO and announcing additions on the default EventBus.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.farfetchshop.events.WishlistItemChangeEvent;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.checkout.Wishlist;
import com.raldeno.sdk.models.checkout.WishlistAddItemRequest;
import com.raldeno.sdk.models.checkout.WishlistAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.WishlistItem;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;

import static com.raldeno.farfetchshop.rx.utils.RxUtils.as;
import static com.raldeno.farfetchshop.rx.utils.RxUtils.executeCallToCompletable;
import static com.raldeno.farfetchshop.rx.utils.RxUtils.executeCallToObservable;

public class WishlistRx {

    public static Observable<Wishlist> loadWishlist(String wishlistId) {
        Observable<Wishlist> wishlistCall = executeCallToObservable(FFSdk.getInstance().getWishlistAPI()
                .getWishlist(wishlistId), Wishlist.class);

        return wishlistCall;
    }

    public static Observable<WishlistItem> addToWishList(String wishlistId, WishlistAddItemRequest wishlistAddItemRequest) {
        // The change event is posted synchronously when this method is called, before the add
        // request runs and regardless of its outcome; listeners receive -1, the product id and
        // null.
        EventBus.getDefault().post(new WishlistItemChangeEvent(-1, wishlistAddItemRequest.getProductId(), null));
        return executeCallToObservable(FFSdk.getInstance().getWishlistAPI()
                .addItemToWishlist(wishlistId, as(wishlistAddItemRequest, WishlistAddItemRequestDTO.class)), WishlistItem.class);
    }

    /**
     * Completes without a value once mergeTwoWishlists succeeds for the two given wishlist ids.
     */
    public static Completable mergeWishlists(String wishlistId, String otherWishlistId) {
        return executeCallToCompletable(FFSdk.getInstance().getWishlistAPI()
                .mergeTwoWishlists(wishlistId, otherWishlistId));
    }

}
