/*
 * Reports a generic page visit of the orders page, to the omni tracking supplier only. The
 * companion builds a single instance at class init, and aspectOf returns it.
 */
package com.raldeno.orderslice.analytics

import android.view.View
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.pandakit.navigations.OrderListParameter
import java.util.UUID
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Page view of the order list, one per shown tab. */
@Aspect
class OrderListPagerFragmentAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: OrderListPagerFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): OrderListPagerFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            // If creating the instance threw, the stored error becomes the cause of
            // NoAspectBoundException.
            throw NoAspectBoundException("com.raldeno.orderslice.analytics.OrderListPagerFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = OrderListPagerFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * The sub type is "Returns" for the RETURN tab and "Orders" for any other tab. A new random id
     * is made on every call, so each visit counts as its own view.
     */
    fun onPageView(view: View, pageType: OrderListParameter.Type) = AnalyticsSdk.trackEvent(
        OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
        mapOf(
            "viewType" to "Orders",
            "viewSubType" to if (pageType == OrderListParameter.Type.RETURN) "Returns" else "Orders",
            "uniqueViewId" to UUID.randomUUID().toString()
        ),
        setOf(Supplier.OMNI_TRACKING)
    )
}
