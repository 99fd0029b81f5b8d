package com.raldeno.homeslice.fragments

import androidx.compose.ui.geometry.Rect

/** Passes the search bar's layout bounds to the home view model. */
internal class RectChangedCallback(private val fragment: HomeFragment) : (Rect) -> Unit {

    override fun invoke(rect: Rect) {
        onRectChanged(rect)
    }


    /** Update search bar position when its layout changes. */
    fun onRectChanged(rect: Rect) {
        // Every bounds change is forwarded unchanged, and nothing here filters repeats.
        fragment.homeViewModel.setSearchBarRect(rect)
    }
}
