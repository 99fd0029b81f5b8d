package com.raldeno.pandakit.ui

import android.os.SystemClock
import android.view.View

/** Click listener that drops clicks within [intervalMillis] of the last accepted one. */
abstract class DebounceClickListener(private val intervalMillis: Long = 500L) : View.OnClickListener {
    private var lastClickMillis = 0L

    final override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickMillis >= intervalMillis) {
            lastClickMillis = now
            onDebounceClick(v)
        }
    }

    abstract fun onDebounceClick(v: View)
}
