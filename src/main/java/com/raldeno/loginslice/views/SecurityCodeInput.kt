/*
 * A numeric edit text capped at six digits. It hands over the code once all six are typed, and it
 * clears its error on every text change.
 */
package com.raldeno.loginslice.views

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/** Digit field for an SMS security code; [onCodeComplete] gets the code once all digits are typed. */
class SecurityCodeInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    var onCodeComplete: ((String) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        doAfterTextChanged { text ->
            error = null
            // Fires on every change that leaves exactly six characters, so deleting and retyping
            // the last digit calls onCodeComplete again.
            text?.toString()?.takeIf { it.length == CODE_LENGTH }?.let { onCodeComplete?.invoke(it) }
        }
    }

    fun setErrorMessage(message: String?) {
        error = message
    }

    fun clearCode() {
        text = null
        error = null
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
