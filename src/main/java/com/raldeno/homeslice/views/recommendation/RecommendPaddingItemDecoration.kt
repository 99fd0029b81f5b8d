/*
 * Adds grid spacing and divider lines around recommendation cards in a RecyclerView.
 * getItemOffsets reserves the space and onDraw paints lines of the divider colour into it. Both
 * act only on adapter positions above 0 whose HomePagedListAdapter data is a
 * RecommendationContentWidget. Each paint's stroke width is taken from its padding so the line
 * fills its gap, and the last grid row can be left without a bottom line.
 */
package com.raldeno.homeslice.views.recommendation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.R
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.homeslice.adapters.HomePagedListAdapter
import com.raldeno.homeslice.models.RecommendationContentWidget

/**
 * This class is used to add an item decorator to the recycler view list which is in normal shape.
 * */
class RecommendPaddingItemDecoration (
    private val horizontalPadding : Int,
    private val verticalPadding : Int,
    private val shouldHideLastLineVerticalPadding: Boolean = true,
    @ColorInt private val dividerColor: Int = colorInt(R.color.fill6)
) : RecyclerView.ItemDecoration() {

    /**
     * Stroke as wide as the horizontal padding, used for the line drawn along each card's right
     * edge.
     */
    private val horizontalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        strokeWidth = horizontalPadding.toFloat()
    }

    private val verticalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        strokeWidth = verticalPadding.toFloat()
    }

    /**
     * Reused for every child on every draw to receive its decorated bounds.
     */
    private val bound: Rect = Rect()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        try {
            val position: Int = parent.getChildAdapterPosition(view)
            // Covers NO_POSITION (-1), when the view has no adapter position, and also position 0,
            // which never gets spacing.
            if (position <= 0) {
                return
            }
            val data = ((parent.adapter) as? HomePagedListAdapter<*>)?.getItemDataType(position)
            data ?: return

            if (data !is RecommendationContentWidget) {
                return
            }

            // Each side takes half the gap, so two neighbouring cards add up to the full padding;
            // for example, 16 px gives 8 + 8.
            outRect.left = horizontalPadding / 2
            outRect.right = horizontalPadding / 2
            outRect.bottom = verticalPadding
        }catch (e: Exception) {

        }
    }

    override fun onDraw(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        try {
            canvas.save()

            // Needs a GridLayoutManager; any other manager makes this cast throw, and the catch
            // below skips drawing.
            val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            parent.children.forEach { view ->
                val position: Int = parent.getChildAdapterPosition(view)
                if (position <= 0) {
                    return@forEach
                }
                val data = ((parent.adapter) as? HomePagedListAdapter<*>)?.getItemDataType(position)
                data ?: return@forEach

                if (data !is RecommendationContentWidget) {
                    return@forEach
                }
                parent.getDecoratedBoundsWithMargins(
                        view, bound
                )

                //draw horizontal padding if has
                canvas.drawLine(bound.right.toFloat(), bound.top.toFloat(), bound.right.toFloat(), bound.bottom.toFloat(), horizontalPaint)

                val itemCount = parent.adapter?.itemCount ?: return@forEach
                // Size of the final row. With 10 items in 2 spans, rem gives 0, so the count is 2
                // and positions 8 and 9 skip the bottom line; with 11 items it gives 1, so only
                // position 10 skips it.
                val lastLineItemCount = itemCount.rem(spanCount).let {
                    if (it == 0) {
                        spanCount
                    } else {
                        it
                    }
                }
                //do not draw verticalPadding for items in the last line
                if (shouldHideLastLineVerticalPadding && position >= itemCount - lastLineItemCount) {
                    return@forEach
                }
                //draw vertical padding for items that are not in the last line.
                canvas.drawLine(bound.left.toFloat(), bound.bottom - verticalPadding / 2f, bound.right.toFloat(), bound.bottom - verticalPadding / 2f, verticalPaint)
            }
            canvas.restore()
        } catch (e: Exception) {

        }
    }
}
