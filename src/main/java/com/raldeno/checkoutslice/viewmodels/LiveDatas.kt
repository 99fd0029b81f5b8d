package com.raldeno.checkoutslice.viewmodels

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Sets the value right away on the main thread, and posts it from any other thread. */
internal fun <T> MutableLiveData<T>.p(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
}
