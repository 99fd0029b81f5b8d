package com.raldeno.checkoutslice.fragments.base

import androidx.viewbinding.ViewBinding
import com.raldeno.appkit.ui.fragments.OverlayFragment
import com.raldeno.appkit.ui.fragments.OverlayType

/** A checkout page shown over the current one; subclasses call [initBinding] before super.onCreateView. */
abstract class BaseOverlayFragment(overlayType: OverlayType, heightRatio: Double? = null) :
    OverlayFragment<ViewBinding>(overlayType, heightRatio) {

    fun initBinding(binding: ViewBinding) {
        this.binding = binding
    }

    fun requireBinding(): ViewBinding = binding

    @JvmName("updateTitle")
    fun setTitle(title: CharSequence?) = setToolbarTitle(title)
}
