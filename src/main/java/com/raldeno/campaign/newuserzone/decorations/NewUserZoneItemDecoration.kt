/*
 * Reserves space between single-span cells of a grid RecyclerView and draws divider lines into
 * that space. getItemOffsets pads each span-size-1 item sideways and below. onDraw then strokes
 * lines using the decorated bounds, which already include those offsets. Items spanning more than
 * one column, and any layout manager that is not a GridLayoutManager, get neither padding nor
 * lines. childBounds is shared across calls and overwritten for each child drawn.
 */
package com.raldeno.campaign.newuserzone.decorations

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.appConfig
import com.raldeno.campaign.R

class NewUserZoneItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Half the dimension, truncated to whole pixels: a 9px dimension gives 4.5 and then spacing 4.
     */
    private val spacing = (appConfig.appContext.resources.getDimension(R.dimen.item_decoration_new_user_zone) / 2).toInt()
    private val childBounds = Rect()
    val paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The stroke width is the full dimension, not the halved spacing.
            strokeWidth = appConfig.appContext.resources.getDimension(R.dimen.item_decoration_new_user_zone)
            color = ContextCompat.getColor(appConfig.appContext, R.color.fill6)
        }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val layoutManager =
            (parent.layoutManager as? GridLayoutManager)
                ?: return

        val viewPosition = parent.getChildAdapterPosition(view)
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(viewPosition, layoutManager.spanCount)

        val spanSize = layoutManager.spanSizeLookup.getSpanSize(viewPosition)
        // Items spanning more than one column keep whatever offsets super set.
        if (spanSize != 1) return
        // Column 0 is padded on its right and every other column on its left. In a two-column grid
        // with spacing 4, column 0 gets a right pad of 2 and column 1 a left pad of 2, leaving 4px
        // between them.
        if (spanIndex % layoutManager.spanCount == 0) {
            outRect.right = spacing / 2
        } else {
            outRect.left = spacing / 2
        }
        outRect.bottom = spacing
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.onDraw(c, parent, state)

        val layoutManager =
            (parent.layoutManager as? GridLayoutManager)
                ?: return

        val children = parent.children
        children.forEach { view ->
            parent.getDecoratedBoundsWithMargins(view, childBounds)
            val viewPosition = parent.getChildAdapterPosition(view)
            val spanSize = layoutManager.spanSizeLookup.getSpanSize(viewPosition)
            if (spanSize != 1) return@forEach
            // vertical
            val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(viewPosition, layoutManager.spanCount)
            // Only the first column gets a vertical line, drawn spacing / 2 beyond its decorated
            // right edge.
            if (spanIndex == 0) {
                val x = childBounds.right + spacing.toFloat() / 2
                c.drawLine(x, childBounds.top.toFloat(), x, childBounds.bottom.toFloat(), paint)
            }

            // horizontal
            val y = childBounds.bottom + spacing.toFloat() / 2
            // Every single-span item gets a horizontal line spacing / 2 below its decorated bottom
            // edge.
            c.drawLine(childBounds.left.toFloat(), y, childBounds.right.toFloat(), y, paint)
        }
    }
}
