/*
 * Holds one aspect instance, created when the companion initializes, and sends a WeChat share to
 * Localytics only.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Shares started from a web page. */
@Aspect
class PandaWebViewFragmentAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: PandaWebViewFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): PandaWebViewFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            // This is reached only when the construction in init threw; that error is passed as
            // the cause.
            throw NoAspectBoundException("com.raldeno.pandakit.analytics.PandaWebViewFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = PandaWebViewFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * The event name and the moduleTypeClicked value come from AnnualBillAspect, the same
     * constants the share sheet aspect sends.
     */
    fun trackWechatShare() = AnalyticsSdk.trackEvent(
        AnnualBillAspect.SOCIAL_SHARE,
        mapOf("moduleTypeClicked" to AnnualBillAspect.SOCIAL_SHARE_WECHAT),
        setOf(Supplier.LOCALYTICS)
    )
}
