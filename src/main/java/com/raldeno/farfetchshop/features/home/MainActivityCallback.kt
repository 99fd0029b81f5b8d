/*
 * Declares two callbacks, making the status bar visible or transparent.
 */
package com.raldeno.farfetchshop.features.home

interface MainActivityCallback {
    fun setVisibleStatusBar()
    fun setTransparentStatusBar()
}
