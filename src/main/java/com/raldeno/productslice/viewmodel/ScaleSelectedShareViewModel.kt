package com.raldeno.productslice.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.common.Event
import com.raldeno.productslice.model.SizeGuideSelection

/**
 * Carries the scale picked in the scale sheet back to the size guide that opened it.
 */
class ScaleSelectedShareViewModel : ViewModel() {
    val selectedScale = MutableLiveData<Event<SizeGuideSelection>>()
}
