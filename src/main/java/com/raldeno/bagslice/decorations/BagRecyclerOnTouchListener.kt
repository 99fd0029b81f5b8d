/*
 * Watches RecyclerView touch events. A detected tap goes to the first StickyHeaderDecoration,
 * whose handleTap result decides interception. Every other event reports its position through
 * onTouched and is never intercepted.
 */
package com.raldeno.bagslice.decorations

import android.content.Context
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.productslice.ui.SingleTagListener

internal class BagRecyclerOnTouchListener(context: Context, private val onTouched: (Offset).() -> Unit) :
        RecyclerView.SimpleOnItemTouchListener() {
    private val gestureDetector = GestureDetectorCompat(context, SingleTagListener)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {

        if (gestureDetector.onTouchEvent(e)) {
            for (i in 0 until rv.itemDecorationCount) {
                val itemDecoration = rv.getItemDecorationAt(i)
                if (itemDecoration is StickyHeaderDecoration) {
                    return itemDecoration.handleTap(e)
                }
            }
        }
        // rawX and rawY are screen coordinates, not coordinates relative to the RecyclerView.
        onTouched(Offset(e.rawX, e.rawY))
        return false
    }
}
