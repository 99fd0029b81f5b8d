package com.raldeno.checkoutslice.fragments.base

import androidx.viewbinding.ViewBinding
import com.raldeno.appkit.ui.fragments.BaseFragment

/** A checkout page; subclasses call [setViewBinding] before super.onCreateView. */
abstract class CheckoutBaseFragment<VB : ViewBinding> : BaseFragment<VB>() {

    fun setViewBinding(binding: VB) = setBinding(binding)
}
