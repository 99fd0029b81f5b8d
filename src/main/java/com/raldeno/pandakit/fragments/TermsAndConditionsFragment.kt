/*
 * Shows a title and a body in a bottom sheet whose content and height come from string arguments
 * built by buildParameters. createCustomView places a title row read from Navigator.TITLE above
 * the body. The body is a WebView when the content starts with "http"; otherwise it is a scrolling
 * HTML TextView with clickable links. onStart then resizes the sheet's container to a share of the
 * window height.
 */
package com.raldeno.pandakit.fragments

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.fragments.BaseBottomSheetDialogFragment
import com.raldeno.appkit.utils.windowHeight

/**
 * Sheet showing terms under a title. The content is a web page when it is a url, otherwise
 * (HTML) text. It opens at [DEFAULT_HEIGHT_RATIO] of the window unless another ratio is passed.
 */
class TermsAndConditionsFragment : BaseBottomSheetDialogFragment() {

    override fun onStart() {
        super.onStart()
        // The ratio is stored as a string. A missing or unparsable value falls back to 0.6, while
        // "0.8" gives 0.8.
        val ratio = arguments?.getString(KEY_HEIGHT_RATIO)?.toDoubleOrNull() ?: DEFAULT_HEIGHT_RATIO.toDouble()
        (dialog as? BottomSheetDialog)?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            // Runs only when the dialog is a BottomSheetDialog with a design_bottom_sheet frame;
            // the windowHeight result is truncated to whole pixels.
            it.layoutParams = it.layoutParams.apply { height = windowHeight(ratio).toInt() }
        }
    }

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = arguments?.getString(KEY_CONTENT).orEmpty()
        // The "http" prefix also matches "https". A missing content argument becomes empty text,
        // shown as an empty HTML body.
        val body: View = if (content.startsWith("http")) {
            WebView(context).apply { loadUrl(content) }
        } else {
            ScrollView(context).apply {
                addView(TextView(context).apply {
                    text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    movementMethod = LinkMovementMethod.getInstance()
                    // No top padding, since the title row above already has it.
                    setPadding(padding, 0, padding, padding)
                })
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = arguments?.getString(Navigator.TITLE)
                setPadding(padding, padding, padding, padding)
            })
            addView(body)
        }
    }

    companion object {
        const val DEFAULT_HEIGHT_RATIO = 0.6f
        private const val KEY_CONTENT = "content"
        private const val KEY_HEIGHT_RATIO = "heightRatio"

        /** Page parameters for navigating to the terms page. */
        fun buildParameters(title: String?, content: String?, heightRatio: Float = DEFAULT_HEIGHT_RATIO): Map<String, String?> =
            mapOf(Navigator.TITLE to title, KEY_CONTENT to content, KEY_HEIGHT_RATIO to heightRatio.toString())
    }
}
