package com.raldeno.pandakit.utils

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/** The scrolling behaviour of [appBarLayout] in its CoordinatorLayout; null before one is attached. */
fun getAppBarBehavior(appBarLayout: AppBarLayout): AppBarLayout.Behavior? =
    (appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior
