/*
 * Filters tracking events down to eight screen and bag names and passes each accepted name to
 * EvdeNor, but only while the enable_push_io flag from FirebaseRemoteManager is on.
 * getEventNameForProvider accepts a name by returning it and rejects it by returning null.
 * printAndSendData checks the same list again, calls trackPushEvent and prints the attributes.
 * Only the event name reaches EvdeNor; the attributes are just printed.
 */
package com.raldeno.farfetchshop.tracker.providers;

import android.app.Activity;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.firebase.FirebaseRemoteManager;
import com.evdenor.manager.EvdeNorManager;

import java.util.Map;

/**
 * Forwards a fixed set of tracking events to EvdeNor in-app messaging. The activity and fragment
 * callbacks do nothing.
 */
public class FFInAppMessagingProvider extends FFTrackingProvider {

    protected FFInAppMessagingProvider(String providerName, TrackingProviderSessionListener sessionListener) {
        super(providerName, sessionListener);
    }


    @Override
    public void onActivityResume(Activity activity) {
    }


    @Override
    public void onActivityPause(Activity activity) {
    }


    @Override
    public void onFragmentResume(String screenName) {
    }


    @Override
    public String getEventNameForProvider(String eventName, Map<String, String> mapAttributes) {

        // The eight names here must stay the same as the list in printAndSendData. Otherwise an
        // event could be accepted and never sent, or sent without being accepted.
        switch (eventName) {
            case "home_view":
            case "product_view":
            case "listing_view":
            case "wishlist_view":
            case "bag_view":
            case "order_confirmation":
            case "add_to_bag":
            case "add_to_wishlist":
                return eventName;

            default:
                break;
        }

        return null;
    }


    @Override
    public boolean printAndSendData(String eventName, Map<String, String> mapAttributes, double customerValueIncrease,
                                    String customScreenTitle) {

        // A null name is skipped, because a switch on a null String throws NullPointerException.
        if (eventName != null) {

            boolean eventHandled = false;

            // For a name outside the eight cases, eventHandled stays false, so nothing is sent or
            // printed.
            switch (eventName) {
                case "home_view":
                case "product_view":
                case "listing_view":
                case "wishlist_view":
                case "bag_view":
                case "order_confirmation":
                case "add_to_bag":
                case "add_to_wishlist":
                    trackPushEvent(eventName);
                    eventHandled = true;
                    break;
            }

            // Attributes are printed for every listed event, even when the remote flag stops the
            // EvdeNor call.
            if (eventHandled) {
                printAttributesMap(eventName, mapAttributes);
            }
        }
        // Returns false on every path, whether or not the event was forwarded.
        return false;
    }


    @Override
    public String getProviderName() {
        return "InApp Messaging";
    }


    private void trackPushEvent(String event) {

        // This remote config flag gates every EvdeNor call. When it is off, events are dropped
        // without notice.
        boolean isPushEnabled = FirebaseRemoteManager.isConfigEnabled("enable_push_io");

        if (isPushEnabled) {

            EvdeNorManager.getInstance(RaldenoShopApp.getContext()).trackEvent(event);
        }

    }
}
