/*
 * Holds a single LiveData that carries a GenderType wrapped in Event; it starts with no value set.
 */
package com.raldeno.campaign.newuserzone.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.common.Event
import com.raldeno.appservice.models.GenderType

class GenderSelectionViewModel : ViewModel(){
    val genderLiveData = MutableLiveData<Event<GenderType>>()
}
