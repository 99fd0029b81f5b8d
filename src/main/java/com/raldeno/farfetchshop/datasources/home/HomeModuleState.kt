/*
 * Load state of a LoaderModule; the wrappers start at INIT.
 */
package com.raldeno.farfetchshop.datasources.home

enum class HomeModuleState {
    INIT,
    LOADED
}
