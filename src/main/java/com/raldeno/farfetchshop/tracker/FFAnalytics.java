/*
 * Sends analytics events to a static list of tracking providers that init builds. trackEvent drops
 * events that have no name or no data. When the current country's currency is known and is not
 * GBP, it sends the price attributes and the customer lifetime value to an exchange request and
 * dispatches only after that request succeeds. Otherwise it dispatches at once with the values
 * unchanged. Lifecycle, screen and user calls go to every provider in the list, and
 * refreshBlackDragon adds or removes one extra provider depending on the country.
 */
package com.raldeno.farfetchshop.tracker;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.promises.ExchangesPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.tracker.providers.FFAppsFlyerProvider;
import com.raldeno.farfetchshop.tracker.providers.FFBlackDragonProvider;
import com.raldeno.farfetchshop.tracker.providers.FFCertonaProvider;
import com.raldeno.farfetchshop.tracker.providers.FFFacebookProvider;
import com.raldeno.farfetchshop.tracker.providers.FFLocalyticsProvider;
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.exchage.Exchange;
import com.raldeno.toolkit.http.RequestError;
import com.localytics.android.Localytics;

import raldeno.com.certonasdk.FFCertonaSdk;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class FFAnalytics {
    /**
     * Becomes true only at the end of init; only trackEvent and setCustomDimension check it.
     */
    private static boolean initialized = false;
    /**
     * Null until init runs, so the methods that loop over it without checking require init first;
     * list order is dispatch order.
     */
    private static List<FFTrackingProvider> providers;
    /**
     * Day/month/four-digit-year text shared by getToday and formatDate.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    public static void init(Application app) {
        AppLogger.getInstance().log(LogLevel.DEBUG, "FFAnalytics", "Initializing framework with application");

        // Calling init again replaces the list and drops a provider added by refreshBlackDragon.
        providers = new ArrayList<>();

        // Init certona
        FFCertonaProvider certonaProvider = new FFCertonaProvider("GBP");
        providers.add(certonaProvider);

        // Init Localytics
        FFLocalyticsProvider localticsProvider = new FFLocalyticsProvider(app, "GBP", new FFTrackingProvider.TrackingProviderSessionListener() {
            @Override
            public void onProviderSessionOpened() {
                // Session id is the current epoch time in whole seconds, for example 12345 ms
                // gives "12".
                String sessionId = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                FFCertonaSdk.getInstance().updateSessionID(sessionId);
            }
        });
        providers.add(localticsProvider);

        // Init Facebook
        FFFacebookProvider facebookProvider = new FFFacebookProvider(app, "GBP");
        providers.add(facebookProvider);

        // Init AppsFlyer
        FFAppsFlyerProvider appsFlyerProvider = new FFAppsFlyerProvider(app, "GBP");
        providers.add(appsFlyerProvider);

        initialized = true;
    }

    public static void trackEvent(final String event, final Map<String, String> data, final double customerLifetimeValue, final String pageContext) {
        if (!initialized) {
            AppLogger.getInstance().log(LogLevel.DEBUG, "FFAnalytics", "Please init Analytics first");
            return;
        }

        if (data == null || (data.keySet().size() <= 0) || TextUtils.isEmpty(event)) {
            return;
        }
        final Map<Double, String> exchangeMap = new LinkedHashMap<>();
        final List<String> currencyKeys = new ArrayList<>();
        for (String key : data.keySet()) {
            // A price value must parse as a double, otherwise Double.valueOf throws
            // NumberFormatException to the caller.
            if ((BaseTrackHelper.isPriceAttr(key)) &&
                    CountryManager.getInstance().getCountry() != null &&
                    CountryManager.getInstance().getCountry().getCurrency() != null &&
                    !CountryManager.getInstance().getCountry().getCurrency().getIsoCode().equalsIgnoreCase("GBP")) {
                currencyKeys.add(key);
                // Amounts are the map keys, so each one is paired with GBP for the exchange
                // request.
                exchangeMap.put(Double.valueOf(data.get(key)), "GBP");
            }
        }
        if (customerLifetimeValue > 0 &&
                CountryManager.getInstance().getCountry() != null &&
                CountryManager.getInstance().getCountry().getCurrency() != null &&
                !CountryManager.getInstance().getCountry().getCurrency().getIsoCode().equalsIgnoreCase("GBP")) {
            // Marker key that lets onDone tell the lifetime value apart from data keys; it is
            // never written into data.
            currencyKeys.add("customerLifeTimeValueIncreaseKey");
            exchangeMap.put(customerLifetimeValue, "GBP");
        }

        // Empty when the currency is GBP or unknown, or when no price attribute is present and the
        // lifetime value is 0 or less.
        if (!exchangeMap.isEmpty()) {
            FFPromise.wrap(ExchangesPromises.exchange(exchangeMap))
                    .done(new DoneCallback<List<Exchange>>() {
                                         @Override
                                         public void onDone(List<Exchange> result) {
                                             // Starts as the unconverted amount and keeps it
                                             // unless a marker or a matching price updates it.
                                             double customerLifeTimeValueExchanged = customerLifetimeValue;
                                             for (int i = 0; i < currencyKeys.size(); i++) {
                                                 String currencyKey = currencyKeys.get(i);
                                                 if ("customerLifeTimeValueIncreaseKey".equals(currencyKey)) {
                                                     customerLifeTimeValueExchanged = BaseTrackHelper.getExchangedValue(result, customerLifetimeValue, "GBP");
                                                     continue;
                                                 }
                                                 double originalValue = Double.valueOf(data.get(currencyKey));
                                                 double newValue = BaseTrackHelper.getExchangedValue(result, originalValue, "GBP");
                                                 // A price equal to the lifetime value also sets the
                                                 // converted lifetime value; with price "120.0" and
                                                 // lifetime 120.0, both take the converted amount.
                                                 if (originalValue == customerLifetimeValue) {
                                                     customerLifeTimeValueExchanged = newValue;
                                                 }
                                                 // Writes into the caller's own map, replacing the
                                                 // original string with String.valueOf of the
                                                 // converted amount.
                                                 data.put(currencyKey, String.valueOf(newValue));
                                             }
                                             dispatchTrack(true, event, data, customerLifeTimeValueExchanged, pageContext);
                                         }
                                     }
                    )
                    .fail(new FailCallback<RequestError>() {
                        @Override
                        public void onFail(RequestError result) {
                            // The event is not tracked when the exchange fails.
                        }
                    });
        } else {
            // No conversion was needed, so providers get the caller's values as they are.
            dispatchTrack(false, event, data, customerLifetimeValue, pageContext);
        }
    }

    public static void setCustomDimension(int dimension, String value) {
        if (!initialized) {
            AppLogger.getInstance().log(LogLevel.DEBUG, "FFAnalytics", "Please init Analytics first");
            return;
        }

        AppLogger.getInstance().log(LogLevel.DEBUG, "FFAnalytics", "Setting custom dimension " + dimension + " with value: " + value);
        // Sent straight to Localytics rather than through the providers.
        Localytics.setCustomDimension(dimension, value);
    }

    public static String getToday() {
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    public static String formatDate(long dateLong) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateLong);
        return dateFormat.format(cal.getTime());
    }

    public static void setUserId(String userId) {
        // Like onStart, onStop and trackScreen, this needs init to have run first.
        for (FFTrackingProvider p : providers) {
            p.setCustomerId(userId);
        }
    }

    public static void onStart(Context context) {
        for (FFTrackingProvider p : providers) {
            p.onStart(context);
        }
    }

    public static void onStop(Context context) {
        for (FFTrackingProvider p : providers) {
            p.onStop(context);
        }
    }

    public static void trackScreen(String screenName) {
        for (FFTrackingProvider p : providers) {
            p.onFragmentResume(screenName);
        }
    }

    public static void refreshBlackDragon(Context applicationContext) {
        // The provider named BlackDragonAnalytics stays in the list only while the country is
        // China; repeated calls neither duplicate it nor fail when it is missing.
        if (CountryManager.getInstance().isChina()) {
            ensureProvider("BlackDragonAnalytics", applicationContext);
        } else {
            removeProvider("BlackDragonAnalytics");
        }
    }

    private static void ensureProvider(String id, Context appContext) {
        boolean found = false;
        for (FFTrackingProvider p : providers) {
            // Names match case-insensitively.
            if (p.getProviderName().equalsIgnoreCase(id)) {
                found = true;
            }
        }
        if (!found) {
            addBlackDragonProvider(appContext);
        }
    }

    private static void removeProvider(String id) {
        // Removes through the iterator so the list can change during the loop without
        // ConcurrentModificationException; every matching entry is removed.
        Iterator<FFTrackingProvider> iterator = providers.iterator();
        while (iterator.hasNext()) {
            FFTrackingProvider p = iterator.next();
            if (p.getProviderName().equalsIgnoreCase(id)) {
                iterator.remove();
            }
        }
    }

    private static void addBlackDragonProvider(Context appContext) {
        // Appended last, so it receives each event after the providers added in init.
        providers.add(new FFBlackDragonProvider(appContext, "GBP"));
    }

    /**
     * Logs whether values were converted, then passes the same data map to each provider in list
     * order.
     */
    private static void dispatchTrack(boolean exchanged, String event, Map<String, String> data, double customerLifetimeValue, String pageContext) {
        AppLogger.getInstance().log(LogLevel.DEBUG, "FFAnalytics", "  " + (exchanged ? "After" : "Without")  + " exchange ");

        for (FFTrackingProvider p : providers) {
            p.printAndSendData(event, data, customerLifetimeValue, pageContext);
        }
    }
}
