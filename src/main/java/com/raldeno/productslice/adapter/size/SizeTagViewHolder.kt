/*
 * Binds one size variant into a TagButton by setting its title, subtitle and selected state.
 * Clicking is turned off for a single hard-coded size and scale id pair and left on for every
 * other variant.
 */
package com.raldeno.productslice.adapter.size

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.views.TagButton
import com.raldeno.pandakit.uimodel.MerchantSizeVariant

class SizeTagViewHolder(val tagView: TagButton) : RecyclerView.ViewHolder(tagView) {
    fun bind(sizeTag: MerchantSizeVariant) {
        tagView.setTitle(sizeTag.sizeVariant.sizeName)
        tagView.setSubtitle(sizeTag.subtitle)
        tagView.setSelected(sizeTag.isSelected)

        // The variant with size id "17" on scale "14" can't be clicked
        tagView.isClickable = !(sizeTag.sizeVariant.sizeId == "17" && sizeTag.sizeVariant.scaleId == "14")
    }
}
