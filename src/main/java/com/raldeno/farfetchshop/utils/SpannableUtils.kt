/*
 * Spans the first occurrence of target in this string and returns the same string for chaining.
 */
package com.raldeno.farfetchshop.utils

import android.text.Spannable
import android.text.SpannableString

fun SpannableString.addSpan(span: Any, target: String): SpannableString = apply {
    val startIndex = this.indexOf(target)
    setSpan(span, startIndex, startIndex + target.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
