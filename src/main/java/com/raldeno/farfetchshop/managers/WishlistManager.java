/*
 * Keeps the user's wishlist in memory as a map from product id to wishlist item id, plus an
 * ordered set of product ids that is pushed to observers through a BehaviorSubject. The singleton
 * restores the map saved under ITEMS_IDS when it is built, and it resets and reloads from the
 * server each time the authentication emitter reports a change. Adds and removes update the
 * product set and the subject before the server call, then confirm, persist or roll back when the
 * server answers; outcomes are posted on the EventBus as WishlistItemChangeEvent. The Product and
 * ProductSummary adds and the remove callback run their work through TrackActionAspect, passing a
 * closure that calls back into the static advise methods.
 */
package com.raldeno.farfetchshop.managers;

import android.util.SparseIntArray;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.data.emitters.AuthenticationEmitter;
import com.raldeno.farfetchshop.events.WishlistItemChangeEvent;
import com.raldeno.farfetchshop.events.WishlistReloadedEvent;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.WishlistPromises;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.checkout.Wishlist;
import com.raldeno.sdk.models.checkout.WishlistAddItemRequest;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.toolkit.http.RequestError;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class WishlistManager extends BaseManager {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    private static volatile WishlistManager instance;
    /**
     * The subject replays the latest set to new subscribers. Most emissions pass the live
     * productIds object rather than a copy, while refreshManagerData emits a fresh HashSet.
     */
    private final BehaviorSubject<Set<Integer>> wishlistSubject = BehaviorSubject.create();
    /**
     * Holds the product ids believed to be on the wishlist, in insertion order. This includes
     * optimistic adds that itemIds does not yet confirm.
     */
    private final Set<Integer> productIds = new LinkedHashSet<>();

    /**
     * Maps product id to wishlist item id. SparseIntArray.get returns 0 for a missing key, so 0
     * means absent. The field is null after clearPersistence.
     */
    private SparseIntArray itemIds = new SparseIntArray();

    private WishlistManager() {

        super("WishlistManager");

        // Returns null when nothing was saved, and in that case the subject starts with no value.
        SparseIntArray array = getFromPersistence("ITEMS_IDS", SparseIntArray.class);

        if (array != null) {

            this.itemIds = array;

            // Rebuilds productIds from the map keys so that observers receive the persisted set at
            // once.
            for (int i = 0; i < this.itemIds.size(); i++) {
                productIds.add(itemIds.keyAt(i));
            }

            wishlistSubject.onNext(productIds);
        }

        //Handles user changes
        AuthenticationEmitter
                .getInstance()
                .observeAuthenticationChanges()
                .doOnNext(authState -> resetWishlist(authState.user.getWishlistId()))
                .subscribe();
    }

    /**
     * The first check avoids taking the lock once the instance exists. The second check, inside
     * the lock, stops two threads that both saw null from each building an instance.
     */
    public static WishlistManager getInstance() {

        if (instance == null) {

            synchronized (WishlistManager.class) {

                if (instance == null) {

                    instance = new WishlistManager();
                }

            }
        }

        return instance;
    }

    /**
     * The refresh runs asynchronously. The promise returned is already resolved with true, so it
     * neither waits for the server load nor reports its failure.
     */
    public static Promise<Boolean, RequestError, Void> init(String wishlistId) {

        getInstance().refreshManagerData(wishlistId);

        return new DeferredObject<Boolean, RequestError, Void>().resolve(true);
    }

    /**
     * Clear wishlist persistence
     */
    @Override
    public boolean clearPersistence() {
        // itemIds stays null until the next persistItemIds or completed add. Readers allow for this.
        this.itemIds = null;
        return super.clearPersistence();
    }

    public int getWishlistItemsCount() {
        // A null map after clearPersistence counts as an empty wishlist.
        return this.itemIds == null ? 0 : this.itemIds.size();
    }

    public SparseIntArray getWishlistItemsIds() {
        // Returns the live map, not a copy, and it can be null.
        return itemIds;
    }

    public boolean isOnWishlist(int productId) {
        // A missing key reads as 0, so an absent product gives false. Products added
        // optimistically count only once the server reply has put them into itemIds.
        return this.itemIds != null && this.itemIds.get(productId) != 0;
    }

    public Observable<Set<Integer>> observeWishlist() {
        return wishlistSubject;
    }

    public void refreshManagerData(String wishlistId) {

        // A null id does nothing: nothing is fetched and no event is posted.
        if (wishlistId != null) {

            FFPromise.when(WishlistPromises.getWishlist(wishlistId))
                    .done(wishlist -> {

                        if (wishlist != null) {
                            // saveWishlist replaces the map and productIds before the reload event
                            // is posted, so listeners read the new state.
                            saveWishlist(wishlist);

                            EventBus.getDefault().post(new WishlistReloadedEvent(wishlist.getCount()));

                            HashSet<Integer> productIds = new HashSet<>();
                            // The null check runs on every pass, so a null item list gives an
                            // empty set. Unlike saveWishlist, this loop does not skip non-positive
                            // ids.
                            for (int i = 0; wishlist.getItems() != null && i < wishlist.getItems().size(); i++) {
                                productIds.add(wishlist.getItems().get(i).getProductId());
                            }

                            wishlistSubject.onNext(productIds);

                        }

                        AppLogger.getInstance().log(LogLevel.DEBUG, instance.getClass(),
                                "REFRESH FINISHED");
                    })
                    .fail(requestError -> {
                        // -1 is posted in place of a count, so listeners can tell a failed reload
                        // from an empty wishlist of 0.
                        EventBus.getDefault().post(new WishlistReloadedEvent(-1));

                        AppLogger.getInstance().log(LogLevel.DEBUG, instance.getClass(), "REFRESH FAILED");
                    });
        }
    }

    /** Makes wishlistId the wishlist in use and loads it. */
    public void setWishlistId(String wishlistId) {
        // Unlike reloadWishlist, this drops local state before loading.
        resetWishlist(wishlistId);
    }

    public void reloadWishlist(String wishlistId) {
        refreshManagerData(wishlistId);
    }

    /**
     * Remove product from wishlist
     */
    public void removeFromWishlist(int listPosition, int productId, String callerSourceTag) {

        User user = UserRepository.getInstance().getUser();

        // A user is needed for the wishlist id. Without one, nothing changes and no event is
        // posted.
        if (user == null) {

            AppLogger.getInstance().log(LogLevel.ERROR, WishlistManager.class,
                    "User was NULL! Error!");
            return;
        }

        // A non-positive id, or a product with no item id, skips the server and posts a change
        // event with no error.
        if (productId > 0 && isOnWishlist(productId)) {
            // The item id must be read before delete, because the server removes by item id, not
            // by product id.
            final int itemId = itemIds.get(productId);

            // The removal is optimistic: the map, the set and observers change before the request
            // is sent.
            itemIds.delete(productId);
            productIds.remove(productId);
            wishlistSubject.onNext(productIds);

            FFPromise.when(WishlistPromises.removeFromWishlist(user.getWishlistId(), itemId))
                    .done(iResult -> onRemovedFromWishlist(listPosition, productId,
                            callerSourceTag))
                    .fail(iRequestError -> {
                        // On failure the pair is restored and persisted, and the event carries the
                        // error. The subject is emitted by persistItemIds.
                        if (productId > 0 && itemId > 0) {
                            itemIds.put(productId, itemId);
                            productIds.add(productId);
                        }

                        persistItemIds(itemIds);

                        EventBus.getDefault().post(new WishlistItemChangeEvent(listPosition, productId,
                                iRequestError));
                    });

        } else {
            EventBus.getDefault().post(new WishlistItemChangeEvent(listPosition, productId,
                    null));
        }
    }

    /**
     * save wishlist in persistence.
     * It is used with Wishlist objects because these objects have the two
     * keys: wishlistItemId, productId.
     *
     * @param serverWishlist the wishlist sent by server
     */
    public void saveWishlist(Wishlist serverWishlist) {

        // Builds a new map and clears productIds so that the server result replaces local state.
        // For example, items (product 10, item 501) and (product 11, item 0) give the map {10→501}
        // and productIds {10}.
        SparseIntArray serveritemIds = new SparseIntArray();
        productIds.clear();

        if (serverWishlist.getItems() != null && serverWishlist.getItems().size() > 0) {

            for (WishlistItem item : serverWishlist.getItems()) {

                int iitemId = item.getProductId();

                // A pair with an id of 0 is skipped, since 0 would read as absent in isOnWishlist.
                if (iitemId > 0 && item.getId() > 0) {

                    serveritemIds.put(iitemId, item.getId());

                    // productIds is rebuilt here from the server items, so ids removed on the
                    // server are dropped.
                    productIds.add(iitemId);

                }

            }
        }

        persistItemIds(serveritemIds);
    }

    /**
     * Add an item to wishlist.
     */
    @TrackAction("Add to Wishlist")
    public void addToWishlist(int listPosition, @TrackParam("product") Product product, @TrackParam("merchantId") int merchantId, @TrackParam("source") String callerSourceTag) {
        // Runs adviseAddProduct through the tracking aspect
        try {
            // Records this call and its boxed arguments as a join point, for the aspect to read
            // through @TrackParam.
            JoinPoint joinPoint = Factory.makeJP(productJoinPoint, this, this,
                    new Object[]{Conversions.intObject(listPosition), product, Conversions.intObject(merchantId), callerSourceTag});
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            // The slot order must match the index reads in WishlistManager$AjcClosure1.run.
            Object[] state = {this, Conversions.intObject(listPosition), product, Conversions.intObject(merchantId), callerSourceTag, joinPoint};
            // The add runs only if the aspect's advice proceeds into the closure, which then calls
            // adviseAddProduct.
            aspect.trackEActionAdvice(new WishlistManager$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked ones included, propagates unwrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Removes the product when it is on the wishlist, else adds it; the outcome is posted as a
     * WishlistItemChangeEvent.
     */
    public io.reactivex.Completable toggleWishlistProduct(android.content.Context context, int productId, int merchantId, String callerSourceTag) {
        // fromAction defers the check until subscription: nothing happens unless the Completable
        // is subscribed, and each subscription toggles again. The list position is -1.
        return io.reactivex.Completable.fromAction(() -> {
            if (isOnWishlist(productId)) {
                removeFromWishlist(-1, productId, callerSourceTag);
            } else {
                addToWishlist(-1, productId, merchantId, callerSourceTag);
            }
        });
    }

    /**
     * Add an item to wishlist.
     */
    public void addToWishlist(int listPosition, int productId, int merchantId, String callerSourceTag) {
        // This overload calls addItemToWishlist directly, without the tracking aspect.
        addItemToWishlist(listPosition, productId, merchantId);
    }

    /**
     * Add an item to wishlist.
     */
    @TrackAction("Add to Wishlist")
    public void addToWishlist(int listPosition, @TrackParam("productSummary") ProductSummary productSummary, @TrackParam("merchantId") int merchantId, @TrackParam("source") String callerSourceTag) {
        // Runs adviseAddProductSummary through the tracking aspect
        try {
            // Same flow as the Product overload, but the closure used is
            // WishlistManager$AjcClosure3 and it calls adviseAddProductSummary.
            JoinPoint joinPoint = Factory.makeJP(productSummaryJoinPoint, this, this,
                    new Object[]{Conversions.intObject(listPosition), productSummary, Conversions.intObject(merchantId), callerSourceTag});
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(listPosition), productSummary, Conversions.intObject(merchantId), callerSourceTag, joinPoint};
            aspect.trackEActionAdvice(new WishlistManager$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    //Clear wishlist and its persistence

    private void resetWishlist(String wishlistId) {
        // After these two calls isOnWishlist is false for every product until the server reload is
        // saved. The subject is not emitted here.
        productIds.clear();
        clearPersistence();
        reloadWishlist(wishlistId);
    }

    /**
     * Called only when removeFromWishlist succeeds. It runs adviseRemoveItem through the aspect,
     * using closure slots that match WishlistManager$AjcClosure5.run.
     */
    @TrackAction("Delete from Wishlist")
    private void onRemovedFromWishlist(int listPosition, @TrackParam("itemId") int productId, @TrackParam("source") String callerSourceTag) {
        // Runs adviseRemoveItem through the tracking aspect
        try {
            JoinPoint joinPoint = Factory.makeJP(removeJoinPoint, this, this,
                    new Object[]{Conversions.intObject(listPosition), Conversions.intObject(productId), callerSourceTag});
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(listPosition), Conversions.intObject(productId), callerSourceTag, joinPoint};
            aspect.trackEActionAdvice(new WishlistManager$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The order is save, swap the reference, then emit productIds. Callers must therefore update
     * productIds before calling.
     */
    private void persistItemIds(SparseIntArray iitemIds) {
        commitToPersistence("ITEMS_IDS", iitemIds);
        itemIds = iitemIds;
        wishlistSubject.onNext(productIds);
    }

    private void addItemToWishlist(int listPosition, int productId, int merchantId) {
        // Only confirmed products, those in itemIds, are caught here. They get a no-error event
        // without a request.
        if (isOnWishlist(productId)) {
            EventBus.getDefault().post(new WishlistItemChangeEvent(listPosition, productId, null));
            return;
        }

        WishlistAddItemRequest request = new WishlistAddItemRequest();

        request.setProductId(productId);
        request.setMerchantId(merchantId);
        request.setQuantity(1);

        User user = UserRepository.getInstance().getUser();

        if (user == null) {

            // The method returns before productIds changes, so no optimistic state is left behind.
            AppLogger.getInstance().log(LogLevel.ERROR, WishlistManager.class,
                    "User was NULL! Error!");
            return;
        }

        // The add is optimistic: observers see the product before the server answers.
        productIds.add(productId);
        wishlistSubject.onNext(productIds);

        FFPromise.when(WishlistPromises.addToWishlist(user.getWishlistId(), request))
                .done(iWishlistItem -> {
                    // A null result posts no event and leaves the product in productIds.
                    if (iWishlistItem != null ) {
                        // itemIds can be null after clearPersistence, so it is rebuilt here.
                        if (itemIds == null) {
                            itemIds = new SparseIntArray();
                        }
                        // The key is the product id returned by the server, not the requested one.
                        itemIds.put(iWishlistItem.getProductId(), iWishlistItem.getId());

                        // The map is saved but not emitted, because productIds already holds the
                        // id.
                        commitToPersistence("ITEMS_IDS", itemIds);
                        EventBus.getDefault().post(new WishlistItemChangeEvent(listPosition, productId, null));
                    }
                })
                .fail(iRequestError -> {
                    // Rolls back the optimistic add and reports the error.
                    productIds.remove(request.getProductId());
                    wishlistSubject.onNext(productIds);

                    EventBus.getDefault().post(new WishlistItemChangeEvent(listPosition, productId, iRequestError));
                });
    }

    static {
        // The fields below have no initializers, so the values set here are not overwritten when
        // their declarations are reached in textual order.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart productJoinPoint;
    private static JoinPoint.StaticPart productSummaryJoinPoint;
    private static JoinPoint.StaticPart removeJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("WishlistManager.java", WishlistManager.class);
        // The colon-separated parameter types and names must match, in order, the overload this
        // join point describes.
        productJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addToWishlist", "com.raldeno.farfetchshop.managers.WishlistManager", "int:com.raldeno.sdk.models.products.Product:int:java.lang.String", "listPosition:product:merchantId:callerSourceTag", "", "void"), 131);
        productSummaryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addToWishlist", "com.raldeno.farfetchshop.managers.WishlistManager", "int:com.raldeno.sdk.models.search.ProductSummary:int:java.lang.String", "listPosition:productSummary:merchantId:callerSourceTag", "", "void"), 139);
        removeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onRemovedFromWishlist", "com.raldeno.farfetchshop.managers.WishlistManager", "int:int:java.lang.String", "listPosition:productId:callerSourceId", "", "void"), 268);
    }

    static final void adviseAddProduct(WishlistManager wishlistManager, int listPosition, Product product, int merchantId, String callerSourceTag, JoinPoint thisJoinPoint) {
        // Only the product id is used. A null product throws a NullPointerException here.
        wishlistManager.addItemToWishlist(listPosition, product.getId(), merchantId);
    }

    static final void adviseAddProductSummary(WishlistManager wishlistManager, int listPosition, ProductSummary productSummary, int merchantId, String callerSourceTag, JoinPoint thisJoinPoint) {
        wishlistManager.addItemToWishlist(listPosition, productSummary.getId(), merchantId);
    }

    static final void adviseRemoveItem(WishlistManager wishlistManager, int listPosition, int productId, String callerSourceTag, JoinPoint thisJoinPoint) {
        // Runs after the server confirmed removal. The saved map already lacks the product,
        // because removeFromWishlist deleted it.
        EventBus.getDefault().post(new WishlistItemChangeEvent(listPosition, productId, null));
        wishlistManager.commitToPersistence("ITEMS_IDS", wishlistManager.itemIds);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable is thrown unwrapped. The return type lets
        // callers write throw rethrowUnchecked(...), although the method never returns.
        throw (T) thrown;
    }
}
