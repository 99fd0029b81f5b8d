package com.raldeno.appkit.ui.views

import android.content.Context

/** The app's toast for a screen: one message at a time, a newer one replaces the shown one. */
class Toast(private val context: Context) {
    private var current: android.widget.Toast? = null

    fun show(message: CharSequence?, duration: Int = android.widget.Toast.LENGTH_SHORT) {
        if (message.isNullOrBlank()) return
        current?.cancel()
        current = android.widget.Toast.makeText(context, message, duration).also { it.show() }
    }
}
