package com.raldeno.ui.listeners

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView listener that wraps different calls for each part of the base class.
 *
 * Parameters:
 *   [onInterceptTouch] - called when onInterceptTouchEvent is executed
 *   [onTouch]          - called when onTouchEvent is executed
 *   [onRequestDisallowInterceptTouch] - called when onRequestDisallowInterceptTouchEvent is executed
 */
class OnItemTouchListenerWrapper(
    private val onInterceptTouch: (rv: RecyclerView, e: MotionEvent) -> Boolean = { _, _ -> false },
    private val onTouch: (rv: RecyclerView, event: MotionEvent) -> Unit = { _, _ -> Unit },
    private val onRequestDisallowInterceptTouch: (disallowIntercept: Boolean) -> Unit = { disallowIntercept: Boolean -> },
) : RecyclerView.OnItemTouchListener {
    // Returning true claims the gesture, so later events go to onTouchEvent instead of the
    // children; the default never intercepts.
    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ): Boolean = onInterceptTouch(rv, e)

    // The default callback ignores the request.
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        onRequestDisallowInterceptTouch(disallowIntercept)
    }

    override fun onTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ) {
        onTouch(rv, e)
    }
}
