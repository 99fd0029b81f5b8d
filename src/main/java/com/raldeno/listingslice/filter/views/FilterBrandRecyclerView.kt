/*
 * Draws a column of section titles down the right edge of a list and turns taps and drags on that
 * column into scrolls to the matching section. The DataSource supplies titles, their selected
 * flags and the adapter position of each section. onLayout and setDataSource both call onReload,
 * which needs both the view size and the data source before it lays out the title positions and
 * the touch rectangle. Touches inside that rectangle are claimed in onInterceptTouchEvent and then
 * handled by onIndexTouchEvent, which maps the touch's y to a title index.
 */
package com.raldeno.listingslice.filter.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.listingslice.R

/**
 * Customized RecyclerView
 * Draws the section index titles from the data source along the right edge;
 * touching or dragging over them scrolls the list to the matching section.
 */
internal class FilterBrandRecyclerView(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet) {
    private lateinit var dataSource: DataSource
    /**
     * Set only by onReload when there is at least one title, so touch handling checks it is
     * initialized first.
     */
    private lateinit var indexTouchRect: Rect
    private val indexWidth: Float
    /**
     * True from an ACTION_DOWN inside the index until ACTION_UP or ACTION_CANCEL, so a drag keeps
     * scrolling even after leaving the rectangle.
     */
    private var isIndexing: Boolean = false
    /**
     * Precomputed title text and baseline positions, rebuilt by onReload and read by onDraw.
     */
    private var itemDataList: List<ItemData> = listOf()
    private lateinit var size: Size
    private val textPaint: TextPaint
    private val selectedTextPaint: TextPaint
    private var currentTouchingIndex: Int? = null

    init {
        indexWidth = context.resources.getDimension(R.dimen.view_width_refine_brand_index)
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
            typeface = ResourcesCompat.getFont(context, R.font.noto_sans_regular)
            color = resources.getColor(R.color.fill2, null)
            textSize = context.resources.getDimension(R.dimen.font_extra_small)
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
        }
        selectedTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
            typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.noto_sans_bold), Typeface.BOLD)
            color = resources.getColor(R.color.text, null)
            textSize = context.resources.getDimension(R.dimen.font_extra_small)
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
        }
    }

    private fun getIndexByY(y: Int): Int {
        // Uses the same line height as onReload, so rows here line up with the drawn titles.
        val lineHeight = (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top).toInt()
        // Integer division maps a y to a row, e.g. top 100, line height 20 and y 145 give (145 -
        // 100) / 20 = 2.
        return (y - indexTouchRect.top) / lineHeight
    }

    private fun moveToIndex(index: Int) {
        // Drags above or below the titles can give indexes outside the list; these are ignored.
        if (index < 0 || index >= dataSource.sectionTitles.size) {
            return
        }

        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        // A null position means the section has no row to scroll to.
        val position = dataSource.positionForIndex(index) ?: return
        // Offset 0 puts the section's first row at the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    private fun onIndexTouchEvent(e: MotionEvent): Boolean {
        if (!this::indexTouchRect.isInitialized) return false
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!indexTouchRect.contains(e.x.toInt(), e.y.toInt())) return false
                isIndexing = true
                val index = getIndexByY(e.y.toInt())
                moveToIndex(index)
                currentTouchingIndex = index
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isIndexing) return false
                val index = getIndexByY(e.y.toInt())
                moveToIndex(index)
                currentTouchingIndex = index
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!isIndexing) return false
                isIndexing = false
                currentTouchingIndex = null
            }
        }
        return true
    }

    // === Internal classes ===
    internal data class Size(
        val width: Float,
        val height: Float
    )

    internal data class ItemData(
        val text: String,
        val x: Float,
        val y: Float,
        val isSelected: Boolean
    )

    // === Override methods ===
    override fun onDraw(c: Canvas?) {
        super.onDraw(c)
        itemDataList.forEach { data ->
            c?.drawText(data.text, data.x, data.y, if (data.isSelected) selectedTextPaint else textPaint)
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // Claiming the event here keeps touches on the index away from the list's children and
        // sends them to onTouchEvent.
        return if (e != null && this::indexTouchRect.isInitialized && indexTouchRect.contains(e.x.toInt(), e.y.toInt())) {
            true
        } else {
            super.onInterceptTouchEvent(e)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Recomputed on every layout so title positions follow size changes.
        size = Size(
            width = width.toFloat(),
            height = height.toFloat()
        )
        onReload()
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e != null && onIndexTouchEvent(e)) return true
        return super.onTouchEvent(e)
    }

    // === Public interface ===
    fun setDataSource(dataSource: DataSource) {
        this.dataSource = dataSource
        onReload()
    }

    fun onReload() {
        if (!this::dataSource.isInitialized || !this::size.isInitialized) return
        val sectionTitles = dataSource.sectionTitles
        if (sectionTitles.isNotEmpty()) {
            // For example, font metrics top -16 and bottom 4 give a line height of 20 and a
            // baseline offset of 16.
            val lineHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
            val textOffsetY = lineHeight - textPaint.fontMetrics.bottom
            val totalLength = lineHeight * sectionTitles.size
            // Titles are centered vertically
            val spacingY = (size.height - totalLength) / 2
            itemDataList = sectionTitles.mapIndexed { indexInt, title ->
                val x = indexWidth / 2 + (size.width - indexWidth)
                val y = (lineHeight * indexInt + spacingY + textOffsetY)
                ItemData(
                    text = title,
                    x = x,
                    y = y,
                    isSelected = dataSource.isSelectedTitleForIndex(indexInt)
                )
            }
            // The touch rectangle spans the titles vertically, but its width comes from
            // dynamic_spacing_M, not from indexWidth.
            indexTouchRect = Rect(
                (size.width - context.resources.getDimensionPixelSize(R.dimen.dynamic_spacing_M)).toInt(), spacingY.toInt(), size.width.toInt(),
                (spacingY + totalLength).toInt()
            )
        }
        invalidate()
    }

    internal interface DataSource {
        /**
         * The order of these titles fixes each index passed to the other two methods.
         */
        val sectionTitles: List<String>
        fun isSelectedTitleForIndex(index: Int): Boolean
        fun positionForIndex(index: Int): Int?
    }
}
