/*
 * Two passes share one test. getItemOffsets reserves headerHeight above every row where the data
 * source says a section starts, and onDraw writes that row's tag into the reserved gap. Both
 * passes must agree for the text to land in empty space.
 */
package com.raldeno.pandakit.ui.itemdecoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/** Leaves [headerHeight] above the first brand of each section and draws the section's tag there. */
class BrandSectionDecoration(
    private val dataSource: DataSource,
    private val headerHeight: Int,
    private val textPaint: Paint,
) : RecyclerView.ItemDecoration() {

    interface DataSource {
        fun isNewBrandSection(position: Int): Boolean

        /** The section tag of the row at [position], e.g. "A". */
        fun getBrandIdAt(position: Int): String
    }

    /**
     * Returns the adapter position only for a row that starts a section. NO_POSITION yields null.
     */
    private fun startsSection(parent: RecyclerView, view: View): Int? =
        parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION && dataSource.isNewBrandSection(it) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (startsSection(parent, view) != null) outRect.top = headerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Centres the text vertically, using the fact that ascent is negative. For example, with a
        // height of 40, an ascent of -30 and a descent of 8, the baseline is 31, which puts the
        // text's middle at 20.
        val baselineOffset = (headerHeight - textPaint.descent() - textPaint.ascent()) / 2
        parent.children.forEach { child ->
            val position = startsSection(parent, child) ?: return@forEach
            // The header area is the headerHeight gap directly above the child's top.
            val top = child.top - headerHeight
            // The tag starts at the parent's start padding. It is drawn in onDraw, so the items
            // paint over it.
            c.drawText(dataSource.getBrandIdAt(position), parent.paddingStart.toFloat(), top + baselineOffset, textPaint)
        }
    }
}
