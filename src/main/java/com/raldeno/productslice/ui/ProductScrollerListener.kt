/*
 * Drives header effects from RecyclerView scrolling. On each scroll it scans the attached
 * children, gives the first row a parallax shift, fades the tab strip and toolbar based on the
 * second row's position, and reports the topmost row below the header. The host can pause
 * reporting with setShouldReportTopmost. Any scroll state other than settling turns reporting back
 * on.
 */
package com.raldeno.productslice.ui

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.utils.getStatusBarHeight
import com.raldeno.productslice.R
import com.raldeno.productslice.common.getAnimatedValue

class ProductScrollerListener(
    private val onToolbarAlphaChanged: (Float) -> Unit,
    private val onTabAlphaChanged: (Float) -> Unit,
    private val onTopmostIndexUpdated: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    private val navbarStartY by lazy { R.dimen.toolbar_min_height.dimen().toFloat() }
    /**
     * Negative, so the tab strip reaches full alpha once row 1's y is 50dp above the list top; at
     * -25dp it is 0.5.
     */
    private val flEndY by lazy { (-50).dp2px.toFloat() }

    private var shouldReportTopmost: Boolean = true

    companion object {
        val totalHeaderHeight by lazy {
            (104.dp2px + getStatusBarHeight())
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
            shouldReportTopmost = true
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val childCount = recyclerView.childCount
        var topmostIndex: Int = Int.MAX_VALUE

        if (childCount > 0) {
            for (i in 0 until childCount) {
                val itemView = recyclerView.getChildAt(i)
                // This holds the adapter position, which picks both the topmost row and the effect
                // applied.
                val viewType = recyclerView.getChildAdapterPosition(itemView)
                if (itemView.bottom > totalHeaderHeight && viewType < topmostIndex) {
                    topmostIndex = viewType
                }
                when (viewType) {
                    0 -> {
                        // Shifts row 0 by half its scroll-off distance, for example top -200px
                        // gives translationY 100px.
                        itemView.translationY = -itemView.top / 2f
                    }
                    1 -> {
                        onTabAlphaChanged(
                            getAnimatedValue(0f, 1f, 0f, flEndY, itemView.y)
                        )
                        onToolbarAlphaChanged(
                            getAnimatedValue(0f, 1f, navbarStartY, 0f, itemView.y)
                        )
                    }
                }
            }
        }

        // When no child shows below the header at position 0 or 1, both fade to full. This
        // includes having no children, where topmostIndex stays Int.MAX_VALUE.
        if (topmostIndex > 1) {
            onTabAlphaChanged(1f)
            onToolbarAlphaChanged(1f)
        }
        if (shouldReportTopmost) {
            // Subtracting 2 skips positions 0 and 1, so position 2 reports 0.
            onTopmostIndexUpdated(topmostIndex - 2)
        }
    }

    fun setShouldReportTopmost(reportTopmost: Boolean) {
        shouldReportTopmost = reportTopmost
    }
}
