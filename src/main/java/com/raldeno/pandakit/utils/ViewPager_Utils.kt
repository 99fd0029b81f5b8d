package com.raldeno.pandakit.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Insets the pages by [start] and [end] pixels so that the neighbouring pages peek in. */
fun ViewPager2.setHorizontalInnerPadding(start: Int, end: Int) {
    (getChildAt(0) as? RecyclerView)?.apply {
        setPadding(start, paddingTop, end, paddingBottom)
        clipToPadding = false
    }
}
