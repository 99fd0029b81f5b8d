/*
 * Records landing-page analytics through AspectJ advice that runs after matching methods. The
 * banner and product click advice each overwrite one exit-interaction string in the shared
 * tracking data, so the last click before the page stops wins. When the landing page fragment
 * stops, the visit advice completes the page data, sends a generic page-visited event to Omni
 * tracking and resets the data for the next visit.
 */
package com.raldeno.campaign.dynamiclandingpage.analytics

import android.net.Uri
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.campaign.dynamiclandingpage.fragments.DynamicLandingPageFragment
import com.raldeno.campaign.dynamiclandingpage.models.DLPBannerItem
import com.raldeno.campaign.dynamiclandingpage.models.DLPProductUIModel
import com.raldeno.campaign.dynamiclandingpage.viewmodels.DynamicLandingPageViewModel
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.utils.decodeBase64
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class DynamicLandingPageAspect : Aspectable<DynamicLandingTrackingData> {
    override var trackingData: DynamicLandingTrackingData = DynamicLandingTrackingData()

    companion object {
        const val TARGET_TYPE_PDP = "product"
        const val INTERACTION_TYPE_IMAGE = "image"
        const val INTERACTION_TYPE_PRODUCT = "product"
        const val MODULE_TYPE_BANNER = "banner"
        const val MODULE_TYPE_RECOMMEND = "recommend"
    }

    @After("execution(* androidx.fragment.app.Fragment.onStop(..)) && this(com.raldeno.campaign.dynamiclandingpage.fragments.DynamicLandingPageFragment)")
    fun trackPageVisit(joinPoint: JoinPoint) {
        (joinPoint.`this` as? DynamicLandingPageFragment)?.let { fragment ->
            with(trackingData.page) {
                pageParameter = fragment.parameter?.deeplink?.decodeBase64(11)
                landingPageId = fragment.viewModel.landingPageId
                // Keeps an interaction already recorded by a click, and derives one from the
                // fragment only when none was set.
                exitInteraction = exitInteraction ?: ExitInteraction.fromFragment(fragment)
            }
            // The page data is converted by Moshi into a map for the SDK; if the JSON value is not
            // a map, the event is sent with null properties.
            AnalyticsSdk.trackEvent(
                OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                moshi.adapter(DynamicLandingTrackingData.DynamicLandingPage::class.java)
                    .toJsonValue(trackingData.page) as? Map<String, Any>,
                setOf(Supplier.OMNI_TRACKING)
            )
            // Clearing after sending stops a click or page id from this visit from leaking into
            // the next visit's event.
            resetTrackingData()
        }
    }

    @After("execution(* com.raldeno.campaign.dynamiclandingpage..*.*(..)) && args(item, position)")
    fun trackBannerClick(item: DLPBannerItem, position: Int) {
        // Banners count as module 1 with a one-based index, so list position 0 becomes "[1,1]".
        trackingData.page.exitInteraction =
            ExitInteraction.Fields(
                position = "[1,${position + 1}]",
                moduleType = MODULE_TYPE_BANNER,
                contentType = ExitInteraction.ContentType.CURATED.value,
                interactionType = INTERACTION_TYPE_IMAGE
            ).apply {
                item.link?.let { path ->
                    parseTarget(Uri.parse(path))?.let {
                        targetType = it.first
                        targetId = it.second
                    }
                }
            }.toString()
    }

    @After("execution(* com.raldeno.campaign.dynamiclandingpage.viewmodels.DynamicLandingPageViewModel.*(..)) && args(uiModel, position)")
    fun trackProductClick(uiModel: DLPProductUIModel, position: Int, joinPoint: JoinPoint) {
        (joinPoint.`this` as? DynamicLandingPageViewModel)?.let { viewModel ->
            trackingData.page.exitInteraction =
                ExitInteraction.Fields(
                    position = "[2,${position - viewModel.productStartIndex + 1}]",
                    moduleType = MODULE_TYPE_RECOMMEND,
                    contentType = ExitInteraction.ContentType.DYNAMIC.value,
                    moduleTitle = uiModel.moduleTitle.orEmpty(),
                    targetType = TARGET_TYPE_PDP,
                    targetId = uiModel.productId,
                    interactionType = INTERACTION_TYPE_PRODUCT
                ).toString()
        }
    }

    override fun resetTrackingData() {
        trackingData = DynamicLandingTrackingData()
    }
}
