package com.raldeno.pandakit.automation

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.raldeno.appkit.automation.setContentDesc

/** Automation id of a view; enums supply it from their names. */
interface ContentDescriptionAble {
    val value: String
}

/** Id of the index-th repeated element, e.g. "iv_cover_2". */
infix fun ContentDescriptionAble.withIndex(index: Int): String = "${value}_$index"

/** Tags each view with its automation id; null views are skipped. */
fun setupContentDescription(vararg views: Pair<View?, ContentDescriptionAble>) {
    views.forEach { (view, description) -> view?.setContentDesc(description.value) }
}

@JvmName("setupContentDescriptionOf")
fun Array<out Pair<View?, ContentDescriptionAble>>.setupContentDescription() = setupContentDescription(*this)

/** Tags a shown alert dialog's title, message and buttons. */
fun AlertDialog.setContentDescription() {
    setupContentDescription(
        findViewById<View>(androidx.appcompat.R.id.alertTitle) to PandaKitContentDescription.TV_PROMPT_TITLE,
        findViewById<View>(android.R.id.message) to PandaKitContentDescription.TV_PROMPT_CONTENT,
        getButton(DialogInterface.BUTTON_POSITIVE) to PandaKitContentDescription.BTN_PROMPT_POSITIVE,
        getButton(DialogInterface.BUTTON_NEGATIVE) to PandaKitContentDescription.BTN_PROMPT_NEGATIVE,
    )
}
