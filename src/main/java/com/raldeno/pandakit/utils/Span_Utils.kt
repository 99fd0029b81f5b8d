package com.raldeno.pandakit.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** The text with every occurrence of each of the substrings in bold. */
fun CharSequence.setCustomTypefaceSpanFor(substrings: Set<String>): CharSequence {
    val spannable = SpannableString(this)
    substrings.filter { it.isNotEmpty() }.forEach { part ->
        var index = indexOf(part)
        while (index >= 0) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), index, index + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            index = indexOf(part, index + part.length)
        }
    }
    return spannable
}

/** The text with the spans [spansFor] gives (for each start and end) set on every occurrence of the substrings. */
fun CharSequence.setSubstringsSpan(substrings: Set<String?>, spansFor: (start: Int, end: Int) -> List<Any>): CharSequence {
    val spannable = SpannableString(this)
    substrings.filterNotNull().filter { it.isNotEmpty() }.forEach { part ->
        var index = indexOf(part)
        while (index >= 0) {
            val end = index + part.length
            spansFor(index, end).forEach { spannable.setSpan(it, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            index = indexOf(part, end)
        }
    }
    return spannable
}
