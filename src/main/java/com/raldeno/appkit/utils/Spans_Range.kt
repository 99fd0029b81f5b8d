package com.raldeno.appkit.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** Bolds the characters from [start] until [end]. */
fun CharSequence.boldSpan(start: Int, end: Int): SpannableString = SpannableString(this).apply {
    setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
