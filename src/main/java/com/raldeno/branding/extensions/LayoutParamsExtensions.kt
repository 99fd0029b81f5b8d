/*
 * Sets equal left and right margins and equal top and bottom margins.
 */
package com.raldeno.branding.extensions

import android.widget.LinearLayout

inline fun LinearLayout.LayoutParams.withMargins(horizontal: Int, vertical: Int) =
    setMargins(horizontal, vertical, horizontal, vertical)
