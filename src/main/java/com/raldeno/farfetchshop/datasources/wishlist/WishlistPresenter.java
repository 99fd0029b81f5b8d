/*
 * Loads the signed-in user's wishlist, stores it through the wishlist manager, then looks up each
 * item's product by id and emits the item–product pairs sorted by item creation date. A second
 * method narrows such a pair list to entries whose merchant price variant shows a reduced price.
 * Both methods return cold Observables that do nothing until subscribed. The tracking dispatcher
 * is created from the lifecycle passed in by the base data source.
 */
package com.raldeno.farfetchshop.datasources.wishlist;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pair;

import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.wishlist.WishlistNavFragment;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.ProductRx;
import com.raldeno.farfetchshop.rx.WishlistRx;
import com.raldeno.farfetchshop.tracker.trackingv2.wishlist.WishlistTrackingDispatcher;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.DateUtils;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.toolkit.rx.RxNullChecker;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WishlistPresenter extends BaseDataSource<WishlistNavFragment, WishlistTrackingDispatcher> {

    /**
     * Receives every wishlist loaded by loadWishlistItems through saveWishlist before products are
     * fetched; the testing constructor lets a fake stand in for the singleton.
     */
    private final WishlistManager wishlistManager;

    public WishlistPresenter() {
        this.wishlistManager = WishlistManager.getInstance();
    }

    @VisibleForTesting
    public WishlistPresenter(WishlistManager fakeWishlistManager) {
        this.wishlistManager = fakeWishlistManager;
    }

    /**
     * Each pair is wrapped with the merchant's price variant, and pairs with no variant or no
     * price are dropped. A pair is kept when the second price value exceeds the first: (80.0,
     * 100.0) passes and (100.0, 100.0) does not. Only map and filter are applied, so input order
     * is kept. An empty input still emits one empty list.
     */
    public Observable<List<Pair<WishlistItem, Product>>> getOnlySaleProducts(List<Pair<WishlistItem, Product>> wishlistItemList) {
        return Observable.fromIterable(wishlistItemList)
                .subscribeOn(Schedulers.computation())
                .map(pair -> new Pair<>(pair, ProductUtils.getMerchantSmallPriceVariant(pair.second, pair.first.getMerchantId())))
                .filter(pair -> pair.second != null && pair.second.getPrice() != null)
                .filter(pair -> {
                    androidx.core.util.Pair<Double, Double> prices = PriceUtils.getCorrectPriceToShow(pair.second.getPrice(), Constants.AppPage.WISHLIST);
                    return prices.second > prices.first;
                })
                .map(pair -> pair.first)
                .toList()
                .toObservable();
    }

    /**
     * The user is read again inside flatMap to get the wishlist id. Product lookups run through
     * flatMap and can finish in any order, so toSortedList restores an order by each item's
     * creation date. A failing wishlist or product request ends the stream with that error.
     */
    public Observable<List<Pair<WishlistItem, Product>>> loadWishlistItems() {
        return Observable.just(new RxNullChecker(UserRepository.getInstance().getUser()))
                .flatMap(usrObj -> WishlistRx.loadWishlist(UserRepository.getInstance().getUser().getWishlistId()))
                .doOnNext(wishlist -> wishlistManager.saveWishlist(wishlist))
                .flatMap(wishlist -> {
                    // An empty wishlist emits one empty list, so subscribers still get a value.
                    if (wishlist.getItems().isEmpty()) {
                        return Observable.just(new ArrayList<>());
                    } else {
                        return Observable
                                .fromIterable(wishlist.getItems())
                                .flatMap(wishlistItem ->
                                        ProductRx.getProductById(wishlistItem.getProductId()
                                        ), Pair::create)
                                .toSortedList((o1, o2) -> DateUtils.compareDate(o1.first.getDateCreated(), o2.first.getDateCreated(), "yyyy-MM-dd'T'HH:mm:ss", 1))
                                .toObservable();
                    }
                });
    }

    @Override
    protected WishlistTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new WishlistTrackingDispatcher(lifecycle);
    }
}
