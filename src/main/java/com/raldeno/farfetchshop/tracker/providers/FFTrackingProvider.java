/*
 * Base class for analytics providers. Each subclass turns an event name, parameters and revenue
 * into calls on its own backend, and printAndSendData reports whether it sent anything. The base
 * holds a log tag, an optional default currency and an optional session listener. It also offers
 * debug logging of attributes and gives no-op defaults for the lifecycle, customer id and custom
 * dimension hooks.
 */
package com.raldeno.farfetchshop.tracker.providers;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

import java.util.Map;

public abstract class FFTrackingProvider {

    protected String mTag;
    // Riskified does not need this information!
    @Nullable protected String mDefaultCurrencyCode;
    @Nullable protected TrackingProviderSessionListener mSessionListener;

    protected FFTrackingProvider(@Nullable String defaultCurrencyCode,
            @Nullable TrackingProviderSessionListener sessionListener) {
        // getClass() returns the runtime subclass, so the tag is, for example,
        // FFLocalyticsProvider.
        mTag = getClass().getSimpleName();
        mDefaultCurrencyCode = defaultCurrencyCode;
        mSessionListener = sessionListener;
    }

    protected FFTrackingProvider(@Nullable String defaultCurrencyCode) {
        this(defaultCurrencyCode, null);
    }

    /**
     * The Localytics and Riskified providers return true when they passed the event to their
     * backend and false when they skipped it.
     */
    public abstract boolean printAndSendData(String eventName,
            Map<String, String> eventParams,
            double revenue,
            @Nullable String currencyCode);

    public abstract String getEventNameForProvider(String eventName, Map<String, String> eventParams);

    public abstract String getProviderName();

    public void printAttributesMap(String eventName, Map<String, String> eventParams) {
        AppLogger.getInstance().log(LogLevel.DEBUG, mTag, " --------------------------------------------- ");
        AppLogger.getInstance().log(LogLevel.DEBUG, mTag, " Event: " + eventName);
        // The attribute header and lines are logged only for a non-empty map; eventParams must not
        // be null.
        if (eventParams.keySet().size() > 0) {
            AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), " Attributes: ");
            for (String key : eventParams.keySet()) {
                AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), "    -> " + key + " : " + eventParams.get(key));
            }
        }
        AppLogger.getInstance().log(LogLevel.DEBUG, mTag, " --------------------------------------------- ");
    }

    /**
     * Lifecycle callbacks do nothing unless a provider overrides them.
     */
    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onFragmentResume(String screenName) {
    }

    public void onStart(Context context) {
    }

    public void onStop(Context context) {
    }

    /**
     * These are no-op hooks; neither the Localytics nor the Riskified provider overrides them.
     */
    public void setCustomerId(String customerId) {

    }

    public void setCustomDimension(int dimension, String value) {

    }

    /**
     * Listener notified by a provider about its sessions.
     */
    public interface TrackingProviderSessionListener {

        /**
         * Called when the provider opens a session.
         */
        void onProviderSessionOpened();
    }
}
