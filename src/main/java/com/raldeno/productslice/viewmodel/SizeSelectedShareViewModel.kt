/*
 * Holds two MutableLiveData streams whose values are wrapped in Event: one carries a selected size
 * variant, the other a checkout request item.
 */
package com.raldeno.productslice.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.common.Event
import com.raldeno.appservice.checkout.CheckoutRequest
import com.raldeno.productslice.model.MerchantSizeVariant

class SizeSelectedShareViewModel : ViewModel() {
    val selectVariant = MutableLiveData<Event<MerchantSizeVariant>>()
    val checkoutItem = MutableLiveData<Event<CheckoutRequest.Item>>()
}
