/*
 * Reports shares from the share sheet. shareAction, and its alias onShare, map the share method to
 * a module type, turn a LocalyticsData into a map with moshi and send it to Localytics only.
 * trackOnShare instead tags an omni page action under a fresh random view id on each call. One
 * instance is built when the companion initializes, and aspectOf returns it or throws.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.pandakit.navigations.SocialShareParameter
import com.raldeno.pandakit.ui.dialog.SocialShareFragment
import com.squareup.moshi.JsonClass
import java.util.UUID
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Shares made from the social share sheet, sent to Localytics. */
@Aspect
class SocialShareFragmentAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: SocialShareFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): SocialShareFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            // This is thrown only when the constructor in init failed; that error is the cause.
            throw NoAspectBoundException("com.raldeno.pandakit.analytics.SocialShareFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = SocialShareFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }

        /** Tags a share made on the page of type [pageType] as an omni page action. */
        @JvmStatic
        fun trackOnShare(pageType: String?) =
            tagOmniPageAction(mapOf("tid" to "share", "uniqueViewId" to UUID.randomUUID().toString(), "pageType" to pageType))
    }

    /**
     * shareAction serializes this class through moshi, and its property names become the
     * Localytics attribute keys.
     */
    @JsonClass(generateAdapter = true)
    data class LocalyticsData(val source: String? = null, val moduleTypeClicked: String? = null)

    fun onShare(method: SocialShareFragment.Method, source: SocialShareParameter.Source?) = shareAction(method, source)

    fun shareAction(method: SocialShareFragment.Method, source: SocialShareParameter.Source?) {
        val data = LocalyticsData(
            source?.toString(),
            when (method) {
                SocialShareFragment.Method.WECHAT -> AnnualBillAspect.SOCIAL_SHARE_WECHAT
                SocialShareFragment.Method.MOMENTS -> AnnualBillAspect.SOCIAL_SHARE_MOMENT
                SocialShareFragment.Method.LINK -> AnnualBillAspect.SOCIAL_SHARE_LINK
            }
        )
        /**
         * If the adapter does not return a map, the cast yields null and the event goes out with
         * null attributes.
         */
        AnalyticsSdk.trackEvent(
            AnnualBillAspect.SOCIAL_SHARE,
            moshi.adapter(LocalyticsData::class.java).toJsonValue(data) as? Map<*, *>,
            setOf(Supplier.LOCALYTICS)
        )
    }
}
