package com.raldeno.farfetchshop.features.authentication

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout

/**
 * Keyboard callbacks of the sign-in fields: onEnter when the keyboard moves to the next field and
 * onReady when it submits, which runs [onDone] unless overridden.
 */
open class EditTextListener(private val onDone: () -> Unit = {}) :
    FFbInputTextLayout.FFEditTextListener, TextView.OnEditorActionListener {

    open fun onEnter() {}

    open fun onReady() = onDone()

    override fun onNRCError() {}

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean = when (actionId) {
        EditorInfo.IME_ACTION_NEXT -> true.also { onEnter() }
        EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO -> true.also { onReady() }
        else -> false
    }
}
