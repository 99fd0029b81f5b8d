/*
 * Sends an Omni page-visit event after the create-account pointcut fires, tagged with the login
 * type of the channel chosen on the create-user screen. The advice reads the fragment from the
 * join point, turns an OmniRegister record into a map with Moshi, hands it to AnalyticsSdk, and
 * then replaces trackingData so the next event starts from fresh data.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.loginslice.fragments.CreateUserFragment
import com.raldeno.omnitracking.OmniTracking
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class CreateUserFragmentAspect : Aspectable<AuthenticationTrackingData> {
    override var trackingData: AuthenticationTrackingData = AuthenticationTrackingData()

    @After("com.raldeno.loginslice.tracking.AuthenticationTrackingPointcuts.newAccountLoginRegisterButtonClick()")
    fun trackCreateAccount(joinPoint: JoinPoint) {
        // The safe casts mean that when the target is not a CreateUserFragment or no channel is
        // set, nothing is tracked and trackingData is not reset.
        val fragment = joinPoint.`this` as? CreateUserFragment
        val viewModel = fragment?.createUserViewModel
        viewModel?.channel?.let { channel ->
            val omniRegister = AuthenticationTrackingData.OmniRegister(
                "Create Account",
                "Create Account",
                trackingData.uniqueViewId,
                channel.loginType
            )
            // The safe cast to a map leaves eventData null if the adapter produces any other JSON
            // value.
            val eventData = moshi.adapter(AuthenticationTrackingData.OmniRegister::class.java)
                .toJsonValue(omniRegister) as? Map<String, Any>
            AnalyticsSdk.trackEvent(
                eventName = OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                eventData = eventData,
                suppliers = setOf(Supplier.OMNI_TRACKING)
            )
            resetTrackingData()
        }
    }

    override fun resetTrackingData() {
        trackingData = AuthenticationTrackingData()
    }
}
