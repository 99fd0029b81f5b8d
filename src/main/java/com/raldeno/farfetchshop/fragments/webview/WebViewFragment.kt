/*
 * Shows a page in a WebView with JavaScript enabled and file access disabled. While the page
 * loads, the toolbar header items are hidden and a loading indicator shows until a page finishes.
 * While attached to MainActivity, the fragment turns the bottom navigation off in onAttach and
 * keeps the value that configBottomNav returned. onDetach turns the navigation back on only if
 * that value was true. Back presses pop the last entry through MainActivity and count as handled;
 * with any other host they are not handled.
 */
package com.raldeno.farfetchshop.fragments.webview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.home.MainActivity
import com.raldeno.farfetchshop.core.FFParentFragment

class WebViewFragment : FFParentFragment<WebViewPresenter>() {

    /**
     * Holds the value configBottomNav returned in onAttach, so onDetach does not turn on a
     * navigation bar that was already off.
     */
    private var wasBottomNavEnabled = true

    override fun getResourceLayout() = R.layout.content_web_view_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mFFbToolbar.showHeaderItems(false)
        showMainLoading(true)

        // Read with the "URL" key that newInstance writes; the value can be null.
        val baseUrl = requireArguments().getString("URL")

        requireView().findViewById<WebView>(R.id.webView)?.run {
            settings.run {
                javaScriptEnabled = true
                allowFileAccess = false
            }
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Runs on every finished page load, not only the first.
                    showMainLoading(false)
                }
            }
            loadUrl(baseUrl)
        }
    }

    override fun onBackPress(): Boolean {
        return when (val callback = mActivityCallback) {
            is MainActivity -> {
                callback.popLast()
                true
            }
            else -> false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val callback = mActivityCallback
        if (callback is MainActivity) {
            wasBottomNavEnabled = callback.configBottomNav(false)
        }
    }

    override fun onDetach() {
        val callback = mActivityCallback
        // Both checks are needed, since the flag keeps its default of true when the host is not
        // MainActivity.
        if (wasBottomNavEnabled && callback is MainActivity) {
            callback.configBottomNav(true)
        }
        super.onDetach()
    }

    companion object {
        const val TAG = "WebViewFragment"

        /**
         * The url, which can be null, is stored under "URL" for onViewCreated to load.
         */
        fun newInstance(url: String?): WebViewFragment {
            val args = Bundle()
            args.putString("URL", url)
            val webViewFragment = WebViewFragment()
            webViewFragment.arguments = args
            return webViewFragment
        }
    }
}
