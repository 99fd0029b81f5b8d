package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized

/** Opens the recently viewed products; [fromMe] tells it was opened from the me page. */
data class RecentlyViewedParameter(val fromMe: Boolean = false) : Parameterized
