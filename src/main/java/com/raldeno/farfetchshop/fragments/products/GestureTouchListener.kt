/*
 * Forwards every touch on the attached view to a GestureDetector and reports the event as consumed
 * when the detector handles it.
 */
package com.raldeno.farfetchshop.fragments.products

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

internal class GestureTouchListener(private val detector: GestureDetector) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return detector.onTouchEvent(event)
    }
}
