package com.raldeno.discoveryslice.common

/** Where an article's shop-the-look was opened: the top bar or the banner. */
enum class STLSource {
    TOP,
    BANNER
}
