package com.raldeno.farfetchshop.returnbtn

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.pandakit.ui.view.DraggableFloatingView

/** The floating button back to the app that opened a deep link carrying `backurl` (and `btn_name`). */
object ReturnBtnManager {
    private const val KEY_BACK_URL = "backurl"
    private const val KEY_BUTTON_NAME = "btn_name"

    val floatingConfig = DraggableFloatingView.Config(offsetY = 160.dp2px)

    val idleBackground: Drawable get() = background(0x99000000.toInt())

    val draggingBackground: Drawable get() = background(Color.BLACK)

    private fun background(color: Int) = GradientDrawable().apply {
        setColor(color)
        val radius = 20.dp2px
        cornerRadii = floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
    }

    /** Shows the return button when [uri] names the app to return to; the button can then be closed. */
    fun onDeepLink(uri: Uri) {
        val backUrl = uri.takeIf { it.isHierarchical }?.getQueryParameter(KEY_BACK_URL)?.takeIf { it.isNotBlank() } ?: return
        val title = uri.getQueryParameter(KEY_BUTTON_NAME).orEmpty()
        EventBus.post(ReturnBtnEvent::class) { it.onUpdateReturnBtnStatus(ReturnBtnStatus(title, backUrl, showClose = true)) }
    }
}
