/*
 * Round-trips the OTP setup type through a Bundle as a Serializable enum, for the confirm-code
 * screen.
 */
package com.raldeno.farfetchshop.features.authentication.otp

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** The kind of confirmation the OTP screen asks for. */
data class ConfirmOtpFragmentArgs(val otpSetupType: OtpSetupType) : NavArgs {

    fun toBundle(): Bundle = bundleOf(OTP_SETUP_TYPE to otpSetupType)

    companion object {
        private const val OTP_SETUP_TYPE = "otpSetupType"

        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmOtpFragmentArgs {
            bundle.classLoader = ConfirmOtpFragmentArgs::class.java.classLoader
            // The safe cast makes a missing key and a value of another type fail with the same
            // missing-argument message.
            val type = requireNotNull(bundle.getSerializable(OTP_SETUP_TYPE) as? OtpSetupType) {
                "Required argument \"$OTP_SETUP_TYPE\" is missing"
            }
            return ConfirmOtpFragmentArgs(type)
        }
    }
}
