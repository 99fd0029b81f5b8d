/*
 * Translates shop events into App Events for the Facebook SDK and logs them. The constructor
 * initialises the SDK, records app activation and stores an event logger in a static field.
 * printAndSendData maps the event to an App Events name and builds a parameter bundle for that
 * name. It rejects the event if any bundle key or value is null, and sends order confirmations as
 * purchases and everything else as plain events.
 */
package com.raldeno.farfetchshop.tracker.providers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.raldeno.farfetchshop.utils.SearchTrackerUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

public class FFFacebookProvider extends FFTrackingProvider {

    /**
     * Static, so each new provider replaces the logger that getFacebookEventLogger hands out; it
     * is null until the first provider is constructed.
     */
    private static AppEventsLogger logger;

    public FFFacebookProvider(Application context, String mCurrencyCode) {
        super(mCurrencyCode, null);

        FacebookSdk.sdkInitialize(context.getApplicationContext());
        AppEventsLogger.activateApp(context);
        logger = AppEventsLogger.newLogger(context);
    }

    public static AppEventsLogger getFacebookEventLogger() {
        return logger;
    }

    @Override
    public boolean printAndSendData(String event, Map<String, String> attributes, double revenue, String category) {
        boolean dataSent = false;

        String eventName = getEventNameForProvider(event, attributes);

        // The revenue argument goes out as the event's value and is logged as a lifetime-value
        // increase.
        double value = revenue;
        AppLogger.getInstance().log(LogLevel.DEBUG, mTag, " Customer lifetime value increase: " + value);

        if (eventName != null) {
            Bundle eventBundle = buildEventBundle(eventName, attributes);
            if (eventBundle != null) {
                // The bundle is logged before the null check, so the log can show an event that is
                // then rejected.
                logEventAttributes(eventName, eventBundle);

                //Make sure there aren't null values nor null keys
                for (String key : eventBundle.keySet()) {
                    // A missing attribute, such as a Product View without "itemId", puts a null
                    // into the bundle and the whole event is dropped.
                    if (key == null || eventBundle.get(key) == null) {
                        return false;
                    }
                }

                // Purchases need "orderTotal" as a decimal string and "currencyCode" as an ISO
                // currency code. A malformed total makes BigDecimal throw, and a null or unknown
                // code makes Currency.getInstance throw.
                if (eventName.equals("Order Confirmation")) {
                    if (attributes.get("orderTotal") != null) {
                        logger.logPurchase(new BigDecimal(attributes.get("orderTotal")), Currency.getInstance(attributes.get("currencyCode")), eventBundle);
                    }
                } else {
                    logger.logEvent(eventName, value, eventBundle);
                }
                dataSent = true;
            }
        }

        return dataSent;
    }

    @Override
    public String getEventNameForProvider(String event, Map<String, String> attributes) {
        String translatedEventName = null;
        switch (event) {
            case "Product View":
                translatedEventName = "fb_mobile_content_view";
                break;
            case "Add to Wishlist":
                translatedEventName = "fb_mobile_add_to_wishlist";
                break;
            case "Add to Bag":
                translatedEventName = "fb_mobile_add_to_cart";
                break;
            case "Payment Method":
                translatedEventName = "fb_mobile_add_payment_info";
                break;
            case "Order Confirmation":
                translatedEventName = "Order Confirmation";
                break;
            case "App start":
                translatedEventName = "fb_mobile_activate_app";
                break;
            case "Start Checkout":
                translatedEventName = "fb_mobile_initiated_checkout";
                break;
            case "Authentication":
                if (attributes.containsKey("authenticationType") && attributes.get("authenticationType").equals("Register")) {
                    translatedEventName = "fb_mobile_complete_registration";
                }
                break;
            case "Search":
                translatedEventName = "fb_mobile_search";
                break;
        }

        return translatedEventName;
    }

    @Override
    public void onFragmentResume(String fragmentName) {
    }

    @Override
    public void onActivityResume(Activity mActivity) {
    }

    @Override
    public void onActivityPause(Activity mActivity) {
    }

    @Override
    public String getProviderName() {
        return "Facebook";
    }

    private void logEventAttributes(String name, Bundle eventBundle) {
        AppLogger.getInstance().log(LogLevel.DEBUG, mTag, " --------------------------------------------- ");
        AppLogger.getInstance().log(LogLevel.DEBUG, mTag, " Event: " + name);
        if (eventBundle.keySet().size() > 0) {
            AppLogger.getInstance().log(LogLevel.DEBUG, mTag, " Attributes: ");
            for (String key : eventBundle.keySet()) {
                AppLogger.getInstance().log(LogLevel.DEBUG, mTag, "    -> " + key + " : " + eventBundle.get(key));
            }
        }
    }

    /**
     * Fills the parameters each App Events name expects, many of them from the attributes map. It
     * returns null for a name without a case, which printAndSendData treats as not sent.
     * "fb_mobile_activate_app" gets an empty bundle.
     */
    private Bundle buildEventBundle(String eventName, Map<String, String> attributes) {
        Bundle eventBundle = new Bundle();
        switch (eventName) {
            case "fb_mobile_content_view":
                eventBundle.putString("fb_content_id", attributes.get("itemId"));
                eventBundle.putString("fb_content_type", "product");
                eventBundle.putString("fb_currency", mDefaultCurrencyCode);
                break;
            case "fb_mobile_add_to_wishlist":
                eventBundle.putString("fb_content_id", attributes.get("itemId"));
                eventBundle.putString("fb_currency", mDefaultCurrencyCode);
                break;
            case "fb_mobile_add_to_cart":
                eventBundle.putString("fb_content_id", attributes.get("itemId"));
                eventBundle.putString("fb_content_type", "product");
                eventBundle.putString("fb_currency", mDefaultCurrencyCode);
                break;
            case "fb_mobile_activate_app":
                break;
            case "fb_mobile_initiated_checkout":
                eventBundle.putString("fb_num_items", attributes.get("quantity"));
                eventBundle.putString("fb_currency", mDefaultCurrencyCode);

                // Boolean.parseBoolean is true only for "true" ignoring case, so both flags must
                // be "true" to send "1". With only one of them true, or either one absent, the
                // value is "0".
                boolean areOrderAndPaymentNull = Boolean.parseBoolean(attributes.get("Checkout Order Null")) && Boolean.parseBoolean(attributes.get("Checkout Selected Payment Method Null"));

                if (areOrderAndPaymentNull) {
                    eventBundle.putString("fb_payment_info_available", "1");
                } else {
                    eventBundle.putString("fb_payment_info_available", "0");
                }
                break;
            case "fb_mobile_add_payment_info":
                // "fb_success" is "1" whenever a payment method attribute is present, whatever its
                // value.
                if (attributes.get("paymentMethod") != null) {
                    eventBundle.putString("fb_success", "1");
                } else {
                    eventBundle.putString("fb_success", "0");
                }
                break;
            case "fb_mobile_complete_registration":
                eventBundle.putString("fb_registration_method", attributes.get("loginType"));
                break;
            case "Order Confirmation":
                eventBundle.putString("fb_num_items", attributes.get("quantity"));
                eventBundle.putString("fb_currency", mDefaultCurrencyCode);
                eventBundle.putString("fb_content_id", attributes.get("orderId"));
                eventBundle.putString("fb_content_type", "product");
                break;
            case "fb_mobile_search":
                // When no content type and search string can be derived, the search is still sent,
                // with an empty bundle.
                Pair<String, String> contentType_searchString = SearchTrackerUtils.getContentTypeAndSearchString(attributes);
                if (contentType_searchString != null) {
                    eventBundle.putString("fb_content_type", contentType_searchString.first);
                    eventBundle.putString("fb_search_string", contentType_searchString.second);
                }
                break;
            default:
                return null;
        }

        return eventBundle;
    }
}
