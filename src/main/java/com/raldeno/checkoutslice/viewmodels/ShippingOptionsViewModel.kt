package com.raldeno.checkoutslice.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.common.Result
import com.raldeno.appservice.shipping.ShippingOption
import com.raldeno.checkoutslice.models.ShippingItem

/** The shipping options of the order: a tapped option is marked, and [applySelection] commits it. */
internal class ShippingOptionsViewModel(items: List<ShippingItem>) : ViewModel() {

    private val _shippingItems = MutableLiveData<Result<List<ShippingItem>>>(Result.Success(items))
    val shippingItems: LiveData<Result<List<ShippingItem>>>
        get() = _shippingItems

    private val _selectedShippingOption = MutableLiveData<ShippingOption>()
    /** The option committed by the last [applySelection]. */
    val selectedShippingOption: LiveData<ShippingOption>
        get() = _selectedShippingOption

    private val options: List<ShippingItem>
        get() = (_shippingItems.value as? Result.Success)?.data.orEmpty()

    /** Marks the option at adapter [position] as the only selected one; other rows are ignored. */
    fun selectOption(position: Int) {
        val tapped = options.getOrNull(position) as? ShippingItem.Option ?: return
        if (!tapped.cutoffAvailable) return
        options.filterIsInstance<ShippingItem.Option>().forEach { it.selectionMatches = it === tapped }
    }

    fun applySelection() {
        options.filterIsInstance<ShippingItem.Option>().firstOrNull { it.selectionMatches }
            ?.let { _selectedShippingOption.p(it.shippingOption) }
    }
}
