/*
 * AspectJ advice that runs before methods of SelfHelpReturnFragment to record analytics. Before
 * onCreate it binds the aspect to the fragment. Before onDismiss it reads the view model's
 * confirmed flag, builds a customer service page action, and sends it as a map through
 * tagOmniPageAction. Page views are not tracked, and resetData swaps in fresh tracking data.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.appkit.common.moshi
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.orderslice.fragments.SelfHelpReturnFragment
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Before

@Aspect
class SelfHelpReturnFragmentAspect : BaseTrackingAwareAspect<SelfHelpReturnTrackingData>() {

    override var trackingData: SelfHelpReturnTrackingData = SelfHelpReturnTrackingData()

    @Before("execution(* com.raldeno.orderslice.fragments.SelfHelpReturnFragment.onCreate(android.os.Bundle))")
    fun onCreate(joinPoint: JoinPoint) {
        bindWithFragment(joinPoint)
    }

    /**
     * Before advice runs ahead of the fragment's own onDismiss body, which clears confirmed, so
     * the flag read here is still the value the live chat button set.
     */
    @Before("execution(* com.raldeno.orderslice.fragments.SelfHelpReturnFragment.onDismiss(android.content.DialogInterface))")
    fun trackCustomerServiceAction(joinPoint: JoinPoint) {
        (joinPoint.target as? SelfHelpReturnFragment)?.run {
            viewModel?.let { viewModel ->
                val pageAction = PageAction(
                    OmniPageActions.CUSTOMER_SERVICE.value,
                    trackingData.uniqueViewId,
                    if (viewModel.confirmed) "customer service" else "cancel",
                )
                (moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any>)
                    .tagOmniPageAction()
            }
        }
    }

    override fun onPageView(joinPoint: JoinPoint) = Unit

    override fun resetData() {
        trackingData = SelfHelpReturnTrackingData()
    }
}
