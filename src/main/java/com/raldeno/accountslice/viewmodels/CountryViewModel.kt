/*
 * Loads the country list into countries and, on selection, the chosen country's property into
 * countryProperty, each as an Event wrapping Loading, then Success or Failure. Country selection
 * goes through a 300 ms throttle on viewModelScope. Both loads turn exceptions into a message the
 * same way: a NoInternetException keeps its own message, otherwise the generic message is used
 * when the device reports a network, else the no-internet message.
 */
package com.raldeno.accountslice.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.accountslice.models.CountryExtend
import com.raldeno.accountslice.repos.CountryRepository
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.throttle
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.jurisdiction.CountryProperty
import kotlinx.coroutines.launch

class CountryViewModel(private val countryRepo: CountryRepository) : ViewModel() {

    val countries = MutableLiveData<Event<Result<List<CountryExtend>>>>()

    fun selectCountry(country: CountryExtend) {
        // A country without an id is ignored; otherwise the id goes to the throttled loader rather
        // than straight to the fetch.
        country.country.id?.let(countryPropertyResult)
    }

    // to show all countries
    fun fetchCountry() {
        countries.postValue(Event(Result.Loading()))
        viewModelScope.launch {
            try {
                countries.postValue(Event(Result.Success(countryRepo.fetchCountries())))
            } catch (e: Exception) {
                val message = if (e is NoInternetException) {
                    e.message
                } else if (Device.networkType != null && Device.networkType != NetworkType.NONE) {
                    CommonException.Generic().message!!
                } else {
                    NoInternetException().message
                }
                countries.postValue(Event(Result.Failure(message)))
            }
        }
    }

    val countryProperty = MutableLiveData<Event<Result<CountryProperty>>>()
    /**
     * Built lazily on the first selectCountry call, so one throttled function, bound to
     * viewModelScope, serves every later selection of this ViewModel.
     */
    private val countryPropertyResult: (String) -> Unit by lazy {
        throttle(coroutineScope = viewModelScope, waitMs = 300L) {
            try {
                countryProperty.postValue(Event(Result.Loading()))
                val cntProperty = jurisdiction.fetchCountryProperty(it, true)
                // A null property is posted as the generic failure, so observers leave Loading.
                cntProperty?.also {
                    countryProperty.postValue(Event(Result.Success(it)))
                } ?: countryProperty.postValue(Event(Result.Failure(CommonException.Generic().message!!)))
            } catch (e: Exception) {
                val message = if (e is NoInternetException) {
                    e.message
                } else if (Device.networkType != null && Device.networkType != NetworkType.NONE) {
                    CommonException.Generic().message!!
                } else {
                    NoInternetException().message
                }
                countryProperty.postValue(Event(Result.Failure(message)))
            }
        }
    }

    /**
     * Passes the list and section straight to the repository and returns its index unchanged.
     */
    fun getSectionIndex(list: List<CountryExtend>, section: String): Int {
        return countryRepo.getSectionIndex(list, section)
    }
}
