package com.raldeno.pandakit.ui

/** A tab root page: pressing back twice there leaves the app. */
interface DoubleBackPressToExit {
    val isExitEnabled: Boolean get() = true
    val isBackPressEnabled: Boolean get() = false

    /** Whether a double back press leaves the app now. */
    fun doubleBackPressExit(): Boolean = isExitEnabled
}
