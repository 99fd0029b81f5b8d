package com.raldeno.farfetchshop.fragments.webview

import androidx.core.view.isVisible
import com.raldeno.farfetchshop.features.home.MainActivity

/** Shows or hides the bottom navigation and returns whether it was shown before. */
fun MainActivity.configBottomNav(enabled: Boolean): Boolean =
    bottomNavigation.isVisible.also { bottomNavigation.isVisible = enabled }
