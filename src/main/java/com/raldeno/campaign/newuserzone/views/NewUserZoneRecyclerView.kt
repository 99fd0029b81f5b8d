package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycler view which is scrollable or not
 * based on its [scrollable] value.
 */
class NewUserZoneRecyclerView(
    context: Context, attributeSet: AttributeSet?
) : RecyclerView(context, attributeSet) {

    var scrollable = true

    /**
     * Not intercepting leaves touches to the children, so items stay tappable while scrolling is
     * off.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        if (scrollable) {
            super.onInterceptTouchEvent(ev)
        } else {
            // If not scrollable, ignore touch events.
            false
        }

    /**
     * Returning false for ACTION_DOWN means the rest of that gesture is not delivered here, so no
     * drag can start a scroll.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean =
        if (ev?.action == MotionEvent.ACTION_DOWN && !scrollable) {
            // If not scrollable, ignore the down event.
            false
        } else {
            super.onTouchEvent(ev)
        }
}
