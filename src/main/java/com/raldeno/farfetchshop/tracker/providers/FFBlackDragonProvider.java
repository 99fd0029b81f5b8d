/*
 * Forwards selected shop events to the JDMA analytics SDK as page views and keeps that SDK in step
 * with the activity lifecycle. The constructor configures and starts the SDK, stamps an activation
 * time and reads the device's sensor list once. printAndSendData sends an event only when it is
 * one of the tracked names and a user is signed in. Before sending, it maps the event to a page id
 * and a readable page name. It then adds default attributes to the caller's map, hashes the order
 * id, and serialises the whole map as the page view's ext JSON.
 */
package com.raldeno.farfetchshop.tracker.providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.utils.DateUtils;
import com.raldeno.farfetchshop.utils.DeviceUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.http.SecurityUtils;
import com.weltetia.jdma.AppDeviceEnum;
import com.weltetia.jdma.JDMA;
import com.weltetia.jdma.JDMAConfig;
import com.weltetia.jdma.minterface.PvInterfaceParam;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.Map;

public class FFBlackDragonProvider extends FFTrackingProvider {

    /**
     * UTC time taken once in the constructor, after the SDK is initialised; every event sent
     * through printAndSendData carries it as "activation_time".
     */
    private final long activationTime;

    /**
     * Serialised list of all device sensors, filled once at construction; it stays null when no
     * SensorManager is available, and null is then what goes out under "sensor".
     */
    private String sensorList;

    public static final String PROVIDER_NAME = "BlackDragonAnalytics";

    /**
     * Returns true only when the event is in isTrackedEvent and UserRepository has a user;
     * otherwise nothing is built, logged or sent.
     */
    @Override
    public boolean printAndSendData(String event, Map<String, String> attributes, double revenue, String screenName) {
        boolean dataSent = false;

        User user = UserRepository.getInstance().getUser();

        if (isTrackedEvent(event) && user != null) {
            dataSent = true;
        }

        if (dataSent) {
            PvInterfaceParam pvInterfaceParam = new PvInterfaceParam();
            // The account field is the signed-in user's id as text, which is why a null user
            // blocks sending.
            pvInterfaceParam.account = String.valueOf(user.getId());
            pvInterfaceParam.page_id = getEventNameForProvider(event, attributes);
            pvInterfaceParam.page_name = getPageName(screenName, pvInterfaceParam.page_id);
            // Must run before the JSON conversion so that the defaults and the hashed order id end
            // up in ext. It writes into the caller's map, so the caller sees the added and changed
            // keys afterwards.
            sanitizeOrderFields(attributes);
            pvInterfaceParam.ext = GsonInstrumentation.toJson(GsonProvider.getInstance(), attributes);

            // Logged after sanitising, so the log shows the hashed order id and the default
            // attributes.
            printAttributesMap(event, attributes);
            JDMA.sendPvData(RaldenoShopApp.getContext(), pvInterfaceParam);
        }

        return dataSent;
    }

    /**
     * Sends a page view the caller has built, with the attributes as its ext.
     */
    public void trackEvent(PvInterfaceParam pvInterfaceParam, Map<String, String> attributes) {
        // Unlike printAndSendData, this path adds no default attributes, does not hash "orderId"
        // and does not check for a signed-in user; the caller's page id is also used as the log
        // label.
        pvInterfaceParam.ext = GsonInstrumentation.toJson(GsonProvider.getInstance(), attributes);
        printAttributesMap(pvInterfaceParam.page_id, attributes);
        JDMA.sendPvData(RaldenoShopApp.getContext(), pvInterfaceParam);
    }

    @Override
    public void onActivityResume(Activity activity) {
        JDMA.onResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        JDMA.onPause();
    }

    @Override
    public void onFragmentResume(String fragmentName) {
    }

    @Override
    public String getEventNameForProvider(String event, Map<String, String> attributes) {

        switch (event) {
            case "Product View":
                return "product_info";
            case "Add to Bag":
                return "add_to_bag";
            case "Delete from Bag":
                return "delete_from_bag";
            case "Shopping Bag View":
                return "shopping_bag";
            case "Start Checkout":
                return "order_to_pay";
            case "Order Confirmation":
                return "order_confirm";
            case "Listing View":
                return "product_list";
            case "Add to Wishlist":
                return "add_to_wishlist";
            case "Delete from Wishlist":
                return "delete_from_wishlist";

            case "Search":
                return "home";
            case "Authentication":
                return "sign_in";
            case "Home View v2":
                return "home_page";

            default:
                return event;
        }
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    /**
     * The SDK is configured with the Android id as device id and phone-state reading off, and is
     * initialised on the application object before any other JDMA call. A daily-active report goes
     * out on every construction.
     */
    @SuppressLint("HardwareIds")
    public FFBlackDragonProvider(Context context, String name) {
        super(name, null);

        JDMAConfig jdmaConfig = new JDMAConfig
                (
                        "YOUR_JDMA_APP_KEY",
                        "YOUR_JDMA_APP_SECRET",
                        "YOUR_JDMA_SITE_ID",
                        "notset",
                        DeviceUtils.getAndroidId(context),
                        "2.8.1",
                        AppDeviceEnum.ANDROID
                );
        jdmaConfig.dataEncrypt(false);
        jdmaConfig.setCanReadPhoneState(false);
        JDMA.init(RaldenoShopApp.getApplication(), jdmaConfig);

        activationTime = DateUtils.getUTCNow();


        JDMA.setShowLog("release".equalsIgnoreCase("debug"));
        JDMA.sendDauData(context);

        loadSensorList(context);
    }

    /**
     * Lists sensors of every type and stores them as one string; runs once, so sensors added later
     * are not picked up.
     */
    private void loadSensorList(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorList = JSONUtils.parseSensorList(sensorManager.getSensorList(Sensor.TYPE_ALL));
        }
    }

    /**
     * Whitelist of the twelve event names that printAndSendData will send; a new event needs a
     * case both here and in getEventNameForProvider to get a mapped page id.
     */
    private boolean isTrackedEvent(String event) {
        switch (event) {
            case "Product View":
            case "Authentication":
            case "Home View v2":
            case "Listing View":
            case "Add to Bag":
            case "Delete from Bag":
            case "Shopping Bag View":
            case "Start Checkout":
            case "Order Confirmation":
            case "Add to Wishlist":
            case "Delete from Wishlist":
            case "Search":
                return true;

            default:
                return false;
        }
    }

    /**
     * Maps the fragment's simple name to a readable page name, falling back to the page id. For
     * example, "Add to Bag" from "BagFragment" gives "Shopping Bag", while a null or empty screen
     * name or an unknown fragment gives "add_to_bag".
     */
    private String getPageName(String screenName, String eventName) {
        if (StringUtils.isNullOrEmpty(screenName)) {
            return eventName;
        }

        String pageName;
        switch (screenName) {
            case "HomeNavFragment":
                pageName = "Home View";
                break;
            case "ProductFragment":
                pageName = "Product Detail";
                break;
            case "ProductsListFragment":
                pageName = "Product Listing";
                break;
            case "WishlistNavFragment":
                pageName = "Wishlist";
                break;
            case "BagFragment":
                pageName = "Shopping Bag";
                break;
            case "SearchFragment":
                pageName = "Search";
                break;
            case "AuthenticationFragment":
                pageName = "Sign In";
                break;
            case "CheckoutSummaryFragment":
                pageName = "Checkout";
                break;
            case "CheckoutConfirmationFragment":
                pageName = "Order Confirmation";
                break;

            default:
                pageName = eventName;
                break;
        }
        return pageName;
    }

    /**
     * Adds the default attributes, then replaces "orderId" with its SHA-1 hash. If hashing returns
     * null, the key is dropped rather than sending the raw value. "orderCode" is removed in every
     * case, even when no "orderId" was present.
     */
    private void sanitizeOrderFields(Map<String, String> attributes) {
        addDefaultAttributes(attributes);

        String orderCode = attributes.get("orderId");

        if (orderCode != null) {
            String hashedOrderCode = SecurityUtils.hash("SHA-1", orderCode);
            if (hashedOrderCode != null) {
                attributes.put("orderId", hashedOrderCode);
            } else {
                attributes.remove("orderId");
            }
        }

        attributes.remove("orderCode");
    }

    /**
     * Overwrites any caller values for these three keys. The gender is "Men" only when the setting
     * is exactly 1; any other value, including 0, gives "Women".
     */
    private void addDefaultAttributes(Map<String, String> attributes) {
        String gender = SettingsManager.getInstance().getApplicationGender() == 1 ?
                "Men" : "Women";
        attributes.put("gender", gender);
        attributes.put("sensor", sensorList);
        attributes.put("activation_time", String.valueOf(activationTime));
    }
}
