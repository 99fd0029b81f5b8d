/*
 * Wraps a touch listener so that a gesture whose DOWN comes within debounceInterval milliseconds
 * of the last accepted DOWN is swallowed whole. Each DOWN sets gestureBlocked, and that flag
 * decides the later events of the same gesture.
 */
package com.raldeno.ui.listeners

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

class DebounceTouchListener(
    private val debounceInterval: Long,
    private val clickListener: View.OnTouchListener,
) : View.OnTouchListener {
    constructor(clickListener: View.OnTouchListener) : this(INTERVAL_DEFAULT.toLong(), clickListener)

    @Deprecated(
        message =
            "This method has been replaced with an alternative which " +
                "rearranges the method parameters to take advantage of the trailing lambda expression.\n" +
                "      <p> Use {@link DebounceClickListener#DebounceClickListener(long, View.OnClickListener)} instead.",
    )
    /**
     * Only swaps the argument order into the primary constructor.
     */
    constructor(clickListener: View.OnTouchListener, debounceInterval: Long) : this(debounceInterval, clickListener)

    companion object {
        const val INTERVAL_DEFAULT = 600
    }

    private var lastTouchTime: Long = 0

    /**
     * Kept between calls so MOVE and UP events follow their DOWN's decision.
     */
    private var gestureBlocked = false

    override fun onTouch(
        v: View?,
        event: MotionEvent?,
    ): Boolean {
        // A null event has no action, so it cannot be a DOWN and simply follows the current
        // gestureBlocked value.
        val currentClickTime = SystemClock.elapsedRealtime()
        val elapsedTime = currentClickTime - lastTouchTime
        // A DOWN inside the window is consumed, and so is the rest of its gesture;
        // MOVE and UP events after a DOWN that passed reach the wrapped listener.
        if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
            gestureBlocked = elapsedTime < debounceInterval
            // Only accepted DOWNs restart the window, so rapid repeated taps cannot keep extending
            // the block.
            if (!gestureBlocked) lastTouchTime = currentClickTime
        }
        if (gestureBlocked) return true
        clickListener.onTouch(v, event)
        // Returns true even when the wrapped listener reports false, so the view always treats the
        // event as consumed.
        return true
    }
}
