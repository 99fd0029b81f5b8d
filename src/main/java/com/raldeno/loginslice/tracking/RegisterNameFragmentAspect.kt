/*
 * Hooks two points of the registration flow and reports them to AnalyticsSdk. After
 * RegisterSharedViewModel.setRegisterMode it stores channel details in the shared trackingData and
 * sends an Omni page action at once. After RegisterNameFragment.onStart it sends the stored
 * authentication and registration data, sends a page-visited event from the fragment's view model,
 * and replaces trackingData. Stored values reach those onStart events only when setRegisterMode
 * ran first.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.common.accountRepo
import com.raldeno.loginslice.fragments.RegisterNameFragment
import com.raldeno.loginslice.models.RegisterMode
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class RegisterNameFragmentAspect : Aspectable<AuthenticationTrackingData> {
    companion object {
        /**
         * Set by the companion init; it stays null if construction threw, and aspectOf then fails
         * with the saved cause.
         */
        @JvmField
        var `ajc$perSingletonInstance`: RegisterNameFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): RegisterNameFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.loginslice.tracking.RegisterNameFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            // The try keeps a constructor exception out of class initialisation and stores it for
            // aspectOf to report.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = RegisterNameFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * Written by trackRegisterChannel, then read and replaced by trackRegisterNameVisited on this
     * single instance.
     */
    override var trackingData: AuthenticationTrackingData = AuthenticationTrackingData()

    /**
     * args(channel) binds the Channel passed to setRegisterMode. MOBILE maps to "Mobile" for
     * authentication and "Phone" for registration; any other channel gives "Email" in both.
     */
    @After("execution(* com.raldeno.loginslice.viewmodels.RegisterSharedViewModel.setRegisterMode(com.raldeno.loginslice.models.RegisterMode.Channel)) && args(channel)")
    fun trackRegisterChannel(channel: RegisterMode.Channel) {
        with(trackingData) {
            authentication.channel =
                if (channel == RegisterMode.Channel.MOBILE) "Mobile" else "Email"
            authentication.action = "Register"
            authentication.success = false
            registration.channel = if (channel == RegisterMode.Channel.MOBILE) "Phone" else "Email"
            // With no signed-in user the userId becomes an empty string, not null.
            registration.userId = accountRepo.currentUser?.userId ?: ""

            PageAction(
                1186,
                sessionId,
                channel.loginType
            ).let {
                // If toJsonValue does not produce a Map, the safe cast passes null as the event
                // properties.
                AnalyticsSdk.trackEvent(
                    OmniTracking.EventName.PAGE_ACTION.value,
                    moshi.adapter(PageAction::class.java).toJsonValue(it) as? Map<String, Any>,
                    setOf(Supplier.OMNI_TRACKING)
                )
            }
        }
    }

    @After("execution(* com.raldeno.loginslice.fragments.RegisterNameFragment.onStart())")
    fun trackRegisterNameVisited(joinPoint: JoinPoint) {
        with(trackingData) {
            // Sent only when authentication.userId is non-null; trackRegisterChannel fills
            // registration.userId, not this field.
            if (authentication.userId != null) {
                AnalyticsSdk.trackEvent(
                    "Authentication",
                    moshi.adapter(AuthenticationTrackingData.Authentication::class.java)
                        .toJsonValue(authentication) as? Map<String, Any>,
                    setOf(Supplier.LOCALYTICS)
                )
                AnalyticsSdk.trackEvent(
                    "af_complete_registration",
                    moshi.adapter(AuthenticationTrackingData.Registration::class.java)
                        .toJsonValue(registration) as? Map<String, Any>,
                    setOf(Supplier.APPSFLYER)
                )
            }

            (joinPoint.`this` as? RegisterNameFragment)?.let {
                // Built only when the join point target is a RegisterNameFragment; the login type
                // comes from that fragment's view model channel, not from trackingData.
                AuthenticationTrackingData.OmniRegister(
                    RegisterNameCNData.CREATE_ACCOUNT,
                    RegisterNameCNData.CREATE_ACCOUNT_NAME,
                    sessionId,
                    it.viewModel.channel.loginType
                ).let {
                    AnalyticsSdk.trackEvent(
                        OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                        moshi.adapter(AuthenticationTrackingData.OmniRegister::class.java)
                            .toJsonValue(it) as? Map<String, Any>,
                        setOf(Supplier.OMNI_TRACKING)
                    )
                }
            }
            // Runs whether or not anything was sent, so stored channel data is dropped at every
            // RegisterNameFragment start.
            resetTrackingData()
        }
    }

    override fun resetTrackingData() {
        trackingData = AuthenticationTrackingData()
    }
}
