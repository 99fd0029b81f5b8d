package com.raldeno.appkit.ui.fragments

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.raldeno.appkit.ui.utils.dp2px

/** Ends the page's loading and shows its result: [message] with the [icon] above it. */
fun BaseFragment<*>.showLoadingResult(isFullScreen: Boolean, message: String?, icon: Drawable?) {
    hideLoading(isFullScreen)
    if (message.isNullOrBlank()) return
    val context = context ?: return
    Toast(context).apply {
        duration = Toast.LENGTH_SHORT
        view = TextView(context).apply {
            text = message
            gravity = Gravity.CENTER
            val padding = 16.dp2px.toInt()
            setPadding(padding, padding, padding, padding)
            setBackgroundResource(android.R.drawable.toast_frame)
            setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        }
    }.show()
}
