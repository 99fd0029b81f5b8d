package com.raldeno.bagslice.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.common.Event

/** Hands the size chosen in the size select dialog back to the bag: (bag item id, size description). */
class SizeSelectShareViewModel : ViewModel() {
    private val sizeSelected = MutableLiveData<Event<Pair<String, String>>>()
    val sizeSelectedEvent: LiveData<Event<Pair<String, String>>> = sizeSelected

    fun selectSize(itemId: String, sizeDescription: String) {
        sizeSelected.value = Event(itemId to sizeDescription)
    }
}
