/*
 * Draws a horizontal row of plain views, one per page, whose backgrounds show which page is
 * selected. configurePageIndicator stores the page count, style and selection mode, then rebuilds
 * the children with page 0 shown as selected. setSelectedPage later only swaps backgrounds on
 * those children. Both paths pick the drawable through getIndicatorResource, which reads the
 * stored style and mode, so configurePageIndicator must run first.
 */
package com.raldeno.branding.pdp

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.raldeno.branding.R
import com.raldeno.branding.extensions.isRTL
import com.raldeno.branding.utils.dp

/**
 * The widget showing the page index and indicator.
 */
class FFbPageIndicatorStatic @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Stays -1 until configurePageIndicator runs, so the range in setSelectedPage is empty and the
     * call does nothing before then.
     */
    private var totalPages = -1
    private var indicatorType: PageIndicatorType = PageIndicatorType.Dot()
    private var markPreviousAsSelected = false

    sealed class PageIndicatorType(
        @DrawableRes open val selected: Int,
        @DrawableRes open val unselected: Int,
        open val height: Int,
        open val width: Int,
        open val weight: Int,
        open val spacing: Int
    ) {
        /**
         * Items are a fixed 7 by 7 dp with 10 dp between them and no weight, so the row is only as
         * wide as its dots and the centre gravity set in init places it.
         */
        data class Dot(
            @DrawableRes override val selected: Int = R.drawable.ffb_black_circle,
            @DrawableRes override val unselected: Int = R.drawable.ffb_gray_circle,
            override val height: Int = 7,
            override val width: Int = 7,
            override val weight: Int = 0,
            override val spacing: Int = 10
        ) : PageIndicatorType(
            selected,
            unselected,
            height,
            width,
            weight,
            spacing
        )

        /**
         * Zero width with weight 1 lets the dashes split the available width equally; each is 2 dp
         * tall with 4 dp gaps.
         */
        data class Dash(
            @DrawableRes override val selected: Int = R.drawable.ffb_black_dash,
            @DrawableRes override val unselected: Int = R.drawable.ffb_grey_dash,
            override val height: Int = 2,
            override val width: Int = 0,
            override val weight: Int = 1,
            override val spacing: Int = 4,
        ) : PageIndicatorType(
            selected,
            unselected,
            height,
            width,
            weight,
            spacing
        )
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * Builds the page indicator layout.
     * @param totalPages Total items to be shown.
     * @param indicatorType The kind of indicator to be shown.
     * @param markPreviousAsSelected Sets the items before selected position as fully selected.
     */
    @JvmOverloads
    fun configurePageIndicator(
        totalPages: Int,
        indicatorType: PageIndicatorType = PageIndicatorType.Dash(),
        markPreviousAsSelected: Boolean = false
    ) {
        this@FFbPageIndicatorStatic.indicatorType = indicatorType
        this@FFbPageIndicatorStatic.totalPages = totalPages
        this@FFbPageIndicatorStatic.markPreviousAsSelected = markPreviousAsSelected
        // Clearing first stops a repeat call from adding a second set of items, which keeps each
        // child index equal to its page position.
        removeAllViews()
        (0 until this@FFbPageIndicatorStatic.totalPages).forEach { position ->
            val item = View(context)
            // The last item gets no trailing gap, so spacing only sits between items.
            val lastItem = position == totalPages - 1

            // Every item is built as if page 0 were selected; in marked mode this still marks only
            // page 0, since no position lies below it.
            item.setBackgroundResource(getIndicatorResource(position, 0))

            val params =
                LayoutParams(
                    indicatorType.width.dp,
                    indicatorType.height.dp,
                    indicatorType.weight.dp.toFloat()
                )

            // setMargins takes left, top, right, bottom; right-to-left rows start from the right,
            // so the gap goes on the left to stay between neighbours.
            if (item.resources.isRTL()) {
                params.setMargins(
                    if (lastItem) 0.dp else indicatorType.spacing.dp,
                    16.dp,
                    0.dp,
                    16.dp
                )
            } else {
                params.setMargins(
                    0.dp,
                    16.dp,
                    if (lastItem) 0.dp else indicatorType.spacing.dp,
                    16.dp
                )
            }

            addView(
                item,
                params
            )
        }
    }

    private fun getIndicatorResource(position: Int, selectedPosition: Int): Int {
        // With 4 pages and selectedPosition 2, marked mode gives pages 0, 1 and 2 the selected
        // drawable and page 3 the unselected one; otherwise only page 2 is selected.
        return if (markPreviousAsSelected) {
            if (position <= selectedPosition) {
                indicatorType.selected
            } else {
                indicatorType.unselected
            }
        } else {
            if (position == selectedPosition) {
                indicatorType.selected
            } else {
                indicatorType.unselected
            }
        }
    }

    /**
     * Moves the shown selected indicator to the given position.
     */
    fun setSelectedPage(newlySelectedPosition: Int) {
        (0 until totalPages).forEach {
            // getChildAt returns null for a missing index, which the safe call skips; a negative
            // position leaves every item unselected.
            getChildAt(it)?.setBackgroundResource(
                getIndicatorResource(
                    it,
                    newlySelectedPosition
                )
            )
        }
    }
}
