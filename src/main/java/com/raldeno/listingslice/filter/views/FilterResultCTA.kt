/*
 * A primary-styled call-to-action view that shows a formatted result count and swaps that text for
 * a progress bar while it is disabled.
 */
package com.raldeno.listingslice.filter.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.listingslice.R
import com.raldeno.pandakit.databinding.ViewProgressCtaBinding

class FilterResultCTA(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val binding = ViewProgressCtaBinding.inflate(LayoutInflater.from(context), this)

    init {
        background = drawable(R.drawable.bg_btn_primary)
    }

    /**
     * The enabled state doubles as a loading indicator: when disabled, the count text is hidden
     * and the progress bar is shown in its place.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        with(binding) {
            resultTextView.isVisible = enabled
            workingProgressBar.isVisible = !enabled
        }
    }

    /**
     * The count is turned into a string before formatting, so 42 fills the resource's placeholder
     * as "42".
     */
    fun setTotalCount(count: Int) {
        binding.resultTextView.text =
            context.getString(R.string.listing_showResultsWithFormatRefine, count.toString())
    }
}
