/*
 * Holds a status bar color and system UI visibility flags; create(isDark) returns a new
 * DarkSkinModel or LightSkinModel on each call.
 */
package com.raldeno.homeslice.models

sealed class SkinModel(val statusBarColor: Int, val systemUiVisibility: Int) {
    companion object {
        fun create(isDark: Boolean): SkinModel {
            return if (isDark) DarkSkinModel() else LightSkinModel()
        }
    }
}
