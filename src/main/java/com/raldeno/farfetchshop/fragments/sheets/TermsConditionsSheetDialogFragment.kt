/*
 * Builds a bottom sheet of promotion terms in code from its arguments. newInstance stores an
 * origin, a gender, an optional title and an optional message. onCreateView lays out a bold title
 * above the message in a padded vertical column. The title falls back to the terms and conditions
 * string when none was given, and a null message adds no second text view at all.
 */
package com.raldeno.farfetchshop.fragments.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.raldeno.farfetchshop.R

/**
 * Bottom sheet with the terms and conditions of a promotion. Without a title the page title is
 * shown; the message may hold simple HTML.
 */
class TermsConditionsSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = resources.getDimensionPixelSize(R.dimen.spacing_C16)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                // Missing arguments and a null title both fall back to the string resource.
                text = arguments?.getString(ARG_TITLE) ?: getString(R.string.page_terms_and_conditions)
                setTypeface(typeface, android.graphics.Typeface.BOLD)
            })
            arguments?.getString(ARG_MESSAGE)?.let { message ->
                addView(TextView(context).apply {
                    setPadding(0, padding, 0, 0)
                    // Compact mode separates HTML block elements with single line breaks instead
                    // of blank lines.
                    text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
                })
            }
        }
    }

    companion object {
        const val TAG = "TermsConditionsSheetDialogFragment"

        private const val ARG_ORIGIN = "ARG_ORIGIN"
        private const val ARG_GENDER = "ARG_GENDER"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        @JvmStatic
        @JvmOverloads
        fun newInstance(origin: String, gender: Int, title: String? = null, message: String? = null) =
            TermsConditionsSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORIGIN, origin)
                    putInt(ARG_GENDER, gender)
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                }
            }
    }
}
