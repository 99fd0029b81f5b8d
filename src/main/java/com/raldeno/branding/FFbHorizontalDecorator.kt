package com.raldeno.branding

import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

/**
A custom [RecyclerView.ItemDecoration] implementation with adjustable spacing between items.
The decorator adds spacing between items in a horizontal RecyclerView and side padding
before the first and after the last item.

@param space the dimension resource id of the spacing between items.
 */
@StabilityInferred(parameters = 0)
class FFbHorizontalDecorator(val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view that is being removed can report NO_POSITION. It then gets no offsets.
        val position = parent.getChildLayoutPosition(view)
        // With no adapter, itemCount - 1 is -2, so no item takes the last-item branch.
        val itemCount = parent.adapter?.itemCount ?: RecyclerView.NO_POSITION
        val spacingInPixels = view.resources.getDimensionPixelOffset(space)
        val basePadding =
            view.resources.getDimensionPixelOffset(R.dimen.spacing_home_module_side_padding)
        // Neighbours each add half, so the gap between two items is the full spacing. For example,
        // 16px gives 8px on each side, and an odd pixel is dropped.
        val halfSpace = spacingInPixels / 2
        if (position != RecyclerView.NO_POSITION) {
            when (position) {
                0 -> {
                    // In RTL the first item sits at the right edge, so the outer padding goes on
                    // the right.
                    if (parent.layoutManager?.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        outRect.left = halfSpace
                        outRect.right = basePadding
                    } else {
                        outRect.left = basePadding
                        outRect.right = halfSpace
                    }
                }

                // With a single item, position 0 matches the first branch, so this branch is not
                // reached.
                itemCount - 1 -> {
                    if (parent.layoutManager?.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        outRect.left = basePadding
                        outRect.right = halfSpace
                    } else {
                        outRect.left = halfSpace
                        outRect.right = basePadding
                    }
                }

                else -> {
                    outRect.left = halfSpace
                    outRect.right = halfSpace
                }
            }
        }
    }

}
