/*
 * Keeps a nested scrollable child from losing its gestures to the nearest enclosing RecyclerView.
 * Each intercepted down event records the touch origin and blocks ancestor interception; each
 * later move, measured from that origin, releases the gesture to ancestors only when it runs along
 * the outer list's axis and the first child cannot scroll further that way.
 */
package com.raldeno.homeslice.views.recycleview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class NestedRecycleViewScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f

    init {
        val config = ViewConfiguration.get(context)
        touchSlop = config.scaledTouchSlop
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Finger travel is opposite to scroll direction: dx = +30 gives direction -1, asking
        // whether the child can scroll back toward its start.
        val direction = -Math.signum(delta).toInt()
        // 0 and 1 are the values of RecyclerView.HORIZONTAL and VERTICAL; with no child the answer
        // is false.
        return when (orientation) {
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> false
        }
    }

    private fun getChild(): View? {
        return when (childCount > 0) {
            true -> getChildAt(0)
            false -> null
        }
    }

    private fun getParentView(): RecyclerView? {
        var tempView: View? = parent as? View
        while (tempView != null && tempView !is RecyclerView) {
            tempView = tempView.parent as? View
        }
        return tempView as? RecyclerView
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        // A null RecyclerView or layout manager fails the type check below, so the event is
        // ignored.
        getParentView()?.layoutManager.let {
            if (it is LinearLayoutManager) {
                val orientation = it.orientation
                if (e.action == MotionEvent.ACTION_DOWN) {
                    initialX = e.x
                    initialY = e.y
                    parent.requestDisallowInterceptTouchEvent(true)
                } else if (e.action == MotionEvent.ACTION_MOVE) {
                    val dx = e.x - initialX
                    val dy = e.y - initialY
                    val isHorizontal = orientation == RecyclerView.HORIZONTAL
                    // Halving the outer list's axis makes a drag count as along it only when
                    // clearly so: a horizontal outer list with dx=40 and dy=25 gives xDiff 20 and
                    // yDiff 25, so the child keeps the gesture.
                    val xDiff = Math.abs(dx) * if (isHorizontal) 0.5f else 1f
                    val yDiff = Math.abs(dy) * if (isHorizontal) 1f else 0.5f

                    if (xDiff > touchSlop || yDiff > touchSlop) {
                        if (isHorizontal == yDiff > xDiff) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            if (canChildScroll(orientation, if (isHorizontal) dx else dy)) {
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }
}
