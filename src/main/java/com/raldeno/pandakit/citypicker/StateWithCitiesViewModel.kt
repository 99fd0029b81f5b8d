/*
 * Loads a country's states with their cities, wraps each state and city in StateExtend and
 * CityExtend, and caches the result per country code. It publishes Loading and then Success or
 * Failure, each wrapped in an Event, through the states LiveData. The class is abstract and is
 * used through subclasses.
 */
package com.raldeno.pandakit.citypicker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.accountslice.models.CityExtend
import com.raldeno.accountslice.models.StateExtend
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.utils.NoInternetException
import kotlinx.coroutines.launch

abstract class StateWithCitiesViewModel(private val geoRepo: GeoRepository = GeoRepository()) :
    ViewModel() {

    private val mutableStates =
        MutableLiveData<Event<Result<Pair<String?, List<StateExtend>>>>>()
    /**
     * Exposes the same mutable object, so code outside the class can also set values on it.
     */
    val states: MutableLiveData<Event<Result<Pair<String?, List<StateExtend>>>>> = mutableStates

    /**
     * Keyed only by country code. A later call for the same code with a different inclusive value
     * gets the cached list.
     */
    private val statesWithCitiesDataMap by lazy { hashMapOf<String, List<StateExtend>>() }

    fun fetchStatesWithCities(countryCode: String, inclusive: String = "cities", title: String? = null) {
        // Set synchronously before the coroutine starts, so it has to be called on the main
        // thread.
        mutableStates.value = Event(Result.Loading())
        viewModelScope.launch {
            try {
                // A cached list that is empty is treated as missing and fetched again.
                if (statesWithCitiesDataMap[countryCode].isNullOrEmpty()) {
                    val statesData = geoRepo.fetchStates(countryCode, inclusive).map { state ->
                        StateExtend(state, state.cities?.map { city -> CityExtend(city) } ?: arrayListOf())
                    }
                    statesWithCitiesDataMap[countryCode] = statesData
                }
                mutableStates.value =
                    Event(Result.Success(Pair(title, statesWithCitiesDataMap[countryCode]!!)))
            } catch (it: Exception) {
                // Show no network error if request is failed when there's no internet
                mutableStates.value =
                    Event(
                        Result.Failure(
                            if (it is NoInternetException) it.message else {
                                // A NoInternetException keeps its own message. Any other error
                                // reports no internet when the network type is null or NONE, and
                                // the generic message otherwise.
                                if (Device.networkType == null || Device.networkType == NetworkType.NONE)
                                    NoInternetException().message else CommonException.Generic().message!!
                            }
                        )
                    )
            }
        }
    }
}
