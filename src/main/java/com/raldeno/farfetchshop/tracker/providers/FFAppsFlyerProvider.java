/*
 * Forwards selected app tracking events to the AppsFlyer SDK. The constructor configures the
 * shared AppsFlyerLib instance with the Android id, the currency and, when a signed-in user
 * exists, the customer id. It then starts tracking and registers a conversion listener that only
 * logs. printAndSendData maps the app event name through getEventNameForProvider, builds
 * attributes with buildEventAttributes and sends only a non-empty map. stringifyAttributes renders
 * that map for logging, while AppsFlyer receives the original object map.
 */
package com.raldeno.farfetchshop.tracker.providers;

import android.app.Activity;
import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.checkout.tracking.CheckoutProductTrackData;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.utils.DeviceUtils;
import com.raldeno.farfetchshop.utils.SearchTrackerUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tracking provider that forwards events to the AppsFlyer SDK.
 */
public class FFAppsFlyerProvider extends FFTrackingProvider {

    public static final String TAG = "FFAppsFlyerProvider";

    /**
     * Passes null as the second superclass argument; mDefaultCurrencyCode used below is inherited
     * from the superclass.
     */
    public FFAppsFlyerProvider(Application application, String providerName) {
        super(providerName, null);
        AppsFlyerLib.getInstance().setAndroidIdData(DeviceUtils.getAndroidId(application.getApplicationContext()));
        AppsFlyerLib.getInstance().setCurrencyCode(mDefaultCurrencyCode);
        // The customer id is set at startup only when a user object exists and authentication
        // reports signed in; later changes arrive through setCustomerId.
        if (UserRepository.getInstance().getUser() != null && FFAuthentication.getInstance().isSignIn()) {
            AppsFlyerLib.getInstance().setCustomerUserId(Long.toString(UserRepository.getInstance().getUser().getId()));
        }

        // Tracking starts with the application object and the key held in the appsflyer_id_key
        // string resource.
        AppsFlyerLib.getInstance().startTracking(RaldenoShopApp.getApplication(), application.getApplicationContext().getString(R.string.appsflyer_id_key));
        AppsFlyerLib.getInstance().registerConversionListener(application.getApplicationContext(), new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Every conversion attribute is logged at debug level before a summary of the
                // install type, media source and timestamps.
                for (String attrName : conversionData.keySet()) {
                    AppLogger.getInstance().log(LogLevel.DEBUG, mTag, "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
                // A missing key yields the text null in these lines, because string concatenation
                // renders a null map value that way.
                String status = "Install Type: " + conversionData.get("af_status");
                String source = "Media Source: " + conversionData.get("media_source");

                String install_time = "Install Time(GMT): " + conversionData.get("install_time");
                String click_time = "Click Time(GMT): " + conversionData.get("click_time");

                AppLogger.getInstance().log(LogLevel.DEBUG, mTag, status + "\n" + source + "\n" + click_time + "\n" + install_time);
            }

            @Override
            public void onConversionDataFail(String s) {
                AppLogger.getInstance().log(LogLevel.DEBUG, mTag, "error getting conversion data: " + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> stringStringMap) {
                AppLogger.getInstance().log(LogLevel.DEBUG, mTag, "DEEP LINK WORKING");
            }

            @Override
            public void onAttributionFailure(String error) {
                AppLogger.getInstance().log(LogLevel.DEBUG, mTag, "error onAttributionFailure : " + error);
            }
        });
    }

    @Override
    public void onActivityResume(Activity activity) {
        // No-op
    }

    @Override
    public void onActivityPause(Activity activity) {
        // No-op
    }

    @Override
    public void onFragmentResume(String screenName) {
        // No-op
    }

    @Override
    public void setCustomerId(String customerId) {
        // Replaces whatever id the constructor set; the value is passed through unchanged.
        AppsFlyerLib.getInstance().setCustomerUserId(customerId);
        AppLogger.getInstance().log(LogLevel.DEBUG, mTag, " AppsFlyer: set customerId- " + customerId);
    }

    @Override
    public String getProviderName() {
        // Returns a fixed name, independent of the providerName given to the constructor.
        return "AppsFlyer";
    }

    @Override
    public boolean printAndSendData(String eventName, Map<String, String> params, double price, String actionEvent) {
        boolean success = false;

        // A null name means AppsFlyer does not take this event, so false is returned without
        // building attributes.
        String eventNameForProvider = getEventNameForProvider(eventName, params);

        if (eventNameForProvider != null) {
            Map<String, Object> attrMap = buildEventAttributes(eventNameForProvider, params);
            // An empty map also counts as not sent; for example, a registration without loginType,
            // a search without a search string, or a listing view with no category, brand or set
            // id returns false.
            if (attrMap != null && !attrMap.isEmpty()) {
                success = true;
                printAttributesMap(eventNameForProvider, stringifyAttributes(attrMap));
                AppsFlyerLib.getInstance().trackEvent(RaldenoShopApp.getContext(), eventNameForProvider, attrMap);
            }
        }

        return success;
    }

    /**
     * Sends the event to AppsFlyer with the attributes as they are.
     */
    public void trackEvent(String eventName, Map<String, Object> attributes) {
        // Unlike printAndSendData, no name mapping or empty-map check is applied before sending.
        printAttributesMap(eventName, stringifyAttributes(attributes));
        AppsFlyerLib.getInstance().trackEvent(RaldenoShopApp.getContext(), eventName, attributes);
    }

    /**
     * Returns the name of the event for this provider, or null if the event
     * is not sent to AppsFlyer.
     */
    @Override
    public String getEventNameForProvider(String eventName, Map<String, String> params) {
        switch (eventName) {
            case "Authentication":
                // Register maps to registration whatever the sign-in state, SignIn counts only
                // while authentication reports signed in, and any other or missing
                // authenticationType returns null.
                if (params.containsKey("authenticationType")) {
                    String type = params.get("authenticationType");
                    if (type.equals("Register")) {
                        return "af_complete_registration";
                    } else if (type.equals("SignIn") && FFAuthentication.getInstance().isSignIn()) {
                        return "af_login";
                    }
                }
                return null;
            case "Add to Bag":
                return "af_add_to_cart";

            case "Add to Wishlist":
                return "af_add_to_wishlist";

            case "Order Confirmation":
                return "af_purchase";

            case "Explore View": // same as Search
            case "Search":
                return "af_search";

            case "Listing View":
                return "af_list_view";

            case "Product View":
                return "af_content_view";

        }

        return null;
    }

    /**
     * Builds the attributes map for AppsFlyer Library
     */
    private Map<String, Object> buildEventAttributes(String eventNameForProvider, Map<String, String> params) {
        // Starts empty and is returned as it is when a case's conditions add nothing, which
        // printAndSendData treats as nothing to send.
        Map<String, Object> attrMap = new HashMap<>();

        switch (eventNameForProvider) {
            case "af_complete_registration":
                if (params.containsKey("loginType")) {
                    // The login type is lowercased with the default locale, so Email becomes
                    // email.
                    attrMap.put("af_registration_method", params.get("loginType").toLowerCase(Locale.getDefault()));
                }
                break;
            case "af_purchase":
                // orderId is trimmed and parsed to an Integer and orderTotal to a Double, so a
                // missing or non-numeric value throws out of printAndSendData.
                attrMap.put("af_order_id", Integer.valueOf(params.get("orderId").trim()));
                attrMap.put("af_revenue", Double.valueOf(params.get("orderTotal")));
                attrMap.put("af_currency", params.get("currencyCode"));
                attrMap.put("af_receipt_id", params.get("orderCode"));

                Type type = new TypeToken<ArrayList<CheckoutProductTrackData>>() {
                }.getType();
                // The product parameter holds a JSON array of CheckoutProductTrackData, parsed
                // with Gson through the New Relic instrumentation wrapper.
                List<CheckoutProductTrackData> productTrackDataList =
                        GsonInstrumentation.fromJson(new Gson(), params.get("product"), type);
                if (productTrackDataList != null) {
                    // Three parallel arrays share the list's indexes; for example, ids 10 and 20
                    // with quantities 1 and 2 give af_content_id [10, 20] and af_quantity [1, 2].
                    int[] ids = new int[productTrackDataList.size()];
                    int[] quantities = new int[productTrackDataList.size()];
                    double[] prices = new double[productTrackDataList.size()];
                    for (int i = 0; i < productTrackDataList.size(); i++) {
                        ids[i] = productTrackDataList.get(i).id;
                        quantities[i] = productTrackDataList.get(i).quantity;
                        prices[i] = productTrackDataList.get(i).price;
                    }
                    attrMap.put("af_content_id", ids);
                    attrMap.put("af_price", prices);
                    attrMap.put("af_quantity", quantities);
                    attrMap.put("af_content_type", "product");
                } else {
                    // When parsing yields null, the order fields above are still sent and only the
                    // product arrays are left out.
                    AppLogger.getInstance().log(LogLevel.ERROR, TAG, "CheckoutProductTrackData conversion returned null");
                }
                break;

            case "af_login":
                // The user id is always added, so a login event is never dropped as empty.
                attrMap.put("af_customer_user_id", Long.toString(UserRepository.getInstance().getUser().getId()));
                break;

            case "af_add_to_cart":
            case "af_add_to_wishlist":
            case "af_content_view":
                // All three events send item id, retail price and currency as strings; only cart
                // and content views also get af_content_type product.
                attrMap.put("af_content_id", params.get("itemId"));
                attrMap.put("af_price", params.get("retailPrice"));
                attrMap.put("af_currency", params.get("currencyCode"));
                if (eventNameForProvider.equals("af_add_to_cart") ||
                        eventNameForProvider.equals("af_content_view")) {
                    attrMap.put("af_content_type", "product");
                }
                break;

            case "af_list_view":
                // Only the first present id is used, checked in the order category, brand, set,
                // each with its own content type.
                if (params.containsKey("categoryId")) {
                    attrMap.put("af_content_id", params.get("categoryId"));
                    attrMap.put("af_content_type", "category");
                } else if (params.containsKey("brandId")) {
                    attrMap.put("af_content_id", params.get("brandId"));
                    attrMap.put("af_content_type", "designer");
                } else if (params.containsKey("setId")) {
                    attrMap.put("af_content_id", params.get("setId"));
                    attrMap.put("af_content_type", "set");
                }
                break;

            case "af_search":
                // A null search string leaves the map empty, so the search is not sent.
                String searchString = SearchTrackerUtils.getSearchString(params);

                if (searchString != null) {
                    attrMap.put("af_search_string", searchString);
                }
                break;
            default:
                // Unknown names return null, which printAndSendData also treats as nothing to
                // send.
                return null;
        }

        return attrMap;
    }

    /**
     * This method is used to change all values to Strings in order to log properly to the console
     */
    private Map<String, String> stringifyAttributes(Map<String, Object> map) {
        // Builds a string copy for logging only; the object map sent to AppsFlyer keeps its
        // original types.
        Map<String, String> stringAttrMap = new HashMap<>(map.size());
        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (value instanceof String) {
                stringAttrMap.put(key, (String) value);
            } else if (value instanceof double[]) {
                stringAttrMap.put(key, Arrays.toString((double[]) value));
            } else if (value instanceof int[]) {
                stringAttrMap.put(key, Arrays.toString((int[]) value));
            } else {
                stringAttrMap.put(key, String.valueOf(value));
            }
        }
        return stringAttrMap;
    }
}
