/*
 * Records referral screen analytics as an AspectJ aspect whose advice runs after matched calls.
 * Dashboard and rewards action calls are passed to bindWithFragment, while the share and
 * terms-popup route calls emit Omni page actions. All of them read the one trackingData instance
 * this aspect holds. onPageView sends a generic page-visited event for whichever referral fragment
 * is the join point target, and resetData swaps in a fresh ReferralTrackingData so later events
 * start from empty state.
 */
package com.raldeno.accountslice.analytics

import com.raldeno.accountslice.fragments.referral.ReferralDashboardFragment
import com.raldeno.accountslice.fragments.referral.ReferralRewardsFragment
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.omnitracking.model.PageView
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.SocialShareFragmentAspect
import com.raldeno.pandakit.analytics.tagOmniPageAction
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
internal class ReferralAspect : BaseTrackingAwareAspect<ReferralTrackingData>() {

    override var trackingData: ReferralTrackingData = ReferralTrackingData()

    @After("call(* com.raldeno.accountslice.fragments.referral.ReferralDashboardFragment.trackDashboardAction(..))")
    fun trackDashboardAction(joinPoint: JoinPoint) = bindWithFragment(joinPoint)

    @After("call(* com.raldeno.accountslice.fragments.referral.ReferralRewardsFragment.trackRewardsAction(..))")
    fun trackRewardsAction(joinPoint: JoinPoint) = bindWithFragment(joinPoint)

    @After(
        "withincode(* com.raldeno.pandakit.analytics.SocialShareFragmentAspect.shareAction(..)) &&" +
                "call(* com.raldeno.accountslice.navigation.AccountRouteMatcher.Referral2Share(..))"
    )
    /**
     * Fires only for Referral2Share calls made inside SocialShareFragmentAspect.shareAction, so a
     * Referral2Share call made elsewhere is not tracked here. The share is tagged with the current
     * page type.
     */
    fun shareReferral() = SocialShareFragmentAspect.trackOnShare(trackingData.pageType)

    @After("call(* com.raldeno.accountslice.navigation.AccountRouteMatcher.Referral2TermsPopup(..))")
    fun showReferralTermsPopup() {
        // The action value is the page type with a tnc suffix, so a page type of referral gives
        // referral tnc.
        val pageAction = PageAction(
            tid = OmniPageActions.SHOW_POPUP.value,
            uniqueViewId = trackingData.uniqueViewId,
            `val` = "${trackingData.pageType} tnc"
        )
        // The safe cast passes null when the JSON value produced by Moshi is not a map.
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any>)
    }

    override fun onPageView(joinPoint: JoinPoint) {
        (joinPoint.target as? ReferralDashboardFragment)?.let {
            trackingData.dashboardPageView.run {
                // Fills exitInteraction from the fragment only while it is still null, so a value
                // set earlier survives repeated page views until resetData runs.
                exitInteraction = exitInteraction ?: ExitInteraction.fromFragment(it)
            }

            AnalyticsSdk.trackEvent(
                OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                moshi.adapter(PageView::class.java).toJsonValue(trackingData.dashboardPageView) as? Map<String, Any>,
                setOf(Supplier.OMNI_TRACKING)
            )
        }

        (joinPoint.target as? ReferralRewardsFragment)?.let {
            trackingData.rewardsPageView.run {
                // Same rule as for the dashboard page view, applied to the rewards page view.
                exitInteraction = exitInteraction ?: ExitInteraction.fromFragment(it)
            }

            AnalyticsSdk.trackEvent(
                OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                moshi.adapter(PageView::class.java).toJsonValue(trackingData.rewardsPageView) as? Map<String, Any>,
                setOf(Supplier.OMNI_TRACKING)
            )
        }
    }

    override fun resetData() {
        trackingData = ReferralTrackingData()
    }
}
