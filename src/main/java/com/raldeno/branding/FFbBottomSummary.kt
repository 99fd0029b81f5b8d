package com.raldeno.branding

import android.widget.TextView
import com.raldeno.branding.utils.visible

// Sets the text and makes the view visible.
private fun TextView.customSetText(value: String) {
    text = value
    // The view is shown even when value is empty.
    visible()
}
