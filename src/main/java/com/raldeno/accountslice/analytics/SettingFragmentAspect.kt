/*
 * Reports the settings page to analytics. After SettingFragment.onCreate, the advice renews the
 * view id and sends a generic page-visited event to Omni tracking, and the click and exposure
 * methods tag page actions under that id. Sign-out alone also sends a Localytics event. The
 * companion makes the one instance when the class initializes; aspectOf returns it or throws
 * NoAspectBoundException with the failure as cause.
 */
package com.raldeno.accountslice.analytics

import com.raldeno.accountslice.viewmodels.SettingExitEntry
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import java.util.UUID
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

/** Settings page view and the clicks made on it. */
@Aspect
class SettingFragmentAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: SettingFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): SettingFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.accountslice.analytics.SettingFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = SettingFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * Renewed by each page view; actions tagged before the first one share the id made with the
     * instance.
     */
    private var uniqueViewId = UUID.randomUUID().toString()

    private fun tagAction(action: Any, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    private fun tagPageView(viewType: String, viewSubType: String? = null) {
        uniqueViewId = UUID.randomUUID().toString()
        AnalyticsSdk.trackEvent(
            OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
            mapOf("viewType" to viewType, "viewSubType" to viewSubType, "uniqueViewId" to uniqueViewId),
            setOf(Supplier.OMNI_TRACKING)
        )
    }

    @After("execution(* com.raldeno.accountslice.fragments.setting.SettingFragment.onCreate(..))")
    fun onCreate(joinPoint: JoinPoint) = tagPageView("Settings")

    /**
     * Sends two events in turn: the Omni sign_out action, then a Settings event with signOut true
     * sent to Localytics only.
     */
    fun onLogoutClick() {
        tagAction("sign_out")
        AnalyticsSdk.trackEvent("Settings", mapOf("signOut" to true), setOf(Supplier.LOCALYTICS))
    }

    /**
     * The value is the entry's constant name in lower case.
     */
    fun onExitEntryClick(entry: SettingExitEntry) = tagAction("exit_entry_click", entry.name.lowercase())

    fun onSkinSwitchExposure() = tagAction(OmniPageActions.RE_SKIN_SHOW.tid)

    fun onSkinSwitchClick() = tagAction(OmniPageActions.CLICK_RE_SKIN.tid)

    /**
     * Passes no value, so the map's val entry is null.
     */
    fun onCacheCleared() = tagAction("clear_cache")
}
