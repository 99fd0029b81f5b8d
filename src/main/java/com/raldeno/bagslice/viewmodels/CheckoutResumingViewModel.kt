package com.raldeno.bagslice.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.common.Event
import com.raldeno.appservice.checkout.CheckoutRequest

/** Holds the items of a checkout the bag was opened to resume; they are handed out once. */
class CheckoutResumingViewModel(resumeItems: List<CheckoutRequest.Item>?) : ViewModel() {
    val resumableItems: LiveData<Event<List<CheckoutRequest.Item>>> =
        MutableLiveData<Event<List<CheckoutRequest.Item>>>().apply {
            resumeItems?.takeIf { it.isNotEmpty() }?.let { value = Event(it) }
        }
}
