/*
 * Sends the app's analytics to Localytics. The constructor configures the SDK and hooks up
 * session, in-app message and authentication-change listeners. The dispatch methods turn typed
 * tracking models or action times into flat String attribute maps and tag them as named events
 * through trackEvent. View events pass through merge, which adds the model's timestamp, time on
 * screen and navigation fields; user actions pass through mergeAction, which adds only the action
 * time. The legacy printAndSendData path instead filters by event name, fills per-event
 * placeholders from getDefaultEventAttributes and sends a customer value in cents.
 */
package com.raldeno.farfetchshop.tracker.providers.localytics

import android.app.Activity
import android.app.Application
import android.view.View
import com.raldeno.access.constants.FFAccess
import com.raldeno.access.repository.AccessTiers
import com.raldeno.data.emitters.AuthenticationEmitter
import com.raldeno.explore.tracking.models.ExploreNavTrackingModel
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.managers.SettingsManager
import com.raldeno.farfetchshop.tracker.trackingv2.access.AccessDashboardTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.AccessOnBoardingTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaCreateAccountPasswordNameTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaCreateAccountTokenValidationTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaCreateAccountTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaSignInTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.CreateAccountTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.SignInTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.exclusive.ExploreExclusiveTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.splash.SplashTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.splash.gender.SplashGenderTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.wishlist.WishlistTrackingModel
import com.raldeno.farfetchshop.utils.GenderUtils
import com.raldeno.farfetchshop.utils.logging.AppLogger
import com.raldeno.sdk.logger.LogLevel
import com.raldeno.tracking.constants.FFTrackerActionsAttributes
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider
import com.raldeno.utils.extensions.toString
import com.localytics.android.InAppCampaign
import com.localytics.android.InAppConfiguration
import com.localytics.android.Localytics
import com.localytics.android.MessagingListenerV2Adapter
import java.util.HashMap
import java.util.Locale
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.core.utils.DateUtils
import com.raldeno.farfetchshop.tracker.providers.localytics.LocalyticsAttributesKeys.ACTION_START_TIME
import com.raldeno.farfetchshop.tracker.providers.localytics.LocalyticsAttributesKeys.ELAPSED_TIME_SCREEN
import com.raldeno.farfetchshop.tracker.providers.localytics.LocalyticsAttributesKeys.NAVIGATE_AWAY
import com.raldeno.farfetchshop.tracker.providers.localytics.LocalyticsAttributesKeys.NAVIGATE_FROM

/**
 * Writes the four shared fields of a view model into the caller's map in place and returns that
 * same map, so callers may use either the return value or their own variable. Entries already
 * under these keys are overwritten. A missing elapsed time or navigation value becomes "n/a": a
 * model with navigatedFrom null and navigateAway "Cart" yields navigatedFrom=n/a and
 * navigateAway=Cart.
 */
private fun merge(
    attributes: MutableMap<String, String>,
    model: TrackingModel
): MutableMap<String, String> = attributes.apply {
    // createdAt is formatted as RFC 3339 text. mergeAction writes a raw number under this same
    // key, so clientTimestamp differs in format between view events and action events.
    this[ACTION_START_TIME] = DateUtils.formatToRfc3339(model.createdAt.time)
    this[ELAPSED_TIME_SCREEN] = model.elapsedTimeInScreen?.toString() ?: "n/a"
    this[NAVIGATE_FROM] = model.navigatedFrom ?: "n/a"
    this[NAVIGATE_AWAY] = model.navigateAway ?: "n/a"
}

/**
 * Adds only the action time, in place, and returns the same map. The Long is written as its
 * decimal string with no date formatting, so an actionTime of 1234 becomes "1234".
 */
private fun mergeAction(
    attributes: MutableMap<String, String>,
    actionTime: Long
): MutableMap<String, String> = attributes.apply {
    this[ACTION_START_TIME] = actionTime.toString()
}

/**
 * Constructing an instance configures the process-wide Localytics SDK through static calls, so
 * every instance shares that one SDK state and its listeners.
 */
class FFLocalyticsProvider(
    application: Application,
    defaultCurrencyCode: String,
    sessionListener: FFTrackingProvider.TrackingProviderSessionListener?
) : LocalyticsTrackingEvents(defaultCurrencyCode, sessionListener) {

    /**
     * Runs all SDK setup inside the constructor, so options and listeners are in place before this
     * instance can tag any event.
     */
    init {
        Localytics.setLoggingEnabled(false)
        Localytics.autoIntegrate(application)

        val opt = HashMap<String, Any>()
        // 60 * 30 evaluates to 1800. It is put in the options map under "session_timeout", and
        // setOptions below applies it.
        val sessionTimeout = 60 * 30
        opt["session_timeout"] = sessionTimeout

        Localytics.setOptions(opt)
        // Session callbacks go through LocalyticsAnalyticsListener, which forwards only session
        // opens to sessionListener, and only when they are not resumes.
        Localytics.setAnalyticsListener(LocalyticsAnalyticsListener(sessionListener))
        // Every in-app message passes through this adapter before it is displayed. The dismiss
        // button is hidden with View.GONE and the aspect ratio is set to 0.6. The adapter's
        // default handling then receives the altered configuration, and its result is what the SDK
        // gets back.
        Localytics.setMessagingListener(object : MessagingListenerV2Adapter() {
            override fun localyticsWillDisplayInAppMessage(
                campaign: InAppCampaign,
                configuration: InAppConfiguration
            ): InAppConfiguration {
                configuration.dismissButtonVisibility = View.GONE
                configuration.aspectRatio = 0.6f
                return super.localyticsWillDisplayInAppMessage(campaign, configuration)
            }
        })

        // Each authentication change re-sends the benefit tier dimension, so sign-in and sign-out
        // update dimension 16 without waiting for onAppInit. subscribe() takes no handlers; all
        // the work happens in doOnNext.
        AuthenticationEmitter
            .getInstance()
            .observeAuthenticationChanges()
            .doOnNext { updateBenefitTierDimension() }
            .subscribe()
    }

    /**
     * Localytics uses the app's event names as they are. The name is returned unchanged and the
     * attributes are not consulted.
     */
    override fun getEventNameForProvider(eventName: String, attributes: Map<String, String>): String = eventName

    override fun getProviderName(): String = "Localytics"

    /**
     * Sets both custom dimensions at app start. The country dimension is skipped while
     * LocalizationManager has no country code.
     */
    override fun onAppInit() {
        updateCountryDimension()
        updateBenefitTierDimension()
    }

    /**
     * Each resumed fragment is reported to Localytics as a screen view under its tag.
     */
    override fun onFragmentResume(screenTag: String) {
        Localytics.tagScreen(screenTag)
    }

    /**
     * Legacy sender that returns whether anything was tagged. It returns true only when eventName
     * is non-null and matches a name in the list below. A null or unlisted name sends nothing and
     * returns false: "Sign In View" through this path returns false, even though
     * dispatchSignInEvent sends it.
     */
    @Deprecated(message = "Use new tracking architecture")
    override fun printAndSendData(
        eventName: String?,
        attributes: Map<String, String>,
        customerValueIncrease: Double,
        screenTag: String?
    ): Boolean {
        // The conversion and log happen before the name check, so the value is logged even for
        // events that are then dropped.
        val normalizedCustomerValue = toCents(customerValueIncrease)
        AppLogger.getInstance().log(LogLevel.DEBUG, mTag, " Customer lifetime value increase: $normalizedCustomerValue")

        if (eventName != null) {
            // Only these legacy events are sent to Localytics
            val hasListener = when (eventName) {
                "App Open" -> true
                "Onboarding Authentication View" -> true
                "Search" -> true
                "Email-lessCreate Account FingerPrint" -> true
                "Delivery Method" -> true
                "Add to Bag" -> true
                "Product View" -> true
                "Shipping Address" -> true
                "Tap on Access banner in Me Section" -> true
                "Designer Label Tapped" -> true
                "Tap on Shop Now in Home" -> true
                "Shop Menu" -> true
                "DesignerLandingView" -> true
                "Email-less Forgot Password" -> true
                "App Networking Error" -> true
                "Home View v2" -> true
                "Listing View" -> true
                "Splash Screen Error" -> true
                "OrderTracker" -> true
                "Email-less Sign in Create Account Button" -> true
                "IMEI Permission Dialog" -> true
                "Location Checker View" -> true
                "Designers Refine" -> true
                "Onboarding Push View" -> true
                "Email-less Sign in Result" -> true
                "Tap Shop the Look" -> true
                "Categories Index View" -> true
                "Email-less Sign in Submit" -> true
                "Home Sign in Module" -> true
                "Payment Method" -> true
                "Onboarding Gender View" -> true
                "Tap on Access banner in Home Section" -> true
                "Home View v2 - Gender Switch" -> true
                "Add to Wishlist" -> true
                "Order Listing" -> true
                "Terms&Conditions" -> true
                "Tap on Show More in Home" -> true
                "Order Detail" -> true
                "Sale Landing" -> true
                "User Preferences" -> true
                "Order Confirmation" -> true
                "1025" -> true
                "In App Message" -> true
                "Start Checkout" -> true
                "Shopping Bag View" -> true
                "Designer Index View" -> true
                "Me View" -> true
                "Social Share" -> true
                "Active Notifications" -> true
                "1038" -> true
                "Location Search Screen View" -> true
                "Email-less Create Account Set Password Submit" -> true
                "No Search Results" -> true
                "Email-less Create Account Resend SMS Button" -> true
                else -> false
            }
            // A fresh map is built so the caller's map is never modified. Defaults go in first so
            // any key the caller supplies replaces the placeholder: a "Search" call with keyword
            // "boots" sends keyword=boots but keeps searchType=n/a.
            if (hasListener) {
                val attrs = HashMap<String, String>()
                attrs.putAll(getDefaultEventAttributes(eventName))
                attrs.putAll(attributes)

                // The defaults never contain "time", so this only strips a "time" entry supplied
                // by the caller before the event leaves the app.
                attrs.remove("time")

                printAttributesMap(eventName, attrs)

                // This is the only tagEvent call in the class that passes a customer value. The
                // dispatch methods go through trackEvent, which tags without one.
                Localytics.tagEvent(eventName, attrs, normalizedCustomerValue)

                return true
            }
        }
        return false
    }

    /**
     * Shared sender for every dispatch method below. It converts and logs the customer value, logs
     * the attributes, then tags the event with just its name and attributes. Unlike
     * printAndSendData there is no name list, so any name passed here reaches Localytics. Every
     * caller in this class passes 0.0.
     */
    fun trackEvent(
        eventName: String,
        attributes: Map<String, String>,
        customerValueIncrease: Double
    ) {
        val normalizedCustomerValue = toCents(customerValueIncrease)
        AppLogger.log(mTag, " Customer lifetime value increase: $normalizedCustomerValue")

        printAttributesMap(eventName, attributes)

        Localytics.tagEvent(eventName, attributes)
    }

    /**
     * Activity resume and pause are handed straight to the SDK; the pause counterpart is
     * onActivityPause below.
     */
    override fun onActivityResume(activity: Activity) {
        Localytics.onActivityResume(activity)
    }

    override fun onActivityPause(activity: Activity) {
        Localytics.onActivityPause(activity)
    }

    /**
     * Public hook that writes any dimension index directly. The private updaters below call
     * Localytics themselves rather than going through this method.
     */
    override fun setCustomDimension(dimension: Int, value: String) {
        Localytics.setCustomDimension(dimension, value)
    }

    /**
     * Uppercases with Locale.ROOT so the result does not depend on the device language: "it"
     * becomes "IT" even under a Turkish locale, where default-locale uppercasing would produce a
     * dotted capital I. Index 1 equals CUSTOM_DIMENSION_APP_COUNTRY in LocalyticsCustomDimensions.
     */
    private fun updateCountryDimension() {
        val countryCode = LocalizationManager.getInstance().countryCode
        if (countryCode != null) {
            Localytics.setCustomDimension(
                1,
                countryCode.uppercase(Locale.ROOT)
            )
        }
    }

    /**
     * Reads the tier from AccessTiers at call time, so each call sends the current tier. Index 16
     * equals CUSTOM_DIMENSION_USER_TYPE in LocalyticsCustomDimensions. Called from onAppInit and
     * from the authentication subscription in init.
     */
    private fun updateBenefitTierDimension() {
        val currentBenefit = AccessTiers.getInstance().benefitTier

        Localytics.setCustomDimension(
            16,
            getBenefitTierName(currentBenefit)
        )
    }

    /**
     * Only the exact, case-sensitive string "default" is renamed to "Normal". Any other tier
     * string, including "Default", is sent unchanged.
     */
    private fun getBenefitTierName(access: FFAccess): String {
        return if (access.tier == "default") {
            "Normal"
        } else {
            access.tier
        }
    }

    /**
     * pending is sent through toString, and a null userBenefit becomes "n/a". merge then adds the
     * shared view fields before tagging.
     */
    override fun dispatchAccessDashboardEvent(model: AccessDashboardTrackingModel) {
        val attributes = mutableMapOf<String, String>(
            "pending" to model.pending.toString(),
            "userBenefits" to (model.userBenefit ?: "n/a")
        )

        trackEvent(
            "Access Dashboard",
            merge(attributes, model),
            0.0
        )
    }

    /**
     * merge's return value is ignored here, but merge mutates attributes in place, so the map
     * handed to trackEvent already holds the shared fields. The same holds in the other methods
     * that call merge on its own line.
     */
    override fun dispatchAccessOnBoardingEvent(model: AccessOnBoardingTrackingModel) {
        val attributes = mutableMapOf<String, String>(
            "userBenefits" to (model.userBenefit ?: "n/a")
        )
        merge(attributes, model)

        trackEvent(
            "Access OnBoarding - Welcome",
            attributes,
            0.0
        )
    }

    override fun dispatchAccessOnBoardingUnlockedTierEvent(model: AccessOnBoardingTrackingModel) {
        val attributes = mutableMapOf<String, String>(
            "userBenefits" to (model.userBenefit ?: "n/a")
        )
        merge(attributes, model)

        trackEvent(
            "Access OnBoarding - Tier Unlocked",
            attributes,
            0.0
        )
    }

    /**
     * actionTime!! throws a NullPointerException when the action attributes carry no time, so
     * nothing is tagged in that case. The other Access action methods below share this
     * precondition.
     */
    override fun dispatchAccessOnBoardingGetStartedAction(actionAttributes: FFTrackerActionsAttributes) {
        trackEvent(
            "Tap on Get Started button in Access onboarding welcome screen",
            mergeAction(mutableMapOf(), actionAttributes.actionTime!!),
            0.0
        )
    }

    override fun dispatchAccessOnBoardingShopNowAction(actionAttributes: FFTrackerActionsAttributes) {
        trackEvent(
            "Tap on Shop Now button in Access onboarding tier unlocked screen",
            mergeAction(mutableMapOf(), actionAttributes.actionTime!!),
            0.0
        )
    }

    override fun dispatchAccessOnBoardingLearnMoreAction(actionAttributes: FFTrackerActionsAttributes) {
        trackEvent(
            "Tap on Learn More button in Access onboarding tier unlocked screen",
            mergeAction(mutableMapOf(), actionAttributes.actionTime!!),
            0.0
        )
    }

    /**
     * The cast throws if the map has no "actionArea" entry or holds a non-String there, and then
     * nothing is tagged. The support-link method below has the same precondition.
     */
    override fun dispatchAccessDashboardTabClick(actionAttributes: FFTrackerActionsAttributes) {
        val attributes = mutableMapOf<String, String>(
            "actionArea" to actionAttributes.map["actionArea"] as String
        )

        trackEvent(
            "Tap on Access Dashboard Tabs",
            mergeAction(attributes, actionAttributes.actionTime!!),
            0.0
        )
    }

    override fun dispatchAccessDashboardSupportLinkClick(actionAttributes: FFTrackerActionsAttributes) {
        val attributes = mutableMapOf<String, String>(
            "actionArea" to actionAttributes.map["actionArea"] as String
        )

        trackEvent(
            "Click on a Support link",
            mergeAction(attributes, actionAttributes.actionTime!!),
            0.0
        )
    }

    override fun dispatchAccessDashboardSeeMoreRewardsClick(actionAttributes: FFTrackerActionsAttributes) {
        trackEvent(
            "See More Rewards",
            mergeAction(mutableMapOf(), actionAttributes.actionTime!!),
            0.0
        )
    }

    override fun dispatchAccessDashboardShopNewInClick(actionAttributes: FFTrackerActionsAttributes) {
        trackEvent(
            "Shop New In",
            mergeAction(mutableMapOf(), actionAttributes.actionTime!!),
            0.0
        )
    }

    /**
     * Outcome actions send the type and a two-label status, plus the action time added by
     * mergeAction.
     */
    override fun dispatchChinaCreateAccountResultAction(
        type: String,
        status: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>()
        attributes["type"] = type
        attributes["status"] = toString(status, "success", "fail")

        trackEvent(
            "Email-less Create Account Result",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    /**
     * The result flag goes through the same two-label conversion. "Email-less Sign in Submit" is
     * also on printAndSendData's legacy list, so this event name can arrive from either path.
     */
    override fun dispatchChinaSignInSubmitAction(
        type: String,
        result: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>()
        attributes["type"] = type
        attributes["result"] =
            toString(result, "success", "fail")

        trackEvent(
            "Email-less Sign in Submit",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    /**
     * Sends only the action time. The name is also accepted by the legacy path in
     * printAndSendData.
     */
    override fun dispatchChinaForgotPasswordAction(
        viewId: String,
        actionTime: Long
    ) {
        trackEvent(
            "Email-less Forgot Password",
            mergeAction(mutableMapOf(), actionTime),
            0.0
        )
    }

    override fun dispatchChinaResendSms(viewId: String, actionTime: Long) {
        trackEvent(
            "Email-less Create Account Resend SMS Button",
            mergeAction(mutableMapOf(), actionTime),
            0.0
        )
    }

    override fun dispatchChinaSignInResultAction(
        type: String,
        status: Boolean,
        viewId: String,
        errorMessage: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>()
        attributes["type"] = type
        attributes["status"] = toString(status, "success", "fail")

        trackEvent(
            "Email-less Sign in Result",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    override fun dispatchChinaCreateAccountLoginButtonAction(
        viewId: String,
        actionTime: Long
    ) {
        trackEvent(
            "Email-less Create Account Login Button",
            mergeAction(mutableMapOf(), actionTime),
            0.0
        )
    }

    override fun dispatchChinaCreateAccountSubmitAction(
        type: String,
        viewId: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>()
        attributes["type"] = type

        trackEvent(
            "Email-less Create Account Submit",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    override fun dispatchChinaCreateAccountPasswordNameEvent(
        model: ChinaCreateAccountPasswordNameTrackingModel
    ) {
        // Sends only merge's shared view fields; no model-specific attribute is added. The token
        // validation, China create account, China sign-in, splash, sign-in and wishlist views
        // follow the same pattern.
        val attributes = mutableMapOf<String, String>()
        trackEvent(
            "Email-less Create Account Set Name and Password View",
            merge(attributes, model),
            0.0
        )
    }

    override fun dispatchChinaSubmitLastStepAction(
        type: String,
        nameValidation: Boolean,
        result: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>()
        attributes["type"] = type
        attributes["result"] =
            toString(result, "success", "fail")

        attributes["nameValidation"] =
            toString(nameValidation, "success", "fail")

        trackEvent(
            "Email-less Create Account Set Name Submit",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    /**
     * passwordValidation is turned into a label, while eyeStatusWhenSubmit is sent exactly as the
     * caller passes it.
     */
    override fun dispatchChinaSubmitPasswordAction(
        type: String,
        passwordValidation: Boolean,
        eyeStatusWhenSubmit: String,
        viewId: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>()
        attributes["type"] = type
        attributes["passwordValidation"] =
            toString(passwordValidation, "success", "fail")

        attributes["eyeStatusWhenSubmit"] = eyeStatusWhenSubmit

        trackEvent(
            "Email-less Create Account Set Password Submit",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    /**
     * resendState is sent under the key resendButtonWhenSubmit, so the attribute name differs from
     * the parameter name.
     */
    override fun dispatchChinaSmsVerificationAction(
        type: String,
        result: Boolean,
        resendState: String,
        viewId: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>()
        attributes["type"] = type
        attributes["result"] =
            toString(result, "success", "fail")

        attributes["resendButtonWhenSubmit"] = resendState
        trackEvent(
            "Email-less Create Account SMS Verification Submit",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    override fun dispatchChinaCreateAccountTokenValidationTrackingEvent(
        model: ChinaCreateAccountTokenValidationTrackingModel
    ) {
        val attributes = mutableMapOf<String, String>()
        trackEvent(
            "Email-less Create Account SMS Verification View",
            merge(attributes, model),
            0.0
        )
    }

    override fun dispatchChinaCreateAccountEvent(model: ChinaCreateAccountTrackingModel) {
        val attributes = mutableMapOf<String, String>()
        trackEvent(
            "Email-less Create Account View",
            merge(attributes, model),
            0.0
        )
    }

    override fun dispatchChinaSignInEvent(model: ChinaSignInTrackingModel) {
        val attributes = mutableMapOf<String, String>()
        trackEvent(
            "Email-less Sign in View",
            merge(attributes, model),
            0.0
        )
    }

    /**
     * This create-account callback tags "Email-less Sign in Create Account Button", a name also on
     * printAndSendData's legacy list.
     */
    override fun dispatchChinaCreateAccountAction(viewId: String, actionTime: Long) {
        trackEvent(
            "Email-less Sign in Create Account Button",
            mergeAction(mutableMapOf(), actionTime),
            0.0
        )
    }

    /**
     * Null tappedTerm or moduleType becomes "n/a", and isExclusive is sent through toString.
     */
    override fun dispatchExploreEvent(model: ExploreNavTrackingModel) {
        val attributes = mutableMapOf<String, String>(
            "tappedTerm" to (model.tappedTerm ?: "n/a"),
            "moduleType" to (model.moduleType ?: "n/a"),
            "exclusiveDesignerOption" to model.isExclusive.toString()
        )

        trackEvent(
            "Explore View",
            merge(attributes, model),
            0.0
        )
    }

    override fun dispatchExploreExclusiveEvent(model: ExploreExclusiveTrackingModel) {
        val attributes = mutableMapOf<String, String>(
            "userBenefits" to (model.userBenefit ?: "n/a")
        )
        merge(attributes, model)
        trackEvent(
            "Exclusive Designers and Categories",
            attributes,
            0.0
        )
    }

    override fun dispatchSplashEvent(model: SplashTrackingModel) {
        trackEvent(
            "Splash Screen",
            merge(mutableMapOf(), model),
            0.0
        )
    }

    /**
     * GenderUtils.getGenderFromId turns the stored gender id into the text sent as selectedGender.
     * "Onboarding Gender View" is also on the legacy name list.
     */
    override fun dispatchSplashGenderEvent(model: SplashGenderTrackingModel) {
        val attributes = mutableMapOf<String, String>(
            "selectedGender" to GenderUtils.getGenderFromId(model.gender)
        )
        merge(attributes, model)
        trackEvent(
            "Onboarding Gender View",
            attributes,
            0.0
        )
    }

    override fun dispatchSignInEvent(model: SignInTrackingModel) {
        trackEvent(
            "Sign In View",
            merge(mutableMapOf(), model),
            0.0
        )
    }

    override fun dispatchSignInFacebookAction(result: Boolean, viewId: String, actionTime: Long) {
        val attributes = mutableMapOf<String, String>("result" to toString(result, "success", "fail"))
        trackEvent(
            "Sign in Facebook",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    override fun dispatchSignInResultAction(
        type: String,
        status: Boolean,
        viewId: String,
        errorMessage: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>(
            "type" to type,
            "status" to toString(
                status,
                "success",
                "fail"
            )
        )

        trackEvent(
            "Sign In Result",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    override fun dispatchSignInSubmitAction(
        type: String,
        result: Boolean,
        emailValidation: Boolean,
        passwordValidation: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        // Unlike result, the two validation flags are sent as "true" or "false" via
        // Boolean.toString, not as success and fail labels.
        val attributes = mutableMapOf<String, String>(
            "type" to type,
            "result" to toString(
                result,
                "success",
                "fail"
            ),
            "emailValidation" to emailValidation.toString(),
            "passwordValidation" to passwordValidation.toString()
        )

        trackEvent(
            "Sign In Submit",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    override fun dispatchForgotPasswordAction(viewId: String, actionTime: Long) {
        trackEvent(
            "Forgot Password",
            mergeAction(mutableMapOf(), actionTime),
            0.0
        )
    }

    /**
     * dismissed is sent as "true" or "false" under the key "dismiss".
     */
    override fun dispatchFingerprintSignInAction(
        type: String,
        result: Boolean,
        dismissed: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>(
            "type" to type,
            "result" to toString(
                result,
                "success",
                "fail"
            ),
            "dismiss" to dismissed.toString()
        )

        trackEvent(
            "Sign in FingerPrint",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    /**
     * Tags the same "Sign In Result" name as dispatchSignInResultAction. Fingerprint and regular
     * sign-in outcomes share one event and differ only in the type and status values passed.
     */
    override fun dispatchFingerprintSignInResultAction(
        type: String,
        status: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>(
            "type" to type,
            "status" to toString(
                status,
                "success",
                "fail"
            )
        )

        trackEvent(
            "Sign In Result",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    override fun dispatchFingerPrintCreateAccount(
        result: Boolean,
        dismissed: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>(
            "result" to toString(
                result,
                "success",
                "fail"
            ),
            "dismiss" to dismissed.toString()
        )

        trackEvent(
            "Create Account FingerPrint",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    override fun dispatchCreateAccountAction(viewId: String, actionTime: Long) {
        trackEvent(
            "Sign In Create Account Button",
            mergeAction(mutableMapOf(), actionTime),
            0.0
        )
    }

    /**
     * The newsletter choice is sent under the key "Email Newsletter", with a space, alongside
     * merge's shared fields.
     */
    override fun dispatchCreateAccountEvent(model: CreateAccountTrackingModel) {
        var attributes = mutableMapOf<String, String>(
            "Email Newsletter" to model.acceptedNewsletter.toString()
        )
        trackEvent(
            "Create Account View",
            merge(attributes, model),
            0.0
        )
    }

    override fun dispatchCreateAccountSubmitAction(
        result: Boolean,
        type: String,
        eyeStatus: Boolean,
        validEmail: Boolean,
        validPassword: Boolean,
        validName: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        // This event uses the label pair success/error for result and visible/hidden for
        // eyeStatusWhenSubmit, where most other outcome attributes here use success/fail.
        val attributes = mutableMapOf<String, String>(
            "type" to type,
            "result" to toString(result, "success", "error"),
            "emailValidation" to validEmail.toString(),
            "nameValidation" to validName.toString(),
            "passwordValidation" to validPassword.toString(),
            "eyeStatusWhenSubmit" to toString(
                eyeStatus,
                "visible",
                "hidden"
            )
        )

        trackEvent(
            "Create Account Submit",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    override fun dispatchCreateAccountResultAction(
        type: String,
        status: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>(
            "type" to type,
            "status" to toString(
                status,
                "success",
                "fail"
            )
        )

        trackEvent(
            "Create Account Result",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    override fun dispatchCreateAccountSignInClickedAction(viewId: String, actionTime: Long) {
        trackEvent(
            "Create Account Login Button",
            mergeAction(mutableMapOf(), actionTime),
            0.0
        )
    }

    override fun dispatchCreateAccountFacebookSignInAction(
        result: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        val attributes = mutableMapOf<String, String>(
            "result" to toString(
                result,
                "success",
                "fail"
            )
        )

        trackEvent(
            "Create Account Facebook",
            mergeAction(attributes, actionTime),
            0.0
        )
    }

    override fun dispatchWishlistEvent(model: WishlistTrackingModel) {
        trackEvent(
            "Wishlist View",
            merge(mutableMapOf(), model),
            0.0
        )
    }

    /**
     * Returns a fresh map of placeholder values, "n/a" for unknown values and "false" for flags,
     * for the legacy events named below. Any other name gets an empty map, including names on the
     * legacy list such as "Add to Bag". printAndSendData puts these in before the caller's
     * attributes, so each placeholder survives only when the caller leaves that key out.
     */
    private fun getDefaultEventAttributes(eventName: String): Map<String, String> {
        val defaultAttributes: HashMap<String, String> = HashMap()

        when (eventName) {
            "Onboarding Authentication View" -> {
                defaultAttributes["selectedOption"] = "n/a"
            }
            "Search" -> {
                defaultAttributes.put("startedTyping", "false")
                defaultAttributes.put("keyword", "n/a")
                defaultAttributes.put("suggestedTermTapped", "n/a")
                defaultAttributes.put("gender", "n/a")
                defaultAttributes.put("searchType", "n/a")
                defaultAttributes.put("tappedSuggestion", "false")
            }
            "Product View" -> {
                defaultAttributes["itemId"] = "n/a"
                defaultAttributes["brandName"] = "n/a"
                defaultAttributes["mainCategoryId"] = "n/a"
                defaultAttributes["currencyCode"] = "n/a"
                defaultAttributes["retailPrice"] = "n/a"
                defaultAttributes["addedToBag"] = "false"
                defaultAttributes["addedToWishlist"] = "false"
                defaultAttributes["sizeModel"] = "n/a"
                defaultAttributes["shopTheLook"] = "n/a"
                defaultAttributes["shippingAndReturnsViewed"] = "false"
                // Unlike the other placeholders, viewGender is read from SettingsManager at send
                // time. It therefore reflects the current app gender unless the caller supplies
                // its own value.
                defaultAttributes["viewGender"] =
                        GenderUtils.getGenderFromId(SettingsManager.getInstance().applicationGender)
                defaultAttributes["checkLocationShipInfo"] = "n/a"
                defaultAttributes["F90Item"] = "n/a"
                defaultAttributes["F90SizeUnavailable"] = "n/a"
                defaultAttributes["source"] = "n/a"
            }
            "Shipping Address" -> {
                defaultAttributes["firstNameEntered"] = "n/a"
                defaultAttributes["lastNameEntered"] = "n/a"
                defaultAttributes["countryEntered"] = "n/a"
                defaultAttributes["address1Entered"] = "n/a"
                defaultAttributes["address2Entered"] = "n/a"
                defaultAttributes["address3Entered"] = "n/a"
                defaultAttributes["stateEntered"] = "n/a"
                defaultAttributes["cityEntered"] = "n/a"
                defaultAttributes["postalCodeEntered"] = "n/a"
                defaultAttributes["phoneEntered"] = "n/a"
                defaultAttributes["useAsBillingEntered"] = "n/a"
                defaultAttributes["status"] = "n/a"
            }
            "Shop Menu" -> {
                defaultAttributes["elementId"] = "n/a"
                defaultAttributes["elementType"] = "n/a"
                defaultAttributes["gender"] = "n/a"
            }
            "Home View v2" -> {
                defaultAttributes["moduleClickedLocalTitle"] = "n/a"
                defaultAttributes["moduleClickedTitle"] = "n/a"
                defaultAttributes["moduleClickedPosition"] = "n/a"
                defaultAttributes["isError"] = "false"
                defaultAttributes["moduleClickedType"] = "n/a"
                defaultAttributes["gender"] = "n/a"
                defaultAttributes["exclusiveDesignersCarousel"] = "false"
            }
            "Listing View" -> {
                defaultAttributes["searchTitle"] = "n/a"
                defaultAttributes["categoryId"] = "n/a"
                defaultAttributes["boutiqueId"] = "n/a"
                defaultAttributes["brandId"] = "n/a"
                defaultAttributes["setId"] = "n/a"
                defaultAttributes["didPressRefine"] = "false"
                defaultAttributes["addedToWishlistCount"] = "n/a"
                defaultAttributes["listingType"] = "n/a"
                defaultAttributes["position"] = "n/a"
                defaultAttributes["keyword"] = "n/a"
                defaultAttributes["entryType"] = "n/a"
                defaultAttributes["initial90MDCityId"] = "n/a"
                defaultAttributes["refineBy90MDCity"] = "n/a"

                defaultAttributes["refineBy90MD"] = "false"
                defaultAttributes["is90MDOnly"] = "n/a"
                defaultAttributes["isExclusive"] = "false"
            }
            "Splash Screen Error" -> {
                defaultAttributes["errorCode"] = "n/a"
                defaultAttributes["error"] = "n/a"
                defaultAttributes["errorErrorBody"] = "n/a"
                defaultAttributes["errorExceptionDetailMsg"] = "n/a"
                defaultAttributes["errorNetworkConnected"] = "n/a"
                defaultAttributes["errorMsg"] = "n/a"
                defaultAttributes["errorSuccessBody"] = "n/a"
                defaultAttributes["errorType"] = "n/a"
                defaultAttributes["errorUrl"] = "n/a"
            }
            "Designers Refine" -> {
                defaultAttributes["gender"] = "n/a"
                defaultAttributes["filterBy"] = "n/a"
            }
            "Onboarding Push View" -> {
                defaultAttributes["acceptedPush"] = "false"
            }
            "Categories Index View" -> {
                defaultAttributes["categoryID"] = "n/a"
                defaultAttributes["depth"] = "n/a"
                defaultAttributes["gender"] = "n/a"
                defaultAttributes["moduleType"] = "n/a"
                defaultAttributes["isExclusive"] = "false"
                defaultAttributes["isExclusive"] = "false"
            }
            "Onboarding Gender View" -> {
                defaultAttributes["selectedGender"] = "n/a"
            }
            "Order Listing" -> {
                defaultAttributes["activeOrderCount"] = "n/a"
                defaultAttributes["completedOrderCount"] = "n/a"
            }
            "Order Detail" -> {
                defaultAttributes["orderId"] = "n/a"
                defaultAttributes["returnItems"] = "n/a"
            }
            "Sale Landing" -> {
                defaultAttributes["type"] = "n/a"
                defaultAttributes["entryType"] = "n/a"
            }
            "Shopping Bag View" -> {
                defaultAttributes["bagTotal"] = "n/a"
                defaultAttributes["quantity"] = "n/a"
                defaultAttributes["movedToWishlist"] = "n/a"
                defaultAttributes["totalQuantityChanged"] = "n/a"
                defaultAttributes["sizesChanged"] = "n/a"
                defaultAttributes["currencyCode"] = "n/a"
                defaultAttributes["source"] = "n/a"
            }
            "Designer Index View" -> {
                defaultAttributes["designerId"] = "n/a"
            }
            "Me View" -> {
                defaultAttributes["editDetails"] = "false"
                defaultAttributes["changePassword"] = "false"
                defaultAttributes["changeLocation"] = "false"
                defaultAttributes["changeShop"] = "n/a"
                defaultAttributes["aboutFF"] = "false"
                defaultAttributes["faqs"] = "false"
                defaultAttributes["terms&conditions"] = "false"
                defaultAttributes["boutiquePartners"] = "false"
                defaultAttributes["contactType"] = "n/a"
                defaultAttributes["signOut"] = "false"
            }
        }

        return defaultAttributes
    }

    /**
     * Converts a currency amount to whole cents. Finite values go through BigDecimal built from
     * the Double's decimal text, so 0.29 gives 29, where 0.29 * 100 is 28.999999999999996 and
     * would truncate to 28. Any remaining fraction is dropped toward zero: 0.295 gives 29.
     */
    private fun toCents(value: Double): Long {
        // BigDecimal cannot represent NaN or infinity, so those take the plain Double path: NaN
        // becomes 0, positive infinity Long.MAX_VALUE and negative infinity Long.MIN_VALUE.
        if (!value.isFinite()) return (value * 100L).toLong()
        return value.toBigDecimal().movePointRight(2).toDouble().toLong()
    }
}
