package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized

/** Opens a discovery content: whether it was reached from a shop-the-look panel, and whether it is a video. */
data class DiscoveryDetailParameter(
    val shopTheLook: Boolean = false,
    val isVideo: Boolean = false,
) : Parameterized
