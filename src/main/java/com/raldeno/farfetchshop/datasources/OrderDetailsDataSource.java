/*
 * Loads the data shown for one order: its items grouped by merchant, each group's shipping
 * service, same-day and click-and-collect flags, and the contact details for the current locale.
 * loadOrderItems chains jdeferred promises through product lookups, merchant lookups,
 * merchant-order grouping and then the checkout order. It stores the grouped map in merchantOrders
 * and reports it through onRetrievedOrderItems. getShippingOptions runs once per merchant group
 * and reports through onRetrievedShippingOptions. A failure in either chain goes to the
 * full-screen error or to onError.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.business.models.contacts.FFContactUsInfo;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.domain.usecase.ContactUsUseCase;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.OrderDetailsCallback;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.OrdersManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.FFMerchantOrder;
import com.raldeno.farfetchshop.models.FFOrderItem;
import com.raldeno.farfetchshop.promises.CheckoutPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.MerchantPromises;
import com.raldeno.farfetchshop.promises.OrderPromises;
import com.raldeno.farfetchshop.utils.OrderUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.ff.FFOrderDetailsMerchantGroupView;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.sdk.models.order.Order;
import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.sdk.models.shipping.ShippingService;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

public class OrderDetailsDataSource
        extends BaseDataSource<OrderDetailsCallback, TrackingFragment> {
    private final LocalizationManager localizationManager;
    private final SettingsManager settingsManager;
    private final ContactUsUseCase contactUsUseCase;
    /**
     * Grouped merchant orders, set by the third step of loadOrderItems; until that step has run it
     * is null, and an order without items reports whatever value it holds.
     */
    private Map<Integer, FFMerchantOrder> merchantOrders;

    public OrderDetailsDataSource() {
        this.localizationManager = LocalizationManager.getInstance();
        this.settingsManager = SettingsManager.getInstance();
        this.contactUsUseCase = ContactUsUseCase.getInstance();
    }

    public String getCountryCode() {
        return localizationManager.getCountryCode();
    }

    public String getCurrentCountry() {
        return getCountryCode().toUpperCase(Locale.ROOT);
    }

    /**
     * Fetches shipping options for the collection center and updates the given merchant order in
     * place; view is only handed back to the callback, and orderCreatedOn is used by the same-day
     * check.
     */
    public void getShippingOptions(int collectionCenterId,
            final FFMerchantOrder order,
            final FFOrderDetailsMerchantGroupView view, String orderCreatedOn) {
        OrderPromises.getShippingOptions(collectionCenterId)
                .then((DonePipe<List<ShippingOption>, Object, Object, Object>) result -> {
                    // The first product's shipping service stands for the whole merchant group, so
                    // the order must hold at least one product here.
                    ShippingService orderItemShippingService = order.getProducts().keySet()
                            .iterator().next().getShippingService();
                    if (result != null) {
                        for (ShippingOption shippingOption : result) {
                            // When several options share the item's service id, the last match is
                            // the one kept on the order.
                            if (shippingOption.getShippingService().getId()
                                    == orderItemShippingService.getId()) {
                                order.setShippingService(shippingOption.getShippingService());
                            }
                        }
                    }
                    // Only a "SameDay" service needs the merchant's same-day delivery location;
                    // any other type resolves to null, so the done handler skips the same-day
                    // check but still notifies the UI.
                    if (orderItemShippingService.getType().equals("SameDay")) {
                        return (Promise) MerchantPromises.getAvailableDeliveryTypeLocation(
                                order.getMerchant().getId(),
                                DeliveryOption.DeliveryType.SAME_DAY);
                    } else {
                        return new DeferredObject<>().resolve(null);
                    }
                })
                .done(result -> {
                    // A null result means no same-day lookup was made. If OrderUtils returns null,
                    // the order's existing same-day flag is left as it was.
                    if (result != null) {
                        Boolean haveSameDayDeliverables = OrderUtils
                                .confirmSameDayDelivery((MerchantLocation) result, orderCreatedOn);

                        if (haveSameDayDeliverables != null) {
                            order.setDeliveredTheSameDay(haveSameDayDeliverables);
                        }
                    }

                    mUICallback.onRetrievedShippingOptions(view, order);
                })
                .fail(error -> {
                    // The rejection is cast to RequestError, so this handler expects every failure
                    // in this chain to be of that type.
                    onFullScreenError((RequestError) error, getString(R.string.generic_please_try_again_error));
                    AppLogger.getInstance().log(LogLevel.DEBUG, OrderDetailsDataSource.class.getSimpleName(), "Failed getting shipping options.");
                });
    }

    /**
     * Shows the main loader, then builds one FFOrderItem and one product-retrieval promise per
     * order item in the same loop, so both lists follow the order's item order.
     */
    public void loadOrderItems(Order order) {

        mUICallback.showMainLoading(true);

        // There's no order available!
        if (order == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, OrderDetailsDataSource.class, "Order was null");
            mUICallback.showMainLoading(false);
            return;
        }

        final List<FFOrderItem> orderItems = new ArrayList<>();
        List<Promise> deferredObjects = new ArrayList<>(order.getItems().size());

        for (OrderItem orderItem : order.getItems()) {
            orderItems.add(new FFOrderItem(orderItem));
            deferredObjects.add(OrdersManager.getInstance().retrieveProduct(orderItem));
        }

        // With no items there is nothing to fetch, so the callback receives merchantOrders as it
        // currently stands.
        if (deferredObjects.size() == 0 && mUICallback != null) {
            mUICallback.onRetrievedOrderItems(merchantOrders);
            return;
        }

        FFPromise
                .when(deferredObjects.toArray(new Promise[deferredObjects.size()]))
                .then((DonePipe<MultipleResults, Object, Object, Object>) result -> {
                    if (result != null && mUICallback != null) {
                        return (Promise) OrdersManager.getInstance().retrieveMerchants(orderItems, result);
                    } else {
                        return new DeferredObject<>().resolve(null);
                    }
                })
                .then((DonePipe<Object, Object, Object, Object>) results -> {
                    // When merchant results are missing or the callback has gone,
                    // organizeMerchants groups the items locally instead of calling
                    // retrieveMerchantOrders; either way the next step receives the merchant-order
                    // map.
                    if (results != null && mUICallback != null) {
                        return (Promise) OrdersManager.getInstance().retrieveMerchantOrders(orderItems, (MultipleResults) results);
                    } else {
                        return new DeferredObject<>().resolve(OrdersManager.getInstance().organizeMerchants(orderItems));
                    }
                })
                .then((DonePipe<Object, Object, Object, Object>) results -> {
                    // Stores the grouping before the checkout-order fetch so the done handler can
                    // read it; the checkout order id comes from the original Order.
                    merchantOrders = (Map<Integer, FFMerchantOrder>) results;
                    return (Promise) FFPromise
                            .when(CheckoutPromises.getCheckoutOrder(order.getCheckoutOrderId()));
                })
                .done(results -> {
                    // For each merchant group, the group's first product is checked against the
                    // checkout order's click-and-collect data to set that group's flag.
                    if (merchantOrders.size() > 0) {
                        for (Map.Entry<Integer, FFMerchantOrder> entry : merchantOrders.entrySet()) {
                            FFMerchantOrder ffMerchantOrder = entry.getValue();
                            ffMerchantOrder.setIsClickAndCollect(OrderUtils.checkClickAndCollect(ffMerchantOrder.getProducts().keySet().iterator().next(), ((CheckoutOrder) results).getClickAndCollect()));
                        }
                    }
                    mUICallback.onRetrievedOrderItems(merchantOrders);
                })
                .fail(result -> {
                    // A RequestError gets the full-screen error with a generic retry message. A
                    // OneReject, which comes from a when() over several promises, is unwrapped and
                    // its own rejection goes to onError. Other rejection types are only logged.
                    if (result != null) {
                        AppLogger.getInstance().log(LogLevel.ERROR, OrderDetailsDataSource.class, "Error retrieving order items!");

                        if (result instanceof RequestError) {
                            onFullScreenError((RequestError) result, getString(R.string.generic_please_try_again_error));

                        } else if (result instanceof OneReject) {
                            onError(((OneReject) result).getReject());
                        }
                    }
                });
    }

    /**
     * Builds the contacts request from the CMS preview flag, the country code and the app
     * language, all read at call time.
     */
    public Observable<FFContactUsInfo> loadContacts() {
        boolean isPreview = settingsManager.isPreviewCmsEnabled();
        String countryCode = getCountryCode();
        String language = localizationManager.getAppLanguage();
        return contactUsUseCase.loadContacts(isPreview, countryCode, language);
    }

}
