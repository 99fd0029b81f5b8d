package com.raldeno.bagslice.adapters

import android.widget.TextView
import androidx.core.view.isVisible

/** Shows the promotion labels and the tag joined by " | ", or hides the view when there are none. */
fun TextView.combineLabels(labels: List<String>?, tag: String?) {
    val all = labels.orEmpty() + listOfNotNull(tag)
    text = all.joinToString(" | ")
    isVisible = all.isNotEmpty()
}
