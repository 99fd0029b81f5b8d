package com.raldeno.pandakit.captcha

/**
 * Callback told whether captcha verification succeeded after a state change.
 */
interface CaptchaProvider {
    fun onVerifyStateChanged(success: Boolean)
}
