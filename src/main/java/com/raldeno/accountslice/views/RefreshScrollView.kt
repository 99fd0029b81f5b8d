/*
 * Adds pull-to-refresh to a ScrollView by putting a RefreshHeader at the top of its first child,
 * but only when that child is a vertical LinearLayout. While the content is scrolled to the top,
 * finger drags resize the header, and once the header is more than 1 pixel tall this view consumes
 * the move itself. On release the header either starts a refresh and tells the listener, or
 * springs back. Callers must call refreshComplete when loading ends.
 */
package com.raldeno.accountslice.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

import com.raldeno.appkit.ui.recycleview.RefreshHeader

open class RefreshScrollView(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    private var lastY = -1f
    private var refreshHeader: RefreshHeader? = null

    private var onRefreshListener: OnRefreshListener? = null

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // A lastY of -1 means there is no reference point yet, so a move that arrives first gives
        // a delta of zero instead of a jump.
        if (lastY == -1f) {
            lastY = e.rawY
        }
        when (e.action) {
            MotionEvent.ACTION_DOWN -> lastY = e.rawY
            MotionEvent.ACTION_MOVE -> {
                if (scrollY > 0)
                    return super.onTouchEvent(e)
                // The header gets a third of the finger travel: moving from rawY 400 to 430 gives
                // deltaY 30 and onMove(10).
                val deltaY = e.rawY - lastY
                lastY = e.rawY
                refreshHeader?.onMove(deltaY / 3)
                if (refreshHeader?.visibleHeight ?: 0 > 1) {
                    // 不给ScrollView响应
                    return true
                }
            }
            else -> {
                // This branch covers UP, CANCEL and every other action, so each ends the drag and
                // clears the reference point.
                lastY = -1f // reset
                refreshHeader?.apply {
                    if (isReleaseToRefresh) {
                        // A refresh starts only if the header was released past its threshold and
                        // is not already refreshing, so repeated releases do not fire onRefresh
                        // twice.
                        if (!isRefreshing) {
                            onRefresh()
                            onRefreshListener?.onRefresh()
                        } else
                            smoothScrollTo(measuredHeight)
                    } else {
                        if (!isRefreshing) {
                            smoothScrollTo(0)
                        } else
                            smoothScrollTo(measuredHeight)
                    }
                }
            }
        }
        return super.onTouchEvent(e)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        (getChildAt(0) as? LinearLayout)?.let {
            if (it.orientation != LinearLayout.VERTICAL)
                return@let
            RefreshHeader(it.context, it).apply {
                refreshHeader = this
                // Index 0 places the header above all existing content.
                it.addView(binder.root, 0)
            }
        }
    }

    fun refreshComplete() {
        refreshHeader?.refreshComplete()
        onRefreshListener?.onRefreshComplete()
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        onRefreshListener = listener
    }

    /**
     * Both methods have empty defaults, so implementers override only the callbacks they need.
     */
    interface OnRefreshListener {
        fun onRefresh() {}
        fun onRefreshComplete() {}
    }
}
