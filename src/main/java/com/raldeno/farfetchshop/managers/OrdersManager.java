/*
 * A singleton that loads a user's orders and, for their items, the products and merchants, and
 * keeps a map from order or order item id to the name of its last known status, saved under one
 * persistence key. The map is shared by saveCurrentOrderItemStatus, getLastOrderItemStatus and
 * getUserOrders, and the whole map is written back after each change. The jdeferred methods work
 * as stages. retrieveMerchants takes product results whose positions match the items.
 * retrieveMerchantOrders takes the merchant results and ends in organizeMerchants. The Rx methods
 * fill an OrderItemUIModel or a cache of OrderDTOs instead.
 */
package com.raldeno.farfetchshop.managers;

import android.annotation.SuppressLint;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.logging.AppLogger;
import com.raldeno.common.rx.OrderRx;
import com.raldeno.data.repositories.orders.OrdersRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.checkout.promises.MerchantPromises;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderItemUIModel;
import com.raldeno.farfetchshop.models.FFMerchantOrder;
import com.raldeno.farfetchshop.models.FFOrderItem;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.OrderPromises;
import com.raldeno.farfetchshop.promises.ProductPromises;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.merchants.MerchantDTO;
import com.raldeno.sdk.models.order.Order;
import com.raldeno.sdk.models.order.OrderDTO;
import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.order.OrderItemDTO;
import com.raldeno.sdk.models.order.OrderSummary;
import com.raldeno.sdk.models.order.OrderSummaryDTO;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.jdeferred.multiple.OneResult;

/**
 * Retrieves the user's orders and keeps track of the last known status of each of them.
 */

@SuppressLint("UseSparseArrays")
public class OrdersManager extends BaseManager {

    // key under which the order statuses are persisted
    private static final String PERSISTENT_KEY_ORDERS_STATUS = "OrdersStatusKey";
    /**
     * Gson needs this token to decode a generic HashMap, since the anonymous subclass keeps the
     * Integer and String type arguments that erasure would drop; JSON object keys are strings, and
     * the token lets Gson turn them back into Integer keys.
     */
    public static final Type hashMapType = new TypeToken<HashMap<Integer, String>>() {
    }.getType();

    public final UserRepository userRepository;
    public final OrdersRepository ordersRepository;

    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a half-built manager.
     */
    public static volatile OrdersManager instance = null;

    // key -> order id value -> OrderItemDTO.OrderStatus (stored in String)
    public HashMap<Integer, String> statuses = new HashMap<>();

    public static OrdersManager getInstance() {
        if (null == instance) {
            synchronized (OrdersManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if (null == instance) {
                    instance = new OrdersManager();
                }
            }
        }
        return instance;
    }

    public OrdersManager() {
        super("OrdersManager");
        userRepository = DIFactory.getInstance(UserRepository.class);
        ordersRepository = DIFactory.getInstance(OrdersRepository.class);

        // Reads back the map that commitToPersistence stores under the same key, decoded with Gson
        // through hashMapType.
        statuses = getFromPersistence(PERSISTENT_KEY_ORDERS_STATUS, new HashMap<>(), GsonProvider.getInstance(), hashMapType);
    }

    /** Stores the status an order item was last shown with; getLastOrderItemStatus reads it back. */
    public void saveCurrentOrderItemStatus(int orderItemID, Enum<?> orderStatus) {
        // A null status is ignored, so nothing is stored and nothing is persisted.
        if (orderStatus != null) {
            statuses.put(orderItemID, orderStatus.name());
            commitToPersistence(PERSISTENT_KEY_ORDERS_STATUS, statuses, GsonProvider.getInstance());
        }
    }

    public OrderItemDTO.OrderStatus getLastOrderItemStatus(int orderItemID) {

        // A negative id is logged and gives null, the same result as an id with no stored status.
        if (orderItemID < 0) {
            AppLogger.tag(this.getClass()).e("Given ID was invalid:" + orderItemID);
            return null;
        }

        String status = statuses.get(orderItemID);

        if (status == null) {
            return null;
        }
        // valueOf throws IllegalArgumentException if the stored name is not a constant of
        // OrderItemDTO.OrderStatus.
        return OrderItemDTO.OrderStatus.valueOf(status);
    }

    public Single<OrderItemUIModel> getMerchant(OrderItemUIModel model) {

        // With no allocation there is no seller to look up, so the model is emitted unchanged,
        // with no merchant set.
        if (model.getOrderItem().getAllocation() == null) {
            return Single.just(model);
        }

        // A non-numeric seller id throws NumberFormatException here, when getMerchant is called,
        // not through the Single. If the request fails, an empty MerchantDTO stands in so the
        // model still comes through.
        return RxUtils.executeCallToSingle(FFSdk.INSTANCE.getMerchantAPI().getMerchantById(Integer.parseInt(model.getOrderItem().getAllocation().getSellerId())))
                .onErrorReturnItem(new MerchantDTO())
                .map(merchantDTO -> {

                    // Mutates the model passed in and emits that same instance.
                    model.setMerchant(merchantDTO);
                    return model;
                });

    }

    public Single<OrderItemUIModel> getProductById(OrderItemUIModel model) {

        // There is no error fallback here, so a failed product request reaches the subscriber as
        // an error.
        return RxUtils.executeCallToSingle(FFSdk.INSTANCE.getProductAPI().getProductById(model.getOrderItem().getProductId()))
                .map(productDTO -> {
                    model.setProduct(productDTO);
                    return model;
                });
    }

    public Observable<Page<OrderSummaryDTO>> getUserOrders(long userId, int page, int pageSize, List<String> types) {

        //remove all statuses from the repository
        ordersRepository.clearOrderTrackerData();

        // The repository is cleared when this method is called, before anything subscribes to the
        // returned stream.
        return OrderRx.getUserOrders(userId, page, pageSize, types)
                .toObservable()
                .doOnNext(orderDTOPage -> {
                    //we only retrieve the orders and store it in a persistent storage
                    if (orderDTOPage != null && orderDTOPage.getEntries() != null) {
                        for (OrderSummaryDTO summary : orderDTOPage.getEntries()) {
                            statuses.put(Integer.valueOf(summary.getId()), summary.getStatus().toString());
                        }

                        // Persisted once per page, after all of its entries are put into the map.
                        commitToPersistence(PERSISTENT_KEY_ORDERS_STATUS, statuses, GsonProvider.getInstance());
                    }
                });
    }

    /**
     * Retrieves the details of the orders of the given page that are not cached yet,
     * adding each retrieved order to the cache.
     */
    public Observable<List<OrderDTO>> retrieveOrdersDetails(LinkedHashMap<String, OrderDTO> cachedOrders, Page<OrderSummaryDTO> page) {

        // A null or empty page gives one empty list without any request.
        if (page.getEntries() == null || page.getEntries().isEmpty()) {
            return Observable.just(new ArrayList<>());

        } else {
            final List<OrderSummaryDTO> entries = new ArrayList<>();

            // Only summaries whose id, as a String, is missing from cachedOrders are fetched.
            // flatMap merges the detail requests, so results may not follow the page's order.
            return Observable.fromIterable(page.getEntries())
                    .filter(order ->
                            //check if there is any order that doesn't belong to the collection.
                            !cachedOrders.containsKey(String.valueOf(order.getId())))
                    .flatMap(summaryDTO -> {
                        entries.add(summaryDTO);

                        final String id = String.valueOf(summaryDTO.getId());

                        return OrderRx.getOrderDetailById(id);
                    })
                    .doOnEach(orderDTONotification -> {

                        // doOnEach also sees the error and completion notifications, which carry
                        // no value, hence the null check.
                        final OrderDTO orderDTO = orderDTONotification.getValue();

                        if (orderDTO != null) {
                            String id = String.valueOf(orderDTO.getId());
                            // Writes into the caller's map, so later pages skip orders already
                            // loaded.
                            cachedOrders.put(id, orderDTO);
                        }
                    })
                    .toList()
                    .toObservable();
        }
    }

    /** Loads, in parallel, the details of the page's orders that cachedOrders lacks; resolves null for an empty page. */
    public Promise<MultipleResults, OneReject, MasterProgress> retrieveOrdersDetails(Map<String, Order> cachedOrders, Page<OrderSummary> page) {
        List<Promise> promises = new ArrayList<>();
        for (OrderSummary summary : page.getEntries()) {
            if (!cachedOrders.containsKey(summary.getId())) {
                promises.add(OrderPromises.getOrder(summary.getId()));
            }
        }
        // When every order is already cached, an already-resolved promise with a null result comes
        // back, so callers must accept null MultipleResults.
        if (promises.isEmpty()) {
            return new DeferredObject<MultipleResults, OneReject, MasterProgress>().resolve(null);
        }
        return FFPromise.when(promises.toArray(new Promise[0]));
    }

    public Promise<Product, RequestError, Void> retrieveProduct(OrderItem orderItem) {
        return ProductPromises.getProductById(orderItem.getProductId());
    }

    /** Gives each item its product (productResults follows the items' order), then loads each distinct merchant once. */
    public Promise<MultipleResults, OneReject, MasterProgress> retrieveMerchants(List<FFOrderItem> orderItems, MultipleResults productResults) {
        // A LinkedHashSet drops repeated merchant ids but keeps first-seen order: merchants 7, 3,
        // 7 give requests for 7 then 3.
        Set<Integer> merchantIds = new LinkedHashSet<>();
        for (int i = 0; i < orderItems.size(); i++) {
            FFOrderItem item = orderItems.get(i);
            // Guards against fewer results than items and against empty slots; such an item keeps
            // no product.
            if (i < productResults.size() && productResults.get(i) != null) {
                item.setProduct((Product) productResults.get(i).getResult());
            }
            merchantIds.add(item.getOrderItem().getMerchantId());
        }
        List<Promise> promises = new ArrayList<>();
        for (Integer merchantId : merchantIds) {
            promises.add(MerchantPromises.getMerchantDetails(merchantId));
        }
        return FFPromise.when(promises.toArray(new Promise[0]));
    }

    /** Gives each item its merchant from merchantResults, then groups the items by merchant order. */
    public Promise<Map<Integer, FFMerchantOrder>, RequestError, Void> retrieveMerchantOrders(List<FFOrderItem> orderItems, MultipleResults merchantResults) {
        // Results that are not Merchants are skipped, and a later Merchant with the same id
        // replaces the earlier one.
        Map<Integer, Merchant> merchants = new HashMap<>();
        for (OneResult result : merchantResults) {
            if (result != null && result.getResult() instanceof Merchant) {
                Merchant merchant = (Merchant) result.getResult();
                merchants.put(merchant.getId(), merchant);
            }
        }
        for (FFOrderItem item : orderItems) {
            // An item whose merchant did not load gets null.
            item.setMerchant(merchants.get(item.getOrderItem().getMerchantId()));
        }
        return new DeferredObject<Map<Integer, FFMerchantOrder>, RequestError, Void>().resolve(organizeMerchants(orderItems));
    }

    /** Groups the items by merchant order id, in item order, each group's products sorted. */
    public Map<Integer, FFMerchantOrder> organizeMerchants(List<FFOrderItem> orderItems) {
        // A LinkedHashMap keeps the groups in the order their merchant order ids first appear. For
        // example, ids 10, 20, 10 give group 10 with two products, then group 20.
        Map<Integer, FFMerchantOrder> merchantOrders = new LinkedHashMap<>();
        for (FFOrderItem item : orderItems) {
            int key = item.getOrderItem().getMerchantOrderId();
            FFMerchantOrder merchantOrder = merchantOrders.get(key);
            if (merchantOrder == null) {
                // Each group takes its merchant from the first item seen with that merchant order
                // id.
                merchantOrder = new FFMerchantOrder(item.getMerchant());
                merchantOrder.setMerchantOrderId(key);
                merchantOrders.put(key, merchantOrder);
            }
            merchantOrder.addProduct(item.getOrderItem(), item.getProduct());
        }
        for (FFMerchantOrder merchantOrder : merchantOrders.values()) {
            // Sorted only after all items are added, so each group is sorted once.
            merchantOrder.sortProducts();
        }
        return merchantOrders;
    }
}
