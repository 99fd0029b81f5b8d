/*
 * Grows and shrinks a header view by changing its layout height. onMove adds drag distance, and
 * the caller checks isReleaseToRefresh when the drag ends. onRefresh animates the header to full
 * height and shows progress, and refreshComplete animates it back to zero. isRefreshing tracks the
 * span between those two calls.
 */
package com.raldeno.appkit.ui.recycleview

import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import com.raldeno.appkit.databinding.ViewRefreshableHeaderBinding
import com.raldeno.appkit.ui.views.RefreshableHeaderView

private const val HEADER_HEIGHT_DP = 56
private const val SCROLL_DURATION_MS = 300L

/**
 * A pull-to-refresh header for the top of [parent]'s content: [onMove] pulls it open, and released
 * at its full height ([measuredHeight]) it refreshes, showing a spinner until [refreshComplete].
 */
class RefreshHeader(context: Context, parent: ViewGroup) {
    /**
     * The header starts at zero height, so it stays hidden until it is pulled.
     */
    private val headerView = RefreshableHeaderView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
    }
    val binder: ViewRefreshableHeaderBinding get() = headerView.binding
    /**
     * 56dp in pixels. For example, at density 2.75 this is 154 px.
     */
    val measuredHeight: Int = (HEADER_HEIGHT_DP * parent.resources.displayMetrics.density).toInt()
    var isRefreshing = false
        private set
    val visibleHeight: Int get() = headerView.layoutParams.height
    val isReleaseToRefresh: Boolean get() = visibleHeight >= measuredHeight

    fun onMove(delta: Float) {
        // At zero height only a downward (positive) delta opens the header. Once it is open, any
        // delta applies, and setVisibleHeight clamps the result at zero.
        if (visibleHeight > 0 || delta > 0) setVisibleHeight((visibleHeight + delta).toInt())
    }

    fun onRefresh() {
        isRefreshing = true
        headerView.updateView(showProgress = true)
        smoothScrollTo(measuredHeight)
    }

    fun refreshComplete() {
        isRefreshing = false
        headerView.updateView(showProgress = false)
        smoothScrollTo(0)
    }

    /** Animates the header to [height] pixels open. */
    fun smoothScrollTo(height: Int) {
        // Animates from the current height, wherever a drag left it.
        ValueAnimator.ofInt(visibleHeight, height).apply {
            duration = SCROLL_DURATION_MS
            addUpdateListener { setVisibleHeight(it.animatedValue as Int) }
        }.start()
    }

    private fun setVisibleHeight(height: Int) {
        // Reassigns layoutParams rather than only mutating the height, so the view lays out again.
        headerView.layoutParams = headerView.layoutParams.apply { this.height = height.coerceAtLeast(0) }
    }
}
