package com.raldeno.bagslice.viewmodels

import androidx.lifecycle.ViewModel

/** State of the bag screen that outlives its view: whether the amount detail was open. */
class BagStateViewModel : ViewModel() {
    var isAmountDetailVisible: Boolean = false
}
