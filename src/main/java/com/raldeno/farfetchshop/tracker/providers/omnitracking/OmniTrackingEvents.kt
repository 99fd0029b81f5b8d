/*
 * Abstract tracking provider that joins FFTrackingProvider with the subscription, app-init,
 * splash, splash-gender and sign-in event interfaces, and passes the currency code and session
 * listener unchanged to the base constructor. The generic hooks shown here do no work: no event
 * name is mapped, sending reports success without doing anything, and the fragment and activity
 * lifecycle callbacks are empty.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking

import android.app.Activity
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.ChinaSignInTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.SignInTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.me.notifications.SubscriptionTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.splash.OnAppInitTrackingListener
import com.raldeno.farfetchshop.tracker.trackingv2.splash.SplashTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.splash.gender.SplashGenderTrackingEvents
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider

abstract class OmniTrackingEvents(defaultCurrencyCode: String? = null, sessionListener: FFTrackingProvider.TrackingProviderSessionListener? = null)
    : FFTrackingProvider(defaultCurrencyCode, sessionListener),
        SubscriptionTrackingEvents,
        OnAppInitTrackingListener,
        SplashTrackingEvents,
        SplashGenderTrackingEvents,
        SignInTrackingEvents,
        ChinaSignInTrackingEvents
{
    // Returns an empty name for any input, including a null event name or null attributes.
    override fun getEventNameForProvider(eventName: String?, attributes: MutableMap<String, String?>?): String = ""

    // Reports true on every call without printing or sending anything, and ignores the customer
    // value increase and screen tag.
    override fun printAndSendData(
        eventName: String?,
        attributes: MutableMap<String, String?>?,
        customerValueIncrease: Double,
        screenTag: String?
    ): Boolean = true

    override fun onFragmentResume(screenTag: String?)
    {

    }

    // Constant label, the same for every subclass that does not override it.
    override fun getProviderName(): String = "OmniTracking"

    override fun onActivityResume(activity: Activity?)
    {

    }

    override fun onActivityPause(activity: Activity?)
    {

    }

}
