package com.raldeno.branding.bottomnav

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

/** An entry of FFbBottomNav: view id, icon, label and whether its badge shows. */
data class NavItem @JvmOverloads constructor(
    @IdRes val id: Int,
    @DrawableRes val icon: Int,
    @StringRes val label: Int,
    val showBadge: Boolean = false
)
