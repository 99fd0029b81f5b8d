package com.raldeno.pandakit.textwatcher

import android.text.Editable
import android.text.TextWatcher

/** Keeps a mainland mobile number in groups of 3, 4 and 4 digits as it is typed, e.g. "138 1234 5678". */
class CNPhoneNumberWatcher : TextWatcher {
    private var isFormatting = false

    /** The digits of [number] grouped 3-4-4 with spaces; other characters are dropped. */
    fun format(number: CharSequence): String = buildString {
        number.filter { it.isDigit() }.forEachIndexed { index, digit ->
            if (index == 3 || index == 7) append(' ')
            append(digit)
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (isFormatting) return
        val formatted = format(s)
        if (formatted != s.toString()) {
            isFormatting = true
            s.replace(0, s.length, formatted)
            isFormatting = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
