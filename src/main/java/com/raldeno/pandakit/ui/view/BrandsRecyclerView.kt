/*
 * Draws a column of section tags over the end edge of a brand list and scrolls to a section's
 * first brand when a tag is touched. Drawing and touch handling share one row geometry, derived
 * from the text size, the view height and the tag count from the data source.
 */
package com.raldeno.pandakit.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A brand list with its section tags as an index along the end edge; touching a tag scrolls to its first brand. */
class BrandsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    interface DataSource {
        fun getAllTags(): List<String>
        fun isSectionSelected(index: Int): Boolean

        /** The adapter position of the first brand of section [position], if any. */
        fun findBrandIndex(position: Int): Int?
    }

    var dataSource: DataSource? = null
        set(value) {
            field = value
            invalidate()
        }

    private val indexPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }
    private val indexWidth get() = indexPaint.textSize * 2
    private val tags get() = dataSource?.getAllTags().orEmpty()
    /**
     * Rows are 1.5 text sizes tall unless the tags don't fit; e.g. 33 px text in a 600 px view
     * with 30 tags gives min(49.5, 20) = 20 px rows. coerceAtLeast avoids dividing by zero with no
     * tags.
     */
    private val rowHeight get() = minOf(indexPaint.textSize * 1.5f, height.toFloat() / tags.size.coerceAtLeast(1))
    /**
     * Centres the column vertically; 30 rows of 20 px in 600 px start at 0.
     */
    private val indexTop get() = (height - rowHeight * tags.size) / 2

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val x = width - paddingEnd - indexWidth / 2
        tags.forEachIndexed { index, tag ->
            indexPaint.isFakeBoldText = dataSource?.isSectionSelected(index) == true
            // The baseline sits half a text size below the row's middle, which roughly centres the
            // text in its row.
            canvas.drawText(tag, x, indexTop + rowHeight * index + (rowHeight + indexPaint.textSize) / 2, indexPaint)
        }
    }

    private fun isOnIndex(e: MotionEvent) = tags.isNotEmpty() && e.x >= width - paddingEnd - indexWidth

    /**
     * Takes the whole gesture once it starts on the index strip, so item views beneath the strip
     * never receive it.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = isOnIndex(e) || super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (!isOnIndex(e)) return super.onTouchEvent(e)
        // Maps the touch height to a row; touches above or below the column clamp to the first or
        // last tag.
        val section = ((e.y - indexTop) / rowHeight).toInt().coerceIn(0, tags.lastIndex)
        dataSource?.findBrandIndex(section)?.let { position ->
            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0) ?: scrollToPosition(position)
        }
        return true
    }
}
