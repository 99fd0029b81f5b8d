/*
 * Binds the size section header. It shows the title, shows the size chart text underlined across
 * its full length, and sets the model's click listener on the whole header. Models of any other
 * type are ignored.
 */
package com.raldeno.listingslice.filter.viewholders

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import com.raldeno.listingslice.databinding.ListHeaderFilterPageSizeBinding
import com.raldeno.listingslice.filter.models.FilterItemSizeHeaderModel
import com.raldeno.listingslice.filter.models.FilterItemUIModel

class FilterItemFoldableSizeHeaderViewHolder(
    val binding: ListHeaderFilterPageSizeBinding
) : FilterItemViewHolder(binding.root) {

    override fun bind(uiModel: FilterItemUIModel) {
        if (uiModel !is FilterItemSizeHeaderModel) return

        with(binding.tvTitle) {
            text = context.getString(uiModel.titleRes())
        }
        with(binding.tvSize) {
            val span = SpannableStringBuilder(context.getString(uiModel.sizeChartRes()))
            // The span covers the whole string. SPAN_EXCLUSIVE_INCLUSIVE also extends the
            // underline over text later inserted at the span's end.
            span.setSpan(
                UnderlineSpan(), 0, span.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            text = span
        }
        binding.root.setOnClickListener(uiModel.onClickListener())
    }
}
