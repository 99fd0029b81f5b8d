package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.checkout.Wishlist;
import com.raldeno.sdk.models.checkout.WishlistAddItemRequest;
import com.raldeno.sdk.models.checkout.WishlistAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * Wishlist ids are Strings, while items are removed by an int sku id.
 */
public class WishlistPromises {
    /**
     * Resolves with the WishlistItem the server returns, not with addRequest.
     */
    public static Promise<WishlistItem, RequestError, Void> addToWishlist(final String wishlistId, final WishlistAddItemRequest addRequest) {
        final DeferredObject<WishlistItem, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getWishlistAPI().addItemToWishlist(wishlistId, RxUtils.as(addRequest, WishlistAddItemRequestDTO.class)), WishlistItem.class, new RequestCallback<WishlistItem>() {
            @Override
            public void onSuccess(WishlistItem wishlistItem) {
                deferred.resolve(wishlistItem);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Resolves with the wishlist as returned, which may be null. Request errors reject.
     */
    public static Promise<Wishlist, RequestError, Void> getWishlist(final String wishlistId) {
        final DeferredObject<Wishlist, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getWishlistAPI().getWishlist(wishlistId), Wishlist.class, new RequestCallback<Wishlist>() {
            @Override
            public void onSuccess(Wishlist wishlist) {
                deferred.resolve(wishlist);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Resolves true on success and never resolves false. Every failure arrives as a rejection, so
     * checking the boolean alone does not detect errors.
     */
    public static Promise<Boolean, RequestError, Void> removeFromWishlist(final String wishlistId, final int itemSkuId) {
        final DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();

        LegacyRxUtils.executeCall(FFSdk.getInstance().getWishlistAPI().deleteItemFromWishlist(wishlistId, itemSkuId), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void nothing) {
                deferred.resolve(true);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /** Moves the items of otherWishlistId into wishlistId; resolves with no value. */
    public static Promise<Void, RequestError, Void> mergeWishlists(final String wishlistId, final String otherWishlistId) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        LegacyRxUtils.executeCall(FFSdk.getInstance().getWishlistAPI().mergeTwoWishlists(wishlistId, otherWishlistId), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void nothing) {
                deferred.resolve(nothing);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }
}
