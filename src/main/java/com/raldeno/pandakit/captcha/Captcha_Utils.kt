/*
 * Suspends the caller until the captcha is solved, then returns the ticket and randStr as a
 * Captcha. In test builds, when the feature flag is off, or when there is no top fragment, it
 * returns null at once. Otherwise it disables the top fragment's interaction, shows loading, and
 * lays a full-size CaptchaWebView over the activity's root view. The callback object hides loading
 * and tags an analytics page action when the page finishes. On cancel or success it removes and
 * releases the view, and it resumes the caller only on success.
 */
package com.raldeno.pandakit.captcha

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.raldeno.analyticssdk.trackingMetadata
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appservice.auth.Captcha
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.utils.Feature
import com.raldeno.pandakit.utils.PackageUtil
import com.raldeno.pandakit.utils.getTopBaseFragment
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("LabeledExpression", "UNCHECKED_CAST")
suspend fun getCaptcha(channel: CaptchaChannel): Captcha? = suspendCoroutine { continuation ->
    if (PackageUtil.isTestBuild() || !Feature.ENABLE_CAPTCHA_VALIDATION.isEnabled()) {
        continuation.resume(null)
        return@suspendCoroutine
    }
    val baseFragment: BaseFragment<*> = getTopBaseFragment() ?: run {
        continuation.resume(null)
        return@suspendCoroutine
    }
    // The provider is told false here, and removeCaptchaView sends true once the overlay is gone.
    baseFragment.setInteractive(false)
    val captchaProvider = baseFragment as? CaptchaProvider
    captchaProvider?.onVerifyStateChanged(false)
    val contentView = baseFragment.activity?.window?.decorView?.rootView as? ViewGroup ?: run {
        return@suspendCoroutine
    }
    baseFragment.showLoading(isTransparentLoading = false)
    val captchaValidationResult = object : CaptchaValidationResult() {
        override fun onWebViewReady(view: CaptchaWebView) {
            removeCaptchaView(view)
        }

        override fun onValidationFinished(hasError: Boolean) {
            super.onValidationFinished(hasError)
            baseFragment.setLoading(false)
            // The uniqueViewId falls back to a fresh random UUID when the fragment has no tracking
            // metadata. For example, page "checkout" with channel REGISTER gives val
            // "checkout_register".
            val action = CaptchaPageAction(
                uniqueViewId = baseFragment.trackingMetadata?.uniqueViewId ?: UUID.randomUUID().toString(),
                `val` = "${baseFragment.pageInfo.pageName}_${channel.name.lowercase()}",
                hasError = hasError
            )
            tagOmniPageAction(
                moshi.adapter(CaptchaPageAction::class.java).toJsonValue(action) as? Map<String, Any?>
            )
        }

        private fun removeCaptchaView(view: CaptchaWebView) {
            baseFragment.setLoading(false)
            contentView.removeView(view)
            view.release()
            captchaProvider?.onVerifyStateChanged(true)
        }

        override fun onValidationSuccess(
            ticket: String,
            randStr: String,
            view: CaptchaWebView
        ) {
            // The overlay is removed and released before resuming, so the caller continues with
            // the view already gone.
            removeCaptchaView(view)
            continuation.resume(Captcha(ticket = ticket, randStr = randStr))
        }
    }
    val captchaWebView = CaptchaWebView(baseFragment.requireContext(), captchaValidationResult)
    // MATCH_PARENT on the root view makes the captcha cover the whole window. The page has already
    // started loading in the view's init.
    contentView.addView(captchaWebView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
}
