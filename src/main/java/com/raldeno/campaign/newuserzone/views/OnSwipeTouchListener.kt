/*
 * Turns fling gestures on a view into four directional callbacks that subclasses override. Each
 * touch event goes to a GestureDetector that is created on first use. onFling picks the dominant
 * axis, checks the distance and velocity thresholds, and calls the matching hook.
 */
package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.raldeno.appkit.logger.Logger
import kotlin.math.abs

open class OnSwipeTouchListener(private val context: Context) : View.OnTouchListener {

    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, GestureListener())
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true claims the down event, so the detector keeps receiving the rest of the
         * gesture and can recognise the fling.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            event1: MotionEvent,
            event2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            var result = false
            try {
                val diffY = event2.y - event1.y
                val diffX = event2.x - event1.x
                // Horizontal wins only when X movement exceeds Y. For example, diffX -150, diffY
                // 40 and velocityX -800 gives a left swipe.
                if (abs(diffX) > abs(diffY) && abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight()
                    } else {
                        onSwipeLeft()
                    }
                    result = true
                } else if (abs(diffX) < abs(diffY) && abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeBottom()
                    } else {
                        onSwipeTop()
                    }
                    result = true
                }
            } catch (exception: Exception) {
                Logger.error("Swipe hook failed", exception)
            }

            return result
        }
    }

    open fun onSwipeLeft(){}
    open fun onSwipeBottom(){}
    open fun onSwipeRight(){}
    open fun onSwipeTop(){}

    private companion object {
        /**
         * Compared against raw pixel distances and pixels-per-second velocities, so the required
         * physical distance shrinks on denser screens.
         */
        const val SWIPE_THRESHOLD = 100
        const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
