/*
 * Builds one tracker record per merchant in each of the signed-in user's active orders, and keeps
 * the finished list in memory for later calls. loadActiveOrders fetches order summaries and passes
 * each order through three steps in a fixed order, because each step reads fields the previous one
 * set. fetchOrderTrackerInfos splits the order's items by merchant, attachCheckoutOrder adds the
 * checkout order and click-and-collect flag, and attachShippingDetails adds the shipping service
 * and same-day availability. Finished records build up in trackerInfoList, which is returned
 * directly until sign-out, entering background or a new load clears it.
 */
package com.raldeno.farfetchshop.repository;

import android.support.v4.util.Pair;
import android.util.SparseArray;

import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.data.emitters.AuthenticationEmitter;
import com.raldeno.domain.models.orders.FFOrderTrackerInfo;
import com.raldeno.farfetchshop.rx.CheckoutOrderRx;
import com.raldeno.farfetchshop.rx.CheckoutRx;
import com.raldeno.farfetchshop.rx.MerchantRx;
import com.raldeno.farfetchshop.rx.OrderRx;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.farfetchshop.utils.OrderUtils;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.sdk.models.order.Order;
import com.raldeno.sdk.models.order.OrderSummary;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.sdk.models.shipping.ShippingService;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Handle extra flow for some api calls.
 * IE: Fetch list of orders, items on that orders and checkout info.
 */
public class OrdersRepository extends FFBaseRepository {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * repository.
     */
    private static volatile OrdersRepository instance;

    private final Authentication authentication;
    /**
     * Maps merchant id to that merchant's record, and only within one order: it is cleared each
     * time an order's details arrive.
     */
    private final SparseArray<FFOrderTrackerInfo> trackerInfoCache;
    /**
     * The same list instance is emitted to every caller, so holders of an earlier result see later
     * clears and additions.
     */
    private final List<FFOrderTrackerInfo> trackerInfoList;

    private OrdersRepository(final Authentication authentication) {
        this.authentication = authentication;

        trackerInfoCache = new SparseArray<>();
        trackerInfoList = new ArrayList<>();

        // Subscribed for the repository's whole lifetime, so after sign-out the next
        // loadActiveOrders fetches again instead of returning the previous session's list.
        AuthenticationEmitter.getInstance()
                .observeAuthenticationChanges()
                .doOnNext(data -> {
                    if (data.type == AuthenticationEmitter.AuthType.SIGN_OUT) {
                        clearOrderTrackerData();
                    }
                })
                .subscribe();
    }

    /**
     * Changes the record it is given and emits that same record, with the checkout order fetched
     * by the order's checkoutOrderId. Click and collect is computed only after setCheckoutOrder,
     * because it reads the checkout order.
     */
    private Observable<FFOrderTrackerInfo> attachCheckoutOrder(FFOrderTrackerInfo orderTrackerInfo) {
        return CheckoutRx.getDetailsFromCheckoutOrder(orderTrackerInfo.getOrder().getCheckoutOrderId())
                .toObservable()
                .doOnNext(orderTrackerInfo::setCheckoutOrder)
                .map(checkoutOrder -> orderTrackerInfo)
                .distinct(trackerInfo -> trackerInfo.getCheckoutOrder().getId())
                .doOnNext(trackerInfo -> trackerInfo.setClickAndCollect(
                        OrderUtils.checkClickAndCollect(trackerInfo.getOrderItem(), trackerInfo.getCheckoutOrder().getClickAndCollect())
                ));
    }

    /**
     * Needs the checkout order set by attachCheckoutOrder. If no shipping option matches the
     * item's shipping service id, nothing is emitted, so the record never reaches trackerInfoList.
     * Same-day availability is looked up only when the service type equals "SameDay" ignoring
     * case; any other type records false.
     */
    private Observable<FFOrderTrackerInfo> attachShippingDetails(FFOrderTrackerInfo orderTrackerInfo) {
        return findShippingOption(
                orderTrackerInfo.getCheckoutOrder().getId(),
                orderTrackerInfo.getOrderItemShippingService().getId()
        )
                .doOnNext(shippingOption -> orderTrackerInfo.setShippingService(shippingOption.getShippingService()))
                .flatMap(shippingOption -> {
                    final ShippingService shippingService = orderTrackerInfo.getShippingService();

                    if (shippingService != null && shippingService.getType().equalsIgnoreCase("SameDay")) {
                        return isSameDayDeliveryAvailable(orderTrackerInfo.getMerchantId(), orderTrackerInfo.getOrder());
                    } else {
                        return Observable.just(false);
                    }
                }).doOnNext(orderTrackerInfo::setSameDayDelivery)
                .map(sameDayDelivery -> orderTrackerInfo);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the second
     * check stops two threads from each building one.
     */
    public static OrdersRepository getInstance() {
        if (instance == null) {
            synchronized (OrdersRepository.class) {
                if (instance == null) {
                    instance = new OrdersRepository(FFAuthentication.getInstance());
                }
            }
        }

        return instance;
    }

    /**
     * Clears only the result list, which makes the next loadActiveOrders request the orders again.
     */
    public void clearOrderTrackerData() {
        trackerInfoList.clear();
    }

    /**
     * @param userId user id
     * @return list with the order tracker info of each merchant in the active orders
     */
    public Observable<List<FFOrderTrackerInfo>> loadActiveOrders(long userId) {
        // A user id of -1 or a signed-out state returns a new empty list, not the cached one.
        if (userId != -1 && authentication.isSignIn()) {
            // Any non-empty list is returned without a request.
            if (!trackerInfoList.isEmpty()) {
                return Observable.just(trackerInfoList);
            }

            // Orders are handled one after another by concatMap, so the per-order trackerInfoCache
            // is never shared by two orders at once. map emits the growing list after each add,
            // and takeLast(1) passes on only the last emission, once every order is finished. If
            // no record is produced, nothing is emitted before completion.
            return UserRx.getAllUserOrders(userId, 1, 180, OrderUtils.getActiveFilters())
                    .filter(page -> page.getEntries() != null && page.getEntries().size() > 0)
                    .flatMapIterable(Page::getEntries)
                    .distinct(OrderSummary::getId)
                    .concatMap(this::fetchOrderTrackerInfos)
                    .concatMap(this::attachCheckoutOrder)
                    .concatMap(this::attachShippingDetails)
                    .distinct()
                    .doOnNext(trackerInfoList::add)
                    .map(ffOrderTrackerInfos -> trackerInfoList)
                    .takeLast(1)
                    .doOnSubscribe(disposable -> {
                        // Runs before the request starts, so each subscription rebuilds the list
                        // from empty.
                        trackerInfoList.clear();
                        trackerInfoCache.clear();
                    });
        }

        return Observable.just(new ArrayList<>());
    }

    /**
     * Drops the cached list when the app goes to background, so returning to the app triggers a
     * fresh load.
     */
    @Override
    void onEnterBackground() {
        clearOrderTrackerData();
    }

    @Override
    void onEnterForeground() {

    }

    /**
     * Gives one record per merchant for a single order. Each item is paired with its order, and
     * the first item of a merchant creates the record and sets its order item. Example: items from
     * merchants 7, 9, 7 produce records for 7 and 9. The third item finds 7's record in the cache
     * and is removed by the distinct on merchant id.
     */
    private Observable<FFOrderTrackerInfo> fetchOrderTrackerInfos(OrderSummary orderSummary) {
        return OrderRx.getOrderDetailById(orderSummary.getId())
                .compose(RxUtils.onErrorIgnore())
                .doOnNext(order -> trackerInfoCache.clear())
                .flatMapIterable(Order::getItems, Pair::create)
                .map(orderPair -> {
                    FFOrderTrackerInfo orderTrackerInfo = trackerInfoCache.get(orderPair.second.getMerchantId());

                    if (orderTrackerInfo == null) {
                        orderTrackerInfo = new FFOrderTrackerInfo(orderPair.second.getMerchantId());
                        orderTrackerInfo.setOrderItem(orderPair.second);
                        orderTrackerInfo.setOrder(orderPair.first);
                    }

                    trackerInfoCache.put(orderPair.second.getMerchantId(), orderTrackerInfo);

                    return orderTrackerInfo;
                }).distinct(FFOrderTrackerInfo::getMerchantId);
    }

    private Observable<ShippingOption> findShippingOption(int checkoutOrderId, final int shippingServiceId) {
        return CheckoutOrderRx.getAvailableShippingOptionsForOrder(checkoutOrderId)
                .compose(RxUtils.onErrorIgnore())
                .flatMapIterable(shippingOptions -> shippingOptions)
                .filter(shippingOption -> {
                    final ShippingService shippingService = shippingOption.getShippingService();
                    return shippingService != null && shippingService.getId() == shippingServiceId;
                });
    }

    private Observable<Boolean> isSameDayDeliveryAvailable(int merchantId, final Order order) {
        return findMerchantLocationWithDelivery(merchantId, DeliveryOption.DeliveryType.SAME_DAY)
                .map(merchantLocation -> {
                    Boolean confirmSameDayDelivery = OrderUtils.confirmSameDayDelivery(merchantLocation, order.getCreateDate());

                    if (confirmSameDayDelivery == null) {
                        confirmSameDayDelivery = false;
                    }

                    return confirmSameDayDelivery;
                });
    }

    private Observable<MerchantLocation> findMerchantLocationWithDelivery(int merchantId, final DeliveryOption.DeliveryType deliveryType) {
        return MerchantRx.getMerchantLocations(merchantId)
                .filter(merchantLocations -> merchantLocations != null && merchantLocations.size() > 0)
                .flatMapIterable(merchantLocations -> merchantLocations)
                .flatMapIterable(MerchantLocation::getDeliveryOptions, android.util.Pair::create)
                .filter(deliveryOptionPair -> deliveryOptionPair.second != null &&
                        deliveryOptionPair.second.isEnabled() &&
                        deliveryType == deliveryOptionPair.second.getDeliveryType())
                .take(1)
                .map(deliveryOptionPair -> deliveryOptionPair.first);
    }
}
