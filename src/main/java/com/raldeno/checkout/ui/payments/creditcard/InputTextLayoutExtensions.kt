/*
 * Adapts the field's TextWatcher hook to a plain callback that takes no arguments.
 */
package com.raldeno.checkout.ui.payments.creditcard

import android.text.Editable
import android.text.TextWatcher
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout

/** Runs [onChanged] after every change of the field's text. */
fun FFbInputTextLayout.addOnTextChangedListener(onChanged: () -> Unit) =
    addOnTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // Only the after-change hook fires the callback, once per edit and after the text is
        // updated, so the callback can read the new value.
        override fun afterTextChanged(s: Editable?) = onChanged()
    })
