package com.raldeno.farfetchshop.tracker.providers.riskified;

import android.app.Application;

import androidx.annotation.Nullable;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.common.logging.AppLogger;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.environment.ENV;
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider;
import com.riskified.android_sdk.RiskifiedBeaconConfiguration;
import com.riskified.android_sdk.RiskifiedBeaconMain;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class FFRiskifiedProvider extends FFTrackingProvider {

    /**
     * Token endpoint given to the Riskified configuration; the access token is sent with it as the
     * key "Bearer <token>".
     */
    public static final String AUTH_URL = "https://api.shop.example/ext/auth/connect/token";

    /**
     * Stays null until a session has started, and while it is null sends return false.
     */
    public RiskifiedBeaconMain beaconMain;

    public FFRiskifiedProvider(Application application) {
        super(null);

        // The current access token is read on the io scheduler, and a null or empty token ends the
        // chain without starting a session.
        Observable.fromCallable(() -> FFAuthentication.getInstance().getSession().getAccessToken())
                .filter(s -> s != null && !s.isEmpty())
                .switchIfEmpty(Observable.empty())
                .doOnNext(s -> {
                    // Failures from building the configuration or starting the session are caught
                    // and logged here, so they never reach the error path below.
                    try {

                        RiskifiedBeaconConfiguration configuration = new RiskifiedBeaconConfiguration.Builder(application)
                                .riskifiedAuthenticationServiceEndpoint(AUTH_URL)
                                .authenticationServiceAuthorizationKey("Bearer " + s)
                                .withMobileLogging(false)
                                .build();
                        beaconMain = RiskifiedBeaconMain.startSession(configuration);
                        AppLogger.tag(mTag).e("Starting Riskified session test");
                    } catch (Exception e) {
                        AppLogger.tag(mTag).e(e, null);
                    }
                })
                .doOnError(throwable -> {
                    beaconMain = null;
                    AppLogger.tag(mTag).d("Something went wrong with Riskified authentication");
                }).onErrorReturnItem("")
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public String getProviderName() {
        return "Riskified";
    }

    @Override
    public boolean printAndSendData(String event, Map<String, String> filtersCommonMap, double totalValue, @Nullable String itemJSONArray) {
        // A report is sent only when the event maps to a URL and the session has started;
        // totalValue and itemJSONArray are not used.
        String url = getEventNameForProvider(event, filtersCommonMap);
        if (url != null && beaconMain != null) {
            beaconMain.logRequest(url);
            return true;
        }

        return false;
    }

    @Override
    public String getEventNameForProvider(String event, Map<String, String> filtersCommonMap) {
        // Outside PROD every event maps to null and nothing is sent; in PROD only the product
        // view, listing view and search events, plus a sign-out "Me View", map to a URL.
        if (RaldenoShopApp.Companion.getApplication().getApisEnv() == ENV.PROD) {
            switch (event) {
                case "Product View":
                    return "https://api.shop.example/v1/products";
                case "Listing View":
                    return "https://api.shop.example/v1/search/products";
                case "Search":
                    return "https://api.shop.example/v1/search/products?q=";
                case "Me View":
                    // "Me View" maps to the revocation URL only when the map has a signOut key and
                    // the user is no longer signed in; otherwise it leaves the switch and returns
                    // null.
                    if (filtersCommonMap.containsKey("signOut") && !FFAuthentication.getInstance().isSignIn()) {
                        return "https://api.shop.example/ext/auth/connect/revocation";
                    }

            }
        }
        return null;
    }

    /**
     * Sends only in PROD and once the session has started; otherwise the url is ignored.
     */
    public void logRequest(String url) {
        if (RaldenoShopApp.Companion.getApplication().getApisEnv() == ENV.PROD && beaconMain != null) {
            AppLogger.tag(mTag).d(" Sending riskified url");
            beaconMain.logRequest(url);
        }
    }
}
