/*
 * AspectJ advice runs after terms, policy and splash fragment methods and records the last of them
 * as the splash page view's exit interaction in the shared trackingData. When the splash
 * fragment's view is created and StartActivity is not yet started, that page view is sent to Omni
 * tracking and the tracking data is replaced. Separately, the first creation of the policy update
 * popup's card view tags one page action.
 */
package com.raldeno.farfetchshop.app.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.farfetchshop.app.SplashFragment
import com.raldeno.farfetchshop.app.StartActivity
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.omnitracking.model.PageView
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class StartActivityAspect: Aspectable<StartActivityTrackingData> {
    companion object {
        private const val OPENING_PAGE = "openingpage";
        private const val POLICY_DETAIL = "policy detail";
        private const val AGREE_CLICK = "agree click";

        // The policy update popup action is tagged only once per process.
        private var isPolicyPageActionTriggered = false
    }

    /**
     * resetTrackingData replaces this whole object, and the exit interaction advice writes into
     * whichever instance is current at that moment.
     */
    override var trackingData: StartActivityTrackingData = StartActivityTrackingData()

    @After("execution(* com.raldeno.terms2.fragments.TermsFragment.onViewCreated(..))")
    fun trackPolicyDetail() {
        trackingData.pageView.exitInteraction = Companion.POLICY_DETAIL
    }

    @After("execution(* com.raldeno.terms2.fragments.TermsFragment.onVerifyAgreementClick(..))")
    fun trackAgreeClick() {
        trackingData.pageView.exitInteraction = Companion.AGREE_CLICK
    }

    @After("execution(* com.raldeno.farfetchshop.app.SplashFragment.onViewCreated(..))")
    fun trackOpeningPage() {
        trackingData.pageView.exitInteraction = Companion.OPENING_PAGE
    }

    @After("execution(* com.raldeno.terms2.fragments.PolicyUpdateDialogFragment.createHostCardView(..))")
    fun trackPolicyUpdatePopup() {
        // The flag lives in the companion, so it holds across aspect instances and
        // resetTrackingData does not clear it; later popups are not tagged.
        if (!isPolicyPageActionTriggered) {
            isPolicyPageActionTriggered = true
            val pageAction = PageAction(
                OmniPageActions.SHOW_POLICY_UPDATE_POPUP.value,
                trackingData.viewId,
                "true"
            )
            // If the JSON value is not a map, the cast yields null.
            val pageActionMap = moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any>
            pageActionMap.tagOmniPageAction()
        }
    }

    @After("execution(void com.raldeno.farfetchshop.app.SplashFragment.onViewCreated(..))")
    fun trackSplashPageVisited(joinPoint: JoinPoint) {
        // No page view is sent once StartActivity.isStarted is true.
        if (!StartActivity.isStarted) {
            (joinPoint.getThis() as? SplashFragment)?.run {
                // An exit interaction already set by other advice is kept; only a null one falls
                // back to ExitInteraction.of for this fragment.
                trackingData.pageView.exitInteraction =
                    trackingData.pageView.exitInteraction ?: ExitInteraction.of(this)
                AnalyticsSdk.track(
                    OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                    moshi.adapter(PageView::class.java).toJsonValue(trackingData.pageView) as? Map<String, Any>,
                    setOf(Supplier.OMNI_TRACKING)
                )
                // The fresh tracking data starts the next page view with a null exit interaction.
                resetTrackingData()
            }
        }
    }

    override fun resetTrackingData() {
        trackingData = StartActivityTrackingData()
    }
}
