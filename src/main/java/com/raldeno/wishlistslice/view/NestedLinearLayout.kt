/*
 * A LinearLayout that inflates its nested-list binding into itself and bases its vertical scroll
 * check only on that child list.
 */
package com.raldeno.wishlistslice.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.raldeno.wishlistslice.databinding.ViewNestedLinearLayoutBinding

class NestedLinearLayout(context: Context, attributes: AttributeSet) :
    LinearLayout(context, attributes) {
    /**
     * The binding is built during construction with this layout as the parent.
     */
    val binding = ViewNestedLinearLayoutBinding.inflate(LayoutInflater.from(context), this)

    // Vertical scrolling is delegated to the nested list while it is shown.
    override fun canScrollVertically(direction: Int): Boolean {
        return with(binding.wishList) {
            // A hidden list returns false whatever its content, so this layout then reports no
            // vertical scroll.
            isVisible && canScrollVertically(direction)
        }
    }
}
