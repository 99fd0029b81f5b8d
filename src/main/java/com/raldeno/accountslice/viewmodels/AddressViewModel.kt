/*
 * Each add, update, delete and fetch runs through load, which posts Loading to its LiveData and
 * then, from a coroutine, posts Success or Failure with the throwable. Add, update and delete also
 * keep the companion-held addresses list in step with what the repository returns. States with
 * their cities are cached per country id in statesByCountry, so reopening the picker for a country
 * already loaded skips the geo fetch. The address list lives in the companion, so it outlives any
 * one view model.
 */
package com.raldeno.accountslice.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.accountslice.models.CityExtend
import com.raldeno.accountslice.models.StateExtend
import com.raldeno.accountslice.repos.AddressFormRepository
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appservice.address.Address
import com.raldeno.appservice.jurisdiction.CountryProperty
import com.raldeno.pandakit.citypicker.GeoRepository
import kotlinx.coroutines.launch

/** Adds, updates and deletes the user's addresses, and loads what the address form needs. */
class AddressViewModel(
    private val repository: AddressFormRepository = AddressFormRepository(),
    private val geoRepository: GeoRepository = GeoRepository(),
) : ViewModel() {

    /** Set while the form holds edits that are not saved. */
    var hasUnsavedChanges = false

    val addAddressResult = MutableLiveData<Event<Result<Address>>>()
    val updateAddressResult = MutableLiveData<Event<Result<Address>>>()
    val deleteAddressResult = MutableLiveData<Event<Result<Address>>>()
    val countryPropertyResult = MutableLiveData<Event<Result<CountryProperty>>>()
    val addressFormatResult = MutableLiveData<Event<Result<Map<String, Any?>>>>()

    /** The country's states with their cities, and the title to show above the picker. */
    val statesWithCitiesResult = MutableLiveData<Event<Result<Pair<ArrayList<StateExtend>, String>>>>()

    /**
     * Per-country cache; an empty list counts as missing, so that country is fetched again.
     */
    private val statesByCountry = hashMapOf<String, ArrayList<StateExtend>>()

    /**
     * The returned address is appended only when addAddress returns, because a throw skips also
     * and ends in Failure.
     */
    fun addAddress(address: Address) = load(addAddressResult) {
        repository.addAddress(address).also { addresses.add(it) }
    }

    /**
     * A null id throws inside the block, so it ends up as a Failure carrying the message rather
     * than a crash; every cached entry with the saved id is swapped for the saved copy.
     */
    fun updateAddress(address: Address) = load(updateAddressResult) {
        repository.updateAddress(requireNotNull(address.id) { "No address to update" }, address).also { saved ->
            addresses.replaceAll { if (it.id == saved.id) saved else it }
        }
    }

    /** Deletes [address]; with [reloadAddresses] the cached address book is fetched again. */
    fun deleteAddress(address: Address, reloadAddresses: Boolean) = load(deleteAddressResult) {
        // If the repository call throws, the cached list is left untouched.
        repository.deleteAddress(requireNotNull(address.id) { "No address to delete" })
        addresses.removeAll { it.id == address.id }
        if (reloadAddresses) {
            addresses.clear()
            addresses.addAll(repository.fetchAddresses())
        }
        // The deleted address itself is the success value.
        address
    }

    fun fetchCountryProperty(countryId: String) = load(countryPropertyResult) {
        repository.fetchCountryProperty(countryId)
    }

    fun fetchAddressFormat(countryCode: String) = load(addressFormatResult) {
        repository.fetchAddressFormat(countryCode)
    }

    /**
     * A null title is posted as an empty string.
     */
    fun fetchStatesWithCities(countryId: String, addressForSelectionViewTitle: String?) = load(statesWithCitiesResult) {
        // State cities become CityExtend items, and null cities become an empty list.
        val states = statesByCountry[countryId]?.takeIf { it.isNotEmpty() }
            ?: geoRepository.fetchStates(countryId, "cities").mapTo(ArrayList()) { state ->
                StateExtend(state, state.cities?.map { CityExtend(it) }.orEmpty())
            }.also { statesByCountry[countryId] = it }
        states to addressForSelectionViewTitle.orEmpty()
    }

    /**
     * Loading is set before the launch, so observers see it first; runCatching turns any throwable
     * from block into a Failure holding its message and the throwable.
     */
    private fun <T> load(result: MutableLiveData<Event<Result<T>>>, block: suspend () -> T) {
        result.value = Event(Result.Loading())
        viewModelScope.launch {
            result.value = Event(
                runCatching { block() }.fold({ Result.Success(it) }, { Result.Failure(it.message, it) })
            )
        }
    }

    /**
     * Kept in the companion, so there is one list per process that is not cleared when a view
     * model is cleared.
     */
    companion object {
        /** The user's address book as last loaded, shared by the address pages. */
        val addresses = mutableListOf<Address>()
    }
}
