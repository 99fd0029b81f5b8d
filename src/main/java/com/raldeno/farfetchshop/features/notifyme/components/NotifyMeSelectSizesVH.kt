/*
 * Shows one size label in a row: the size text joined to an optional, separately styled scale
 * abbreviation, with the abbreviation first in RTL layouts. isSelected is a plain flag that the
 * adapter rewrites on each bind.
 */
package com.raldeno.farfetchshop.features.notifyme.components

import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.extensions.isRTL
import com.raldeno.branding.utils.StringUtils
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getColor

/**
 * View holder used to create our logic for displaying the individual sizes of a product.
 */
class NotifyMeSelectSizesVH(view: View) : RecyclerView.ViewHolder(view) {
    private val sizeTextView: TextView = view.findViewById(R.id.size_guide_selector_size_text_view)
    var isSelected = false

    /**
     * Shows the size next to its styled scale abbreviation, in reversed order for RTL layouts.
     */
    fun setSizeTextView(size: String, scaleAbbreviation: String?) {
        var spannableString = SpannableString(size)
        // With no abbreviation the plain size is shown, with no extra styling.
        if (scaleAbbreviation != null) {
            // The space sits on the side that faces the size. For example, size "40" with
            // abbreviation "EU" becomes "40 EU" left-to-right and "EU 40" right-to-left.
            spannableString =
                if (sizeTextView.context.resources.isRTL()) {
                    SpannableString("$scaleAbbreviation ")
                } else {
                    SpannableString(" $scaleAbbreviation")
                }

            // The style is applied while the abbreviation is still on its own, before it is joined
            // to the size. This way the size part keeps the view's default look.
            StringUtils.setStyle(
                spannableString,
                com.raldeno.branding.R.style.ds_body,
                getColor(com.raldeno.branding.R.color.text1),
                sizeTextView.context
            )

            // TextUtils.concat keeps the spans of Spanned arguments, so the abbreviation's style
            // survives in the joined text.
            spannableString =
                if (sizeTextView.context.resources.isRTL()) {
                    SpannableString(TextUtils.concat(spannableString, size))
                } else {
                    SpannableString(TextUtils.concat(size, spannableString))
                }
        }
        sizeTextView.text = spannableString
    }
}
