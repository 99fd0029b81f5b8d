/*
 * Passes taps to the sticky header decoration. Each touch goes through a gesture detector built on
 * SingleTagListener. When that detector reports the event as handled, the RecyclerView's first
 * StickyHeaderDecoration decides whether the touch is intercepted.
 */
package com.raldeno.bagslice.decorations

import android.content.Context
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.productslice.ui.SingleTagListener

internal class StickyHeadersOnTouchListener(context: Context) :
    RecyclerView.SimpleOnItemTouchListener() {

    private val gestureDetector = GestureDetectorCompat(context, SingleTagListener)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(e)) {
            for (i in 0 until rv.itemDecorationCount) {
                val item = rv.getItemDecorationAt(i)
                if (item is StickyHeaderDecoration) {
                    // Only the first matching decoration is asked; a true result takes the gesture
                    // away from the item views.
                    return item.handleTap(e)
                }
            }
        }
        return false
    }
}
