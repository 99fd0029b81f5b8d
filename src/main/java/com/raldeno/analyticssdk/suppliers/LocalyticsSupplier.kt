/*
 * Routes analytics calls to Localytics through a single shared supplier object. setup wires
 * Localytics into the application, starts the fragment observer that supplies the navigated-from
 * and navigate-away screen names, and registers this object as the session listener. Dimension
 * values become Localytics custom dimensions indexed by their enum ordinal, and the user ID is
 * also kept for debug requests. Events get the navigation names added, plus a client timestamp
 * when tracked, before they go to Localytics or to the debug path.
 */
package com.raldeno.analyticssdk.suppliers

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.raldeno.analyticssdk.AnalyticsConfigurable
import com.raldeno.analyticssdk.Dimension
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.observer.FragmentLifecycleObserver
import com.raldeno.appkit.utils.getIsoDateString
import com.raldeno.analyticssdk.service.DebugTrackingRequest
import com.localytics.androidx.AnalyticsListener
import com.localytics.androidx.Localytics
import org.joda.time.DateTime

object LocalyticsSupplier : TrackingSupplier(), AnalyticsListener {
    private val NOT_AVAILABLE = "n/a"
    private val NAVIGATED_FROM = "navigatedFrom"
    private val NAVIGATE_AWAY = "navigateAway"

    override val supplier: Supplier get() {
        return Supplier.LOCALYTICS
    }

    private var userId: String? = null

    override fun createRequest(eventName: String): DebugTrackingRequest {
        return super.createRequest(eventName).apply {
            // The qualified name reads this object's stored ID, which stays null until setValue
            // receives Dimension.USER_ID.
            setUserId(LocalyticsSupplier.userId)
        }
    }

    fun handleNewIntent(context: Activity, intent: Intent) {
        Localytics.onNewIntent(context, intent)
    }

    override fun setup(config: AnalyticsConfigurable) {
        super.setup(config)
        Localytics.autoIntegrate(appConfig.appContext as Application)
        FragmentLifecycleObserver.observe(appConfig.appContext as Application)
        Localytics.setLoggingEnabled(false)
        Localytics.setAnalyticsListener(this)
    }

    override fun setValue(value: String, dimension: Dimension, attributes: Map<String, Any>?) {
        when (dimension) {
            Dimension.USER_ID -> {
                userId = value
                // The custom dimension slot is the enum ordinal, so reordering Dimension changes
                // which slot each value lands in.
                Localytics.setCustomDimension(dimension.ordinal, value)
            }
            else -> {
                Localytics.setCustomDimension(dimension.ordinal, value)
            }
        }
    }

    override fun debugTagEvent(name: String, attributes: Map<String, Any>?) {
        // A null attribute map means nothing is logged at all, not an event without attributes.
        attributes?.let {
            var eventAttributes = it + (NAVIGATED_FROM to getNavigatedFrom())
            eventAttributes = eventAttributes + (NAVIGATE_AWAY to getNavigateAway())
            super.debugTagEvent(name, eventAttributes)
        }
    }

    override fun trackEvent(name: String, attributes: Map<String, Any>?) {
        // As in debugTagEvent, null attributes mean no event reaches Localytics.
        attributes?.let {
            val dateTime = DateTime.now()
            var eventAttributes = it + ("clientTimestamp" to dateTime.getIsoDateString())
            // Later pairs win on key clashes, so caller values for clientTimestamp, navigatedFrom
            // or navigateAway are replaced.
            eventAttributes = eventAttributes + (NAVIGATED_FROM to getNavigatedFrom())
            eventAttributes = eventAttributes + (NAVIGATE_AWAY to getNavigateAway())
            // Localytics only receives String attribute values, so other values are converted
            // with toString.
            val newAttributes = mutableMapOf<String, String>()
            eventAttributes.forEach {
                newAttributes[it.key] = (it.value as? String) ?: it.value.toString()
            }
            Localytics.tagEvent(name, newAttributes)
        }
    }

    fun getNavigatedFrom(): String {
        // Falls back to "n/a" when the observer has no screen name.
        return FragmentLifecycleObserver.navigatedFromScreenName() ?: NOT_AVAILABLE
    }

    fun getNavigateAway(): String {
        return FragmentLifecycleObserver.navigateAwayScreenName() ?: NOT_AVAILABLE
    }

    override fun tagScreen(name: String) {
        Localytics.tagScreen(name)
    }

    override fun localyticsDidTagEvent(eventName: String, attributes: Map<String, String>?, customerValueIncrease: Long) {
        // no-op
    }

    override fun localyticsSessionDidOpen(isFirst: Boolean, isUpgrade: Boolean, isResume: Boolean) {
        // Every session open, first or resumed, sends the app install ID again as a custom
        // dimension.
        setValue(getAppInstallId(), Dimension.APP_INSTALL_ID)
    }

    override fun localyticsSessionWillClose() {
        // no-op
    }

    override fun localyticsSessionWillOpen(isFirst: Boolean, isUpgrade: Boolean, isResume: Boolean) {
        // no-op
    }
}
