/*
 * Custom View that draws one line: a title, then a bracketed description after a spacing_XS gap,
 * each cut with "..." when it would overrun the view width. Assigning content precomputes
 * per-character end positions, and onDraw uses them to count how many leading characters fit
 * before the ellipsis. When the title alone overflows, only the shortened title is drawn and the
 * description is skipped.
 */
package com.raldeno.listingslice.filter.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import com.raldeno.listingslice.R

class FilterSubHeaderTextView(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {

    /**
     * Callers only need to assign this. The setter rebuilds both position lists and invalidates,
     * and a null or empty string leaves its list null.
     */
    var content: Content? = null
        set(value) {
            field = value
            titleEndPositions = value
                ?.title
                ?.takeIf { it.isNotEmpty() }
                ?.let { title ->
                    val widths = FloatArray(title.length)
                    paintForTitle.getTextWidths(title, widths)
                    // onDraw treats this result as ascending end positions, with the last entry
                    // taken as the full text width.
                    getToEndPositionList(widths)
                }
            descriptionEndPositions = value
                ?.description
                ?.takeIf { it.isNotEmpty() }
                ?.let { title ->
                    val widths = FloatArray(title.length)
                    paintForTitle.getTextWidths(title, widths)
                    getToEndPositionList(widths)
                }
            invalidate()
        }

    /**
     * Both paints are built on first use, which for paintForTitle is the first content assignment.
     */
    private val paintForDescription by lazy { context.paintForDescriptionOf(this) }
    private val paintForTitle by lazy { context.paintForTitleOf(this) }
    private var titleEndPositions: List<Float>? = null
    private var descriptionEndPositions: List<Float>? = null

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val content = content ?: return
        val totalWidth = width.toFloat()
        var startX = 0f

        titleEndPositions?.takeIf { it.isNotEmpty() }?.let { positions ->
            val totalTitleWidth = positions.last()
            // A gray title is drawn with the description paint, while its fit is still checked
            // against the title paint's measurements.
            val paint = if (content.isTitleColorGray) paintForDescription else paintForTitle
            val fontMetrics = paint.fontMetrics

            if (totalTitleWidth > totalWidth) {
                // draw title with ellipsize
                val edge = totalWidth - paintForTitle.measureText("...")
                // Positions ascend, so this counts the leading characters that fit. For example,
                // positions [10,20,30,40] in a 35px view with "..." measuring 9 give edge 26, so
                // the first two characters are drawn followed by "...".
                val max = positions.filter { it <= edge }.size
                canvas?.drawText(
                    content.title.take(max) + "...",
                    0f,
                    centerBaselineForHeight(fontMetrics, height),
                    paint
                )
                // Returning here leaves no room for the description, so it is not drawn.
                return@onDraw
            }
            // else draw title
            canvas?.drawText(
                content.title,
                0f,
                centerBaselineForHeight(fontMetrics, height),
                paint
            )
            // The description starts where the title ends.
            startX += totalTitleWidth
        }

        // draw description after a small gap
        startX += context.resources.getDimensionPixelOffset(R.dimen.spacing_XS)
        val edge = width - startX
        descriptionEndPositions?.let { positions ->
            val description = content.description
            if (description == null || positions.isEmpty()) return
            val total = positions.last()
            val bracketsWidth = paintForDescription.measureText("()")
            // Reserves room for the surrounding brackets before the fit check.
            val edge2 = edge - bracketsWidth
            if (total <= edge2) {
                // draw description directly
                canvas?.drawText(
                    "($description)",
                    startX,
                    centerBaselineForHeight(paintForDescription.fontMetrics, height),
                    paintForDescription
                )
            } else {
                // draw description with ellipsize
                val edge3 = edge2 - paintForDescription.measureText("...")
                // For example, with 50px left, brackets at 6 and "..." at 9, edge3 is 35.
                // Positions [12,24,36] then give 2, drawing the first two characters as "(xx...)".
                val max = positions.filter { it <= edge3 }.size
                canvas?.drawText(
                    "(" + description.substring(0, max) + "...)",
                    startX,
                    centerBaselineForHeight(paintForDescription.fontMetrics, height),
                    paintForDescription
                )
            }
        }
    }

    /**
     * Holds what the view draws. A null description draws no bracketed part.
     */
    data class Content(
        val title: String,
        val isTitleColorGray: Boolean,
        val description: String?
    )
}
