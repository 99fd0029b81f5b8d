/*
 * Forwards each received broadcast intent to a ReceivedListener and ignores the context. The
 * listener must be set, through the constructor or the property, before any broadcast arrives.
 */
package com.raldeno.farfetchshop.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SideEffectsReceiver() : BroadcastReceiver() {

    constructor(listener: ReceivedListener) : this() {
        this.listener = listener
    }

    lateinit var listener: ReceivedListener

    interface ReceivedListener {
        fun onReceive(intent: Intent)
    }

    override fun onReceive(context: Context?, intent: Intent) {
        listener.onReceive(intent)
    }
}
