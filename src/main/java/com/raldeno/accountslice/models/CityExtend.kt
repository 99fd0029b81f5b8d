package com.raldeno.accountslice.models

import com.raldeno.accountslice.views.pickerview.wheelview.PickerViewData
import com.raldeno.appservice.geography.Country
import java.io.Serializable

/**
 * Picker item wrapping a [Country.City]; shows the city name.
 */
class CityExtend(var city: Country.City) :
    PickerViewData, Serializable {
    /**
     * Captured once at construction, so reassigning city later does not change the picker text; a
     * null name shows as empty.
     */
    private var cityName: String? = city.name.orEmpty()

    override fun getPickerViewText(): String? = cityName
}
