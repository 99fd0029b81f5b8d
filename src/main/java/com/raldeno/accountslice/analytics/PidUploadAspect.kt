/*
 * Reports the PID upload page to analytics. After PidFormFragment.onCreate runs, the advice starts
 * a fresh view id and sends a generic page-visited event to Omni tracking only. The two selection
 * methods then tag page actions under that same id. The companion builds the one instance when the
 * class initializes, and aspectOf returns it or throws NoAspectBoundException with the failure as
 * cause.
 */
package com.raldeno.accountslice.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.navigations.PIDType
import java.util.UUID
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

/** PID upload page view and the ID type chosen on it. */
@Aspect
class PidUploadAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: PidUploadAspect? = null

        @JvmStatic
        fun aspectOf(): PidUploadAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.accountslice.analytics.PidUploadAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = PidUploadAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * Replaced on every page view, so actions tagged after a view carry that view's id; before the
     * first view they use the id made with the instance.
     */
    private var uniqueViewId = UUID.randomUUID().toString()

    private fun tagAction(action: String, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    private fun tagPageView(viewType: String, viewSubType: String? = null) {
        uniqueViewId = UUID.randomUUID().toString()
        AnalyticsSdk.trackEvent(
            OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
            mapOf("viewType" to viewType, "viewSubType" to viewSubType, "uniqueViewId" to uniqueViewId),
            setOf(Supplier.OMNI_TRACKING)
        )
    }

    @After("execution(* com.raldeno.accountslice.fragments.pid.PidFormFragment.onCreate(..))")
    fun trackPageView(joinPoint: JoinPoint) = tagPageView("Account", "PID Upload")

    fun trackSelectPidType() = tagAction("select_pid_type")

    /**
     * The action value is the type's string form.
     */
    fun trackPidType(type: PIDType) = tagAction("pid_type_selected", "$type")
}
