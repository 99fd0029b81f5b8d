/*
 * Renders the "find out why" link in the size sheet's price message. A tap sends
 * RESULT_FIND_OUT_WHY to the caller through the sheet's triggerOnResult.
 */
package com.raldeno.farfetchshop.features.sizeguide

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.os.bundleOf
import com.raldeno.branding.R
import com.raldeno.farfetchshop.extensions.getColor

class FindOutWhyClickableSpan(private val fragment: SelectSizeSheetFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val bundle = bundleOf("result" to SelectSizeSheetFragment.RESULT_FIND_OUT_WHY)
        fragment.triggerOnResult(bundle)
    }

    /**
     * The link style follows the pressed state of the sheet's duplicatesMsgLabel: pressed means no
     * underline on brand3, otherwise underlined on background, and then the label is redrawn.
     */
    override fun updateDrawState(paint: TextPaint) {
        fragment.duplicatesMsgLabel.run {
            if (isPressed) {
                paint.isUnderlineText = false
                paint.bgColor = getColor(R.color.brand3)
            } else {
                paint.isUnderlineText = true
                paint.bgColor = getColor(R.color.background)
            }
            invalidate()
        }
    }
}
