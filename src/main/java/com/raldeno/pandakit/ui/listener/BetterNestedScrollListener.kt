package com.raldeno.pandakit.ui.listener

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Stops a list that is still settling from a fling as soon as it is touched again, so the touch
 * reaches the (nested) child under the finger at once instead of only halting the fling.
 */
class BetterNestedScrollListener : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN && scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            rv.stopScroll()
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
}

fun RecyclerView.bindBetterScrollListener(listener: BetterNestedScrollListener) {
    addOnScrollListener(listener)
    addOnItemTouchListener(listener)
}
