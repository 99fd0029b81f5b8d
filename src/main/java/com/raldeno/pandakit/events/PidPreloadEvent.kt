package com.raldeno.pandakit.events

import com.raldeno.pandakit.navigations.PidSourceType

/** Asks the PID flow to load the user's documents ahead, posted on the event bus. */
interface PidPreloadEvent {
    /** Loads the documents for [orderId], then opens the PID selection and calls [onFinished]. */
    fun preload(source: PidSourceType, currentPidId: String?, orderId: Int?, onFinished: () -> Unit) {}

    /** Drops what was loaded, as the page that asked for it is leaving. */
    fun postToFlushUp() {}
}
