package com.raldeno.farfetchshop.fragments.webview

import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.home.MainActivity

/** Pops the top destination of the main navigation graph; false when there was none to pop. */
fun MainActivity.popLast(): Boolean =
    (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.popBackStack()

/** Shows or hides the bottom navigation and returns whether it was shown before. */
fun MainActivity.configBottomNav(enabled: Boolean): Boolean =
    bottomNavigation.isVisible.also { bottomNavigation.isVisible = enabled }
