package com.raldeno.homeslice.views.recycleview

import android.text.TextUtils
import android.view.View
import com.raldeno.ui.RecyclerViewMarginItemDecoration
import java.util.Locale

/** [margin] px before each item of a horizontal list and after the last one, mirrored for RTL locales. */
fun MarginItemDecoration(margin: Int) = RecyclerViewMarginItemDecoration(
    margin,
    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
)
