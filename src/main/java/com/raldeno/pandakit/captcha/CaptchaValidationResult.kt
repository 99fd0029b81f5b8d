/*
 * Base callback with empty default bodies, so a subclass overrides only the captcha WebView events
 * it needs.
 */
package com.raldeno.pandakit.captcha

abstract class CaptchaValidationResult {
    open fun onWebViewReady(captchaWebView: CaptchaWebView) {

    }

    open fun onValidationSuccess(ticket: String, randStr: String, captchaWebView: CaptchaWebView) {

    }

    open fun onValidationFinished(hasError: Boolean) {

    }
}
