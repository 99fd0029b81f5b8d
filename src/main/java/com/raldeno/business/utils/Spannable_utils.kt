/*
 * Marks each non-overlapping occurrence of a text in a Spannable as clickable, so that a tap calls
 * the given callback, and adds a bold style over the same range unless isBold is false.
 */
package com.raldeno.business.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View

fun Spannable.setClickSpan(clickableText: String, clickListener: () -> Unit, isBold: Boolean = true) {
    // an empty text would be found at every index without the search moving on
    if (clickableText.isEmpty()) return
    var i = 0
    while (i <this.length) {
        val clickStartIndex = this.toString().indexOf(clickableText, i)

        if (clickStartIndex >= 0) {
            this.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickListener()
                }
            },
                clickStartIndex,
                clickStartIndex.plus(clickableText.length),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (isBold) {
                this.setSpan(StyleSpan(Typeface.BOLD),
                    clickStartIndex,
                    clickStartIndex.plus(clickableText.length),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            break
        }
        // The search resumes after the whole match, so overlapping occurrences are skipped: for
        // "aa" in "aaa", only 0..2 is spanned, and the next search from index 2 finds nothing.
        i = clickStartIndex + clickableText.length
    }
}
