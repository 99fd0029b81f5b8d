/*
 * After RegisterPasswordFragment.onStart, sends an Omni page-visited event for the password step
 * of account creation, using the fragment's register channel and the sessionId of trackingData,
 * then replaces trackingData.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.loginslice.fragments.RegisterPasswordFragment
import com.raldeno.omnitracking.OmniTracking
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class RegisterPasswordFragmentAspect : Aspectable<AuthenticationTrackingData> {

    /**
     * Only its sessionId is read here, and the object is replaced after each event sent.
     */
    override var trackingData: AuthenticationTrackingData = AuthenticationTrackingData()

    @After("execution(* com.raldeno.loginslice.fragments.RegisterPasswordFragment.onStart())")
    fun trackRegisterPasswordVisited(joinPoint: JoinPoint) {
        (joinPoint.`this` as? RegisterPasswordFragment)?.let {
            // Any null among viewModel, registerMode and channel skips both the event and the
            // reset.
            it.viewModel?.registerMode?.channel?.let {
                AuthenticationTrackingData.OmniRegister(
                    // Should the name of the page be in English ?
                    "Create Account",
                    "Create Account Password",
                    trackingData.sessionId,
                    it.loginType
                ).let {
                    // A non-Map result from toJsonValue makes the safe cast pass null as the
                    // properties.
                    AnalyticsSdk.trackEvent(
                        OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                        moshi.adapter(AuthenticationTrackingData.OmniRegister::class.java)
                            .toJsonValue(it) as? Map<String, Any>,
                        setOf(Supplier.OMNI_TRACKING)
                    )
                }
                resetTrackingData()
            }
        }
    }

    override fun resetTrackingData() {
        trackingData = AuthenticationTrackingData()
    }
}
