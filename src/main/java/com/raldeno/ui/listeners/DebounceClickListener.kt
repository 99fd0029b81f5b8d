/*
 * Wraps a click listener so that clicks arriving within debounceInterval milliseconds of the last
 * forwarded click are dropped.
 */
package com.raldeno.ui.listeners

import android.os.SystemClock
import android.view.View

class DebounceClickListener(
    private val debounceInterval: Long,
    private val clickListener: View.OnClickListener,
) : View.OnClickListener {
    constructor(clickListener: View.OnClickListener) : this(INTERVAL_DEFAULT.toLong(), clickListener)

    companion object {
        const val INTERVAL_DEFAULT = 600
    }

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentClickTime = SystemClock.elapsedRealtime()
        val elapsedTime = currentClickTime - lastClickTime
        // With 600: a click at 1000 is forwarded, one at 1400 is dropped, and one at 1700 is
        // forwarded, because the window is measured from 1000.
        if (elapsedTime < debounceInterval) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        clickListener.onClick(v)
    }
}
