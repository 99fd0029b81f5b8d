/*
 * Forwards app tracking events to the Facebook app events logger. printAndSendData maps an app
 * event name to a Facebook event through getEventNameForProvider. It drops payment-info and
 * checkout events while the do-not-sell flag is set, builds a Bundle of parameters for the mapped
 * event, logs it, and sends it only when no bundle key or value is null. setDoNotSellInfo sets
 * both the SDK's data processing options and the flag that printAndSendData checks. trackEvent
 * sends an arbitrary named event without mapping or filtering.
 */
package com.raldeno.farfetchshop.tracker.providers.facebook;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.raldeno.farfetchshop.utils.SearchTrackerUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

import timber.log.Timber;

public class FFFacebookProvider extends FFTrackingProvider {

    private final AppEventsLogger appEventsLogger;
    /**
     * Starts false, so payment and checkout events are sent until setDoNotSellInfo(true) is
     * called.
     */
    private boolean doNotSellInfo = false;

    /**
     * App events are activated for the whole application before the logger is created, and the
     * logger is kept for the provider's lifetime.
     */
    public FFFacebookProvider(Application application, String providerName) {
        super(providerName, null);
        // Activate app events and create the Facebook logger
        AppEventsLogger.activateApp(application);

        appEventsLogger = AppEventsLogger.newLogger(application);
    }

    //region FFTrackingProvider imp

    @Override
    public boolean printAndSendData(String event, Map<String, String> attributes,
                                    double metricsValue, String screenName) {

        // Null means the app event has no Facebook mapping; such events skip everything below and
        // return false without sending.
        String providerEvent = getEventNameForProvider(event, attributes);
        if (providerEvent != null) {
            // Other mapped events are still sent for opted-out users; only these two are blocked,
            // and returning false reports that nothing was sent.
            if (doNotSellInfo && (providerEvent.equals("fb_mobile_add_payment_info") ||
                                  providerEvent.equals("fb_mobile_initiated_checkout"))) {
                AppLogger.log(mTag,
                              "Not sending " + providerEvent + " event: user opted in to 'Do not sell info'");
                return false;
            }

            AppLogger.log(mTag, " Customer lifetime value increase: " + String.valueOf(metricsValue));
            // Every name getEventNameForProvider can return has a case below, so the bundle is
            // non-null after the switch for any mapped event.
            Bundle bundle = null;
            switch (providerEvent) {
                case "fb_mobile_activate_app":
                    // No additional parameters
                    bundle = new Bundle();
                    break;
                case "fb_mobile_add_payment_info":
                    bundle = new Bundle();
                    // Only the presence of the paymentMethod attribute is checked, giving
                    // fb_success 1 when present and 0 when missing.
                    if (attributes.get("paymentMethod") != null) {
                        bundle.putString("fb_success", "1");
                    } else {
                        bundle.putString("fb_success", "0");
                    }
                    break;
                case "fb_mobile_add_to_wishlist":
                case "fb_mobile_content_view":
                case "fb_mobile_add_to_cart":
                    bundle = new Bundle();
                    // A missing itemId puts a null value in the bundle, which later stops the
                    // event from being sent.
                    bundle.putString("fb_content_id", attributes.get("itemId"));
                    if (providerEvent.equals("fb_mobile_content_view")
                            || providerEvent.equals("fb_mobile_add_to_cart")) {
                        bundle.putString("fb_content_type", "product");
                    }

                    bundle.putString("fb_currency", mDefaultCurrencyCode);
                    break;
                // The purchase keeps the app's own event name; the send step below routes this
                // name to logPurchase instead of logEvent.
                case "Order Confirmation":
                    bundle = new Bundle();
                    bundle.putString("fb_num_items", attributes.get("quantity"));
                    bundle.putString("fb_currency", mDefaultCurrencyCode);
                    bundle.putString("fb_content_id", attributes.get("orderId"));
                    bundle.putString("fb_content_type", "product");
                    break;
                case "fb_mobile_search":
                    bundle = new Bundle();
                    Pair<String, String> contentTypeAndSearchString =
                            SearchTrackerUtils.getContentTypeAndSearchString(attributes);
                    // When no content type and search string can be derived, the search event is
                    // sent with an empty bundle.
                    if (contentTypeAndSearchString != null) {
                        bundle.putString("fb_content_type", contentTypeAndSearchString.first);
                        bundle.putString("fb_search_string", contentTypeAndSearchString.second);
                    }
                    break;
                case "fb_mobile_initiated_checkout":
                    bundle = new Bundle();
                    bundle.putString("fb_num_items", attributes.get("quantity"));
                    bundle.putString("fb_currency", mDefaultCurrencyCode);
                    // fb_payment_info_available is 1 only when both attributes parse as true (the
                    // string "true", any case); a missing attribute parses as false and gives 0.
                    if (Boolean.parseBoolean(attributes.get("Checkout Order Null")) &&
                        Boolean.parseBoolean(attributes.get("Checkout Selected Payment Method Null"))) {
                        bundle.putString("fb_payment_info_available", "1");
                    } else {
                        bundle.putString("fb_payment_info_available", "0");
                    }
                    break;
            }


            // anyEmpty stays true only while every key and value in the bundle is non-null; for
            // example, an add-to-cart with no itemId sets it false, so nothing is logged to
            // Facebook and false is returned.
            boolean anyEmpty = true;
            if (bundle != null) {
                // Bundle contents are written to the app log before the null check, so events that
                // are not sent still appear there.
                logEventAttributes(providerEvent, bundle);

                for (String key : bundle.keySet()) {
                    if (key == null || bundle.get(key) == null) {
                        anyEmpty = false;
                        break;
                    }
                }
                if (anyEmpty) {
                    if (providerEvent.equals("Order Confirmation")) {
                        // Without orderTotal no purchase is logged, but the method still returns
                        // true because the bundle passed the null check; orderTotal must parse as
                        // a BigDecimal and currencyCode must be an ISO 4217 code, or these calls
                        // throw.
                        if (attributes.get("orderTotal") != null) {
                            appEventsLogger.logPurchase(
                                    new BigDecimal(attributes.get("orderTotal")),
                                    Currency.getInstance(attributes.get("currencyCode")),
                                    bundle);
                        }
                    } else {
                        // metricsValue is passed as the event's value to sum.
                        appEventsLogger.logEvent(providerEvent, metricsValue, bundle);
                    }
                }
                return anyEmpty;
            }
        }
        return false;
    }

    @Override
    public String getEventNameForProvider(String event, Map<String, String> attributes) {
        switch (event) {
            case "Product View":
                return "fb_mobile_content_view";
            case "Add to Bag":
                return "fb_mobile_add_to_cart";
            case "Add to Wishlist":
                return "fb_mobile_add_to_wishlist";
            case "Order Confirmation":
                return "Order Confirmation";
            case "Payment Method":
                return "fb_mobile_add_payment_info";
            case "App Open":
                return "fb_mobile_activate_app";
            case "Search":
                return "fb_mobile_search";
            case "Start Checkout":
                return "fb_mobile_initiated_checkout";
        }

        return null;
    }

    //endregion

    public void trackEvent(String eventName, Bundle valuesToSum, double metricsValue) {
        logEventAttributes(eventName, valuesToSum);
        appEventsLogger.logEvent(eventName, metricsValue, valuesToSum);
    }

    /**
     * Writes the event name and each bundle key and value to the app log.
     */
    private void logEventAttributes(String eventName, Bundle bundle) {
        AppLogger.log(mTag, " --------------------------------------------- ");
        AppLogger.log(mTag, " Event: " + eventName);
        if (bundle.keySet().size() > 0) {
            AppLogger.log(mTag, " Attributes: ");
            for (String key : bundle.keySet()) {
                AppLogger.log(mTag, "    -> " + key + " : " + bundle.get(key));
            }
        }
    }

    /**
     * The lifecycle callbacks do no work for this provider.
     */
    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onFragmentResume(String s) {

    }

    public void setDoNotSellInfo(boolean doNotSellInfo) {
        Timber.tag("CCPA")
                .d(doNotSellInfo
                ? "Facebook: CCPA opt-out, setting Limited Data Use (LDU) flag in SDK"
                : "Facebook: CCPA opt-in, clearing Limited Data Use (LDU) flag in SDK");

        // Opting out sets the single "LDU" processing option; opting in passes null, which removes
        // the options.
        FacebookSdk.setDataProcessingOptions(doNotSellInfo ? new String[] { "LDU" } : null);
        // printAndSendData reads this flag on every call to decide whether payment-info and
        // checkout events are blocked.
        this.doNotSellInfo = doNotSellInfo;
    }

    @Override
    public String getProviderName() {
        return "Facebook";
    }
}
