/*
 * Wraps a click listener and drops any click that arrives within the debounce interval of the last
 * accepted click; the default interval is 600 ms.
 */
package com.raldeno.farfetchshop.utils.listeners;

import android.os.SystemClock;
import android.view.View;

public class DebounceClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;
    private final long debounceIntervalMs;
    private long lastClickTime;

    public DebounceClickListener(View.OnClickListener listener) {
        this(listener, 600L);
    }

    public DebounceClickListener(View.OnClickListener listener, long debounceIntervalMs) {
        this.listener = listener;
        this.debounceIntervalMs = debounceIntervalMs;
    }

    @Override
    public void onClick(View v) {

        // lastClickTime starts at 0 and changes only on accepted clicks, so dropped clicks never
        // extend the window. With 600 ms, clicks at 1000, 1400 and 1700 ms run, drop and run.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceIntervalMs) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        listener.onClick(v);
    }
}
