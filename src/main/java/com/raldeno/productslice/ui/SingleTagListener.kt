/*
 * Reports each single tap-up as handled, so a detector using it returns true.
 */
package com.raldeno.productslice.ui

import android.view.GestureDetector
import android.view.MotionEvent

object SingleTagListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent) = true
}
