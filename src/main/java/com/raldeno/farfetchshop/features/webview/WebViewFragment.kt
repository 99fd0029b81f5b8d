/*
 * Shows the page at the URL passed in the fragment arguments inside a WebView and hides the bottom
 * bar while the fragment is attached. onAttach hides the bar and records the result, and onDetach
 * shows it again only when that result was true. Once the view exists, the header items are hidden
 * and a loading indicator is shown until the page finishes loading. Instances are meant to be
 * built through newInstance so that the URL argument is present.
 */
package com.raldeno.farfetchshop.features.webview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import bundles.BundleHelper
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.home.MainActivity

class WebViewFragment : FFParentFragment<WebViewPresenter>() {

    private lateinit var webView: WebView
    private var wasBottomBarVisible = true

    override fun getResourceLayout(): Int {
        return R.layout.content_web_view_fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The result of hiding the bar is kept so that onDetach restores the bar only when this
        // call returned true.
        wasBottomBarVisible = mActivityCallback.showBottomBar(false)
    }

    override fun onDetach() {
        if (wasBottomBarVisible) {
            mActivityCallback.showBottomBar(true)
        }
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = requireView().findViewById(R.id.webView)

        mFFbToolbar.showHeaderItems(false)
        showMainLoading(true)

        // When the URL argument is null, nothing is loaded and the loading indicator set above is
        // never turned off.
        val url = requireArguments().getString("URL")

        url?.let {
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.allowFileAccess = false
            // A custom client is set so that the end of page loading can clear the loading
            // indicator.
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    showMainLoading(false)
                }
            }
            webView.loadUrl(it)
        }
    }

    override fun onBackPress(): Boolean {
        // Returns true only when the host callback is a MainActivity.
        return mActivityCallback is MainActivity
    }

    companion object {
        const val TAG = "WebViewFragment"

        fun newInstance(url: String?): WebViewFragment {
            // The URL is stored under the same "URL" key that onViewCreated reads back.
            val args = BundleHelper.createBundle("URL", url)
            val fragment = WebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
