/*
 * Binds a header range row. Its title is set right away, and once Glide finishes loading
 * mediaLink, that image is placed as the left compound drawable of the same TextView.
 */
package com.raldeno.categoryslice.adapters

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.raldeno.categoryslice.databinding.ListItemRangeItemHeaderBinding
import com.raldeno.categoryslice.model.RangeItem

class RangeHeaderVH(private val binding: ListItemRangeItemHeaderBinding) :
    RangeVH(binding.root) {

    override fun bind(rangeItem: RangeItem) {
        with(binding) {
            tvHeaderContent.setText(rangeItem.title)

            // Glide is scoped to itemView and loads into a custom target rather than an ImageView,
            // because the image goes into the TextView's left drawable slot.
            Glide.with(itemView)
                .asDrawable()
                .load(rangeItem.mediaLink)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // This variant applies the drawable's intrinsic bounds, unlike
                        // setCompoundDrawables, which uses the drawable's own bounds.
                        binding.tvHeaderContent.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                    }

                    // Nothing is removed when the load is cleared, so the last drawable stays on
                    // the TextView until another load replaces it.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }
}
