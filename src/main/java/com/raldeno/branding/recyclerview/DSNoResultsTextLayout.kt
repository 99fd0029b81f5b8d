/*
 * Shows a "no results" message in a FrameLayout that holds one inflated TextView. Two strings are
 * read once from XML attributes when the view is built: a plain message, and a template with a
 * "%s" placeholder. show makes the view visible and fills the text. An empty search term gets the
 * plain message. Otherwise the quoted term is put into the template and bolded through FontUtils.
 * hide only switches the view to GONE.
 */
package com.raldeno.branding.recyclerview

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.raldeno.branding.R
import com.raldeno.branding.utils.FontUtils

class DSNoResultsTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The view is inflated with a null root, so it is only attached by the addView call in init.
     */
    private val textView: TextView =
        inflate(context, R.layout.no_results_text_view, null) as TextView
    private var noResultsText: String? = null
    private var noResultsForText: String? = null

    init {
        if (attrs != null) {
            with(context.obtainStyledAttributes(attrs, R.styleable.DSNoResultsTextLayout)) {
                noResultsText =
                    getText(R.styleable.DSNoResultsTextLayout_no_results)?.toString()
                noResultsForText =
                    getText(R.styleable.DSNoResultsTextLayout_no_results_for)?.toString()
                recycle()
            }
        }

        addView(textView)
    }

    fun hide() {
        if (visibility == VISIBLE) {
            visibility = GONE
        }
    }

    fun show(searchTerm: String, locale: String) {
        if (visibility == GONE) {
            visibility = VISIBLE
        }

        // If the no_results attribute was not set, the text becomes null here.
        if (searchTerm.isEmpty()) {
            textView.text = noResultsText
            return
        }

        // Builds a newline, a quote, the term and a quote; for "shoes" this is "\n'shoes'", 8
        // characters.
        val searchTermBuilder = StringBuilder()
        searchTermBuilder.append("\n'")
        searchTermBuilder.append(searchTerm)
        searchTermBuilder.append("'")

        var noResultsParsedText = noResultsText

        // Every "%s" is replaced. Without a template, the plain message is kept and the term
        // usually cannot be found, so nothing is bolded.
        noResultsForText?.let {
            noResultsParsedText = it.replace("%s", searchTermBuilder.toString())
        }

        val spannable = SpannableString(noResultsParsedText.orEmpty())
        // Only the first match is bolded, and the quotes and newline are included: "No results for
        // %s" with "shoes" gives start 15 and end 23.
        val boldAttributeStart =
            noResultsParsedText?.indexOf(searchTermBuilder.toString()) ?: -1
        if (boldAttributeStart != -1) {
            FontUtils.applyDSBoldStyle(
                context,
                spannable,
                boldAttributeStart,
                boldAttributeStart + searchTermBuilder.length,
                locale
            )
        }
        textView.text = spannable
    }
}
