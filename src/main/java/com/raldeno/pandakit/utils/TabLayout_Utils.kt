package com.raldeno.pandakit.utils

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout

/** Draws the tab's title in [style] (a Typeface style such as Typeface.BOLD). */
fun TabLayout.Tab?.setTypeface(style: Int) {
    val title = this?.customView as? TextView
        ?: this?.view?.children?.filterIsInstance<TextView>()?.firstOrNull()
        ?: return
    title.typeface = Typeface.create(title.typeface, style)
}
