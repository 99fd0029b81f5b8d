package com.raldeno.farfetchshop.features.product

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/** Keeps the zoom close button below the status bar and the page indicator above the navigation bar. */
class ContentInsetsListener(
    private val closeButton: View,
    private val indicator: View
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        closeButton.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = systemBars.top }
        indicator.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = systemBars.bottom }
        return insets
    }
}
