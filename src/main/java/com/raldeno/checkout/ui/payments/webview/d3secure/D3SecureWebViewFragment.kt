/*
 * Shows a 3-D Secure payment page on top of the shared confirm web view screen, keeping the web
 * view hidden behind loading texts until the page has loaded. onViewCreated binds the warning and
 * loading views and hides the web view. When onLoadFinished is called after a page load, it shows
 * the web view and the warning and removes both loading texts. The loading description also hides
 * itself after three seconds even if loading is still under way.
 */
package com.raldeno.checkout.ui.payments.webview.d3secure

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.R
import com.raldeno.checkout.ui.payments.webview.ConfirmWebViewFragment
import com.raldeno.checkout.ui.payments.webview.ConfirmWebViewPresenter

@StabilityInferred(parameters = 0)
class D3SecureWebViewFragment : ConfirmWebViewFragment<ConfirmWebViewPresenter>() {
    override fun getResourceLayout(): Int = R.layout.checkout_3ds_payment_web_view
    /**
     * Left empty, so this screen does nothing when the checkout order is ready.
     */
    override fun onActivityCheckoutOrderReady() {}

    /**
     * Returning false opts this screen out of event bus registration.
     */
    override fun registerToEventBus(): Boolean {
        return false
    }

    /**
     * The base handling runs first, then the web view and the warning appear and both loading
     * texts are removed.
     */
    override fun onLoadFinished(view: WebView, url: String) {
        super.onLoadFinished(view, url)
        mPaymentWebView.visibility = View.VISIBLE
        warningLayout.visibility = View.VISIBLE
        loadingTitleView.visibility = View.GONE
        loadingDescriptionView.visibility = View.GONE
    }

    /**
     * Bound in onViewCreated; reading any of these three before then throws.
     */
    lateinit var warningLayout: LinearLayout
    lateinit var loadingTitleView: TextView
    lateinit var loadingDescriptionView: TextView
    /**
     * Three seconds, which is 3000 ms.
     */
    private val loadingDelayMillis = java.util.concurrent.TimeUnit.SECONDS.toMillis(3L)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingDescriptionView = requireView().findViewById(R.id.checkoutLoadingDescription)
        warningLayout = requireView().findViewById(R.id.checkoutWebviewWarning)
        loadingTitleView = requireView().findViewById(R.id.checkoutLoadingTitle)

        val webViewPresenter = dataSource

        // Stays hidden until onLoadFinished makes it visible.
        mPaymentWebView.visibility = View.GONE

        // The isAdded check stops the delayed task from changing the view of a fragment that was
        // detached during the wait.
        loadingDescriptionView.postDelayed({
            if (isAdded) loadingDescriptionView.visibility = View.GONE
        }, loadingDelayMillis)
    }
}
