/*
 * Gathers the Localytics provider's tracking contracts: it extends FFTrackingProvider and
 * implements fifteen event interfaces, covering explore, access, sign-in, create-account,
 * fingerprint, wishlist, splash and app-init tracking. Only six field-input actions get bodies
 * here, and all six are empty, so entering an email, mobile number or password is dropped;
 * FFLocalyticsProvider does not override them. The remaining callbacks are implemented in
 * FFLocalyticsProvider. Both constructor arguments are forwarded to FFTrackingProvider untouched.
 */
package com.raldeno.farfetchshop.tracker.providers.localytics

import com.raldeno.explore.tracking.events.ExploreNavTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.access.AccessDashboardTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.AccessOnBoardingTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.ChinaCreateAccountPasswordNameTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.ChinaCreateAccountTokenValidationTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.ChinaCreateAccountTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.ChinaSignInTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.CreateAccountTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.SignInTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.exclusive.ExploreExclusiveTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.fingerprint.FingerprintTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.splash.OnAppInitTrackingListener
import com.raldeno.farfetchshop.tracker.trackingv2.splash.SplashTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.splash.gender.SplashGenderTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.wishlist.WishlistTrackingEvents
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider

/**
 * defaultCurrencyCode is non-null here, while the AppsFlyer base accepts null for it. The session
 * listener may be null in both.
 */
abstract class LocalyticsTrackingEvents(
    defaultCurrencyCode: String,
    sessionListener: FFTrackingProvider.TrackingProviderSessionListener?
) : FFTrackingProvider(defaultCurrencyCode, sessionListener),
    ExploreNavTrackingEvents,
    ChinaSignInTrackingEvents,
    ChinaCreateAccountTrackingEvents,
    ChinaCreateAccountPasswordNameTrackingEvents,
    ChinaCreateAccountTokenValidationTrackingEvents,
    FingerprintTrackingEvents,
    CreateAccountTrackingEvents,
    SignInTrackingEvents,
    WishlistTrackingEvents,
    OnAppInitTrackingListener,
    SplashTrackingEvents,
    SplashGenderTrackingEvents,
    AccessDashboardTrackingEvents,
    AccessOnBoardingTrackingEvents,
    ExploreExclusiveTrackingEvents {

    /**
     * These input callbacks receive the typed value itself (email, mobile number or password)
     * together with validation state. The empty bodies keep all of it out of Localytics.
     */
    override fun dispatchChinaInsertEmailAction(email: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long) {
        // Not implemented
    }

    override fun dispatchChinaInsertMobileNumberAction(mobileNumber: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long) {
        // Not implemented
    }

    override fun dispatchChinaInsertPasswordAction(password: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long) {
        // Not implemented
    }

    override fun dispatchInsertEmailAction(email: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long) {
        // Not implemented
    }

    /**
     * Unlike the other five, this override takes a non-null errorMessage. Kotlin requires an
     * override to match its interface's parameter types, so the interface declares it that way.
     */
    override fun dispatchInsertMobileNumberAction(mobileNumber: String, hasError: Boolean, errorMessage: String, viewId: String, actionTime: Long) {
        // Not implemented
    }

    override fun dispatchInsertPasswordAction(password: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long) {
        // Not implemented
    }
}
