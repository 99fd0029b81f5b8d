/*
 * Applies a text appearance style to text1 inside a tab's custom view, doing nothing when that
 * view or child is missing.
 */
package com.raldeno.branding.ds.navigation

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout

fun TabLayout.Tab.setStyle(
    @StyleRes styleResId: Int
) {
    (customView as? ViewGroup)?.findViewById<TextView>(android.R.id.text1)?.let {
        TextViewCompat.setTextAppearance(it, styleResId)
    }
}
