/*
 * Feeds the Riskified device beacon with API request URLs that stand for selected user actions.
 * The constructor reads the Android id on an I/O thread. If the id is non-empty it starts the
 * beacon and stores it; startup errors are logged and then swallowed. printAndSendData maps an
 * event to a URL through getEventNameForProvider and logs that URL to the beacon. This happens
 * only in the production API environment and only once the beacon exists.
 */
package com.raldeno.farfetchshop.tracker.providers;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.Nullable;

import com.riskified.android_sdk.RiskifiedBeaconMain;
import com.riskified.android_sdk.RiskifiedBeaconMainInterface;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.environment.ENV;
import com.raldeno.farfetchshop.utils.DeviceUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class FFRiskifiedProvider extends FFTrackingProvider {

    private final String merchantName = "Raldeno";
    private volatile RiskifiedBeaconMainInterface beacon;

    public FFRiskifiedProvider(Application app) {
        // This provider uses neither a default currency nor a session listener, so both are null.
        super(null, null);
        // Runs off the main thread. An empty id skips startBeacon, leaving beacon null. Any error
        // is logged by doOnError and then absorbed by the empty error handler in subscribe.
        Observable.fromCallable(() -> getDeviceId(app))
                .filter(FFRiskifiedProvider::isNotEmpty)
                .switchIfEmpty(Observable.empty())
                .doOnNext(androidId -> startBeacon(app, androidId))
                .doOnError(this::logStartupError)
                .subscribeOn(Schedulers.io())
                .subscribe(androidId -> { }, throwable -> { });
    }

    private static String getDeviceId(Application app) throws Exception {
        return DeviceUtils.getAndroidId(app.getApplicationContext());
    }

    private static boolean isNotEmpty(String androidId) throws Exception {
        return !androidId.isEmpty();
    }

    private void startBeacon(Application app, String androidId) throws Exception {
        RiskifiedBeaconMainInterface newBeacon = new RiskifiedBeaconMain();
        newBeacon.startBeacon(merchantName, androidId, true, app);
        // The field is assigned only after startBeacon returns, so threads reading the volatile
        // field never see a beacon that has not been started.
        beacon = newBeacon;
    }

    private void logStartupError(Throwable throwable) throws Exception {
        AppLogger.getInstance().log(LogLevel.ERROR, getProviderName(), "Error starting Riskified SDK!!!");
    }

    @Override
    public boolean printAndSendData(String eventName,
            Map<String, String> eventParams,
            double revenue,
            @Nullable String currencyCode) {
        String url = getEventNameForProvider(eventName, eventParams);
        // The beacon is started asynchronously and not at all without a device id
        if (url != null && beacon != null) {
            beacon.logRequest(url);
            return true;
        }
        return false;
    }

    @Override
    public String getEventNameForProvider(String eventName,
            Map<String, String> attributes) {
        // Outside production every event maps to null, so nothing reaches the beacon.
        boolean isProductionEnv = RaldenoShopApp.getApplication().getApisEnv() == ENV.PROD;
        if (!isProductionEnv) {
            return null;
        }

        String url = null;

        // Events without a case leave url null.
        switch (eventName) {
            case "Listing View":
                url = "https://api.raldeno.net/v1/search/products";
                break;
            case "Product View":
                url = "https://api.raldeno.net/v1/products";
                break;
            case "Search":
                url = "https://api.raldeno.net/v1/search/products?q=";
                break;
            case "Authentication":
                // Register always maps to the token URL; SignIn maps to it only when the user is
                // currently signed in.
                if (attributes.containsKey("authenticationType")) {
                    if (attributes.get("authenticationType").equals("Register")
                            || (attributes.get("authenticationType").equals("SignIn")
                            && FFAuthentication.getInstance().isSignIn())) {
                        url = "https://api.raldeno.net/ext/auth/connect/token";
                    }
                }
                break;
            case "Me View":
                // A Me View counts as a sign-out only when it carries the signOut key and the user
                // is no longer signed in; the key's value is not checked.
                if ((attributes.containsKey("signOut"))
                        && !(FFAuthentication.getInstance().isSignIn())) {
                    url = "https://api.raldeno.net/ext/auth/connect/revocation";
                }
                break;
        }

        return url;
    }

    @Override
    public String getProviderName() {
        return "Riskified";
    }

    /* Riskified does not need this lifecycle callbacks! */

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onFragmentResume(String fragmentTag) {

    }
}
