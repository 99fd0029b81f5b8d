package com.raldeno.accountslice.models

import com.raldeno.accountslice.views.pickerview.wheelview.PickerViewData
import com.raldeno.appservice.geography.Country
import java.io.Serializable

/**
 * Picker item wrapping a [Country.State] and its [cities]; shows the state name.
 */
class StateExtend(var state: Country.State, val cities: List<CityExtend>?) :
    PickerViewData, Serializable {
    /**
     * Copied at construction: a null state name becomes empty text, and reassigning state later is
     * not reflected.
     */
    var stateName: String? = state.name.orEmpty()

    override fun getPickerViewText(): String? = stateName
}
