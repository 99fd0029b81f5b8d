/*
 * Routes single taps that land in the header gap above adapter position 1 to the header
 * decoration. Each event goes through a gesture detector first, which reports true only for a
 * single tap-up. Then the visible children are searched for position 1, and the tap counts only if
 * its y lies between that child's decorated top and its own top. A matching tap goes to handleTap
 * and is consumed.
 */
package com.raldeno.productslice.ui

import android.content.Context
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

internal class ProductContentOnTouchListener(context: Context) :
    RecyclerView.SimpleOnItemTouchListener() {
    private val gestureDetector: GestureDetectorCompat =
        GestureDetectorCompat(context, SingleTagListener)
    var headerDecoration: ProductCardHeaderDecoration? = null

    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ): Boolean {
        if (gestureDetector.onTouchEvent(e)) {
            val childCount = rv.childCount
            for (index in 0 until childCount) {
                val child = rv.getChildAt(index)

                val layoutManager = rv.layoutManager ?: return false
                val adapterPosition = rv.getChildAdapterPosition(child)
                if (adapterPosition == 1 && e.y >= layoutManager.getDecoratedTop(child) && e.y <= child.top) {
                    headerDecoration?.handleTap(e.x, e.y)
                    // Returning true intercepts the gesture, so the RecyclerView does not pass
                    // this tap on to its children.
                    return true
                }
            }
        }
        return false
    }
}
