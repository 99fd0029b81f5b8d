/*
 * AspectJ advice that watches share-dialog and web-bridge calls for annual-bill analytics. After a
 * social-share click, it turns the source and module type into a map through Moshi. It then tags a
 * Social Share event for the Localytics supplier. Login and deferred tracking calls only update
 * currentPage. resetData swaps trackingData for a fresh instance.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Before

@Aspect
class AnnualBillAspect : Aspectable<AnnualBillTrackingData> {
    companion object {
        const val ANNUAL_BILL_START_PAGE = "Annual Bill - Start Page"
        const val ANNUAL_BILL_LOGIN_PAGE = "Annual Bill - Login Page"

        private const val KEY_NAME = "name"
        private const val KEY_TYPE = "type"
        private const val KEY_ATTRIBUTES = "attributes"

        const val SOURCE = "source"
        const val SOCIAL_SHARE = "Social Share"

        const val SOCIAL_SHARE_WECHAT = "wechat_conversation"
        const val SOCIAL_SHARE_MOMENT = "wechat_moment"
        const val SOCIAL_SHARE_LINK = "copy link"
    }

    override var trackingData: AnnualBillTrackingData = AnnualBillTrackingData()
    private var currentPage = ANNUAL_BILL_START_PAGE

    @After(
        "execution(* com.raldeno.pandakit.ui.dialog.SocialShareFragment.analytics_click(..))" +
                "&& args(moduleType, source)"
    )
    fun clickSocialShare(moduleType: String, source: SocialShareSource?) {
        // A null source or an empty value string stops the method before any event is sent.
        if (source?.value.isNullOrEmpty()) return

        val newShare = AnnualBillTrackingData.SocialShareTrackingData(
            source?.value,
            moduleType
        )
        // If the adapter output is not a map, the safe cast yields null and the event is tagged
        // without attributes.
        AnalyticsSdk.tagEvent(
            SOCIAL_SHARE, moshi.adapter(
                AnnualBillTrackingData.SocialShareTrackingData::class.java
            )
                .toJsonValue(newShare) as? Map<String, Any>, setOf(Supplier.LOCALYTICS)
        )
    }

    @After(
        "execution(* com.raldeno.pandakit.fragments.PandaWebBridge.login(..))" +
                "&& args(parameters, jsFuncName)"
    )
    fun onLogin(parameters: Map<String, Any?>, jsFuncName: String? = null) {
        // Only an exact match on the login-page source changes currentPage; any other source
        // leaves it as it was.
        if (parameters[SOURCE] == ANNUAL_BILL_LOGIN_PAGE) {
            currentPage = ANNUAL_BILL_LOGIN_PAGE
        }
    }

    override fun resetData() {
        trackingData = AnnualBillTrackingData()
    }

    @Before(
        "execution(* com.raldeno.pandakit.fragments.PandaWebViewFragment.analytics_tracking(..))" +
                "&& args(parameters)"
    )
    /**
     * Runs before the fragment's tracking method and returns early unless type and name are
     * strings and attributes is absent or a map.
     */
    fun tagTracking(parameters: Map<String, Any>) {
        val type = parameters[KEY_TYPE] as? String ?: return
        if (parameters[KEY_NAME] !is String) return
        val attributes = parameters[KEY_ATTRIBUTES]

        // The nullable type check lets a missing attributes entry pass.
        if (attributes !is Map<*, *>?) return
        // Only the DEFER type records the name; for example, name "Annual Bill - Start Page" with
        // that type sets currentPage to it.
        if (type == TrackingType.DEFER.type) {
            currentPage = parameters[KEY_NAME] as String
        }
    }
}
