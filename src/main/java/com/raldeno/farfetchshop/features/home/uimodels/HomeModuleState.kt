package com.raldeno.farfetchshop.features.home.uimodels

/**
 * Load state of a home module; loader modules start at INIT.
 */
enum class HomeModuleState {
    INIT,
    LOADED,
    ERROR
}
