/*
 * Draws sticky section headers over a brand list. getItemOffsets reserves a header-high gap above
 * each section's first item, and onDrawOver paints a header into that gap for every section
 * visible on screen, pinning the topmost one to the list's top and letting a lower header push it
 * upward as it arrives. Both methods rely on DataSource, which must agree on which positions start
 * a section and which title each position carries.
 */
package com.raldeno.listingslice.filter.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.sp2px
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.models.FilterBrandsSection

/**
 * Decorate a recycleView with section headers
 * The dataSource needs to have its elements sorted correctly so that this can work
 */
class FilterBrandSectionDecoration(val context: Context, val dataSource: DataSource) : RecyclerView.ItemDecoration() {
    /**
     * Height of each header and of the gap reserved above a section's first item.
     */
    private val viewHeight: Int = context.resources.getDimensionPixelSize(R.dimen.view_height_filter_brand_header)
    /**
     * Paints are built lazily, on the first draw.
     */
    private val backgroundPaint by lazy { Paint().apply { color = context.getColor(R.color.ff_background) } }
    private val latinTitlePaint by lazy {
        TextPaint(android.graphics.Paint.SUBPIXEL_TEXT_FLAG or android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 18.sp2px.toFloat()
            typeface = ResourcesCompat.getFont((context), R.font.ffb_basis_bold)
            color = context.getColor(R.color.text)
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
        }
    }
    /**
     * Used for titles not found in FilterBrandsSection.sections.
     */
    private val chineseTitlePaint by lazy {
        TextPaint(android.graphics.Paint.SUBPIXEL_TEXT_FLAG or android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            textSize = context.resources.getDimension(R.dimen.font_large)
            typeface = Typeface.create(ResourcesCompat.getFont((context), R.font.noto_sans_bold), Typeface.BOLD)
            color = context.getColor(R.color.text)
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
        }
    }
    val paddingRightForIndex: Int = context.resources.getDimensionPixelSize(R.dimen.view_width_refine_brand_index)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (dataSource.isFirsItemInSection(position)) {
            outRect.top = viewHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = parent.paddingLeft.toFloat()
        // Headers stop short of the right edge by paddingRightForIndex.
        val right = (parent.width - parent.paddingRight - paddingRightForIndex).toFloat()
        var bottom: Float? = null

        val visibleViewCount = parent.childCount
        var lastTitle = ""
        val displayedViews = mutableListOf<View>()
        val sectionTitles = mutableMapOf<View, String>()

        for (i in 0 until visibleViewCount) {
            val view = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(view)
            if (position >= 0) {
                val sectionTitle = dataSource.sectionTitle(position)
                // The first visible child with a non-empty title always counts, since lastTitle
                // starts empty, so the topmost section gets a header even when its first item has
                // scrolled away.
                if (sectionTitle.isNotEmpty() && sectionTitle != lastTitle) {
                    displayedViews.add(view)
                    sectionTitles[view] = sectionTitle
                }
                lastTitle = sectionTitle
            }
        }

        // Walking bottom-up lets each header see where the one below it starts, kept in bottom.
        // With viewHeight 40, a lower section at top 60 draws at 20..60; the upper header would
        // sit at 0..40 but is clamped to -20..20, so it is pushed up by 20.
        displayedViews.reversed().forEach { currentFirstView ->
            sectionTitles[currentFirstView]?.let { title: String ->
                var greaterOfChildTopAndHeaderTop = Math.max(currentFirstView.top, viewHeight).toFloat()
                // the brand overlapping header
                bottom?.let {
                    if (it.toFloat() < greaterOfChildTopAndHeaderTop) {
                        greaterOfChildTopAndHeaderTop = it
                    }
                }
                // bottom now holds this header's top edge for the next header above.
                bottom = greaterOfChildTopAndHeaderTop - viewHeight
                bottom?.let {
                    c.drawRect(
                        /* left = */ left,
                        /* top = */ it,
                        /* right = */ right,
                        /* bottom = */ greaterOfChildTopAndHeaderTop,
                        /* paint = */ backgroundPaint
                    )

                    // align vertical center
                    val verticalFontOffset = (latinTitlePaint.fontMetrics.bottom - latinTitlePaint.fontMetrics.top) / 2.0 - latinTitlePaint.fontMetrics.bottom
                    // The baseline is the header centre plus half the font height minus its
                    // descent, which centres the glyphs vertically.
                    c.drawText(
                        /* text = */ title,
                        /* x = */ left + context.resources.getDimensionPixelSize(R.dimen.dynamic_spacing_M),
                        /* y = */ (greaterOfChildTopAndHeaderTop - (viewHeight / 2.0) + verticalFontOffset).toFloat(),
                        /* paint = */ if (FilterBrandsSection.sections.contains(title)) latinTitlePaint else chineseTitlePaint
                    )
                }
            }
        }
    }

    interface DataSource {
        fun isFirsItemInSection(position: Int): Boolean
        fun sectionTitle(position: Int): String
    }
}
