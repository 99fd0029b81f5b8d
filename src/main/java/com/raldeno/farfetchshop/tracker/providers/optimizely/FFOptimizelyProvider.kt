/*
 * Forwards a fixed set of tracking events to FFOptimizely.track, keyed by the current user's id.
 * The incoming event attributes are sent as tags, and custom dimensions gathered through
 * setCustomDimension go along as attributes. Activity and fragment lifecycle callbacks are
 * ignored.
 */
package com.raldeno.farfetchshop.tracker.providers.optimizely

import android.app.Activity
import com.raldeno.farfetchshop.repository.user.UserRepository
import com.raldeno.optimizely.optimizely.FFOptimizely
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider

class FFOptimizelyProvider(defaultCurrencyCode: String) : FFTrackingProvider(defaultCurrencyCode, null) {
    /**
     * Shared by setCustomDimension and trackEvent's default argument, so dimensions set earlier
     * ride along with every later tracked event.
     */
    private val customDimensions = mutableMapOf<String, String>()
    init {
        customDimensions[ENVIRONMENT] = "release"
    }

    override fun onFragmentResume(screenTag: String?) {
        // Ignore
        return
    }

    override fun onActivityResume(activity: Activity?) {
        // Ignore
    }

    override fun onActivityPause(activity: Activity?) {
        // Ignore
    }

    override fun getProviderName(): String {
        return "Optimizely"
    }

    /**
     * Names are passed through unchanged, with no mapping for this provider.
     */
    override fun getEventNameForProvider(eventName: String, attributes: Map<String, String>?): String {
        return eventName
    }

    /**
     * Only index 0 (gender) and index 10 (user id) are kept; other indices are dropped. For
     * example, setCustomDimension(10, "42") stores "user_id" -> "42".
     */
    override fun setCustomDimension(dimension: Int, value: String) {
        when (dimension) {
            DIMENSION_GENDER -> customDimensions[DIMENSION_NAME_GENDER] = value
            DIMENSION_USER_ID -> customDimensions[DIMENSION_NAME_USER_ID] = value
            else -> return
        }
    }

    fun trackEvent(eventName: String, tags: Map<String, Any>, attributes: Map<String, String> = customDimensions) {
        // The user id is read from UserRepository on each call, so it reflects whoever is logged
        // in at that moment.
        FFOptimizely.track(UserRepository.getInstance().user.id.toString(), eventName, attributes, tags)
    }

    override fun printAndSendData(
        eventName: String,
        attributes: Map<String, String>,
        customerValueIncrease: Double,
        screenTag: String?
    ): Boolean {
        // Only the listed names are forwarded, and "Purchase Confirmation" is renamed to
        // "CheckoutConversionRate". Any other event is silently skipped.
        when (eventName) {
            "BackToBag" -> trackEvent("BackToBag", attributes)
            "BackToBagAfterApplyPromoCode" -> trackEvent("BackToBagAfterApplyPromoCode", attributes)
            "ClickProductFromOrderList" -> trackEvent("ClickProductFromOrderList", attributes)
            "ActivateOrderItemListExperiment" -> trackEvent("ActivateOrderItemListExperiment", attributes)
            "BackToBagAfterOpenDeliveryMethod" -> trackEvent("BackToBagAfterOpenDeliveryMethod", attributes)
            "AppliedPromotionCode" -> trackEvent("AppliedPromotionCode", attributes)
            "Purchase Confirmation" -> trackEvent("CheckoutConversionRate", attributes)
        }
        // Returns true even when the event was skipped.
        return true
    }

    companion object {
        private const val DIMENSION_GENDER = 0
        private const val DIMENSION_USER_ID = 10
        private const val DIMENSION_NAME_GENDER = "Gender"
        private const val DIMENSION_NAME_USER_ID = "user_id"
        private const val ENVIRONMENT = "environment"
    }
}
