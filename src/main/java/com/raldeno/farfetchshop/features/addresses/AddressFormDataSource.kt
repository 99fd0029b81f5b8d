/*
 * Holds the state and logic behind an address form: which country is selected, which geographic
 * lists to load, and how form values turn into an address object and back. Country selection lives
 * in three mutable fields, set from localization or from a picked country, and both ZIP lookup and
 * country lookup read them. Loading fetches the country's schema, then uses its lines to decide
 * whether city and state lists are fetched along with all countries. On submit, a map of form text
 * keyed by schema api mapping is written into a FlatAddressDTO. getInputMap reverses this to
 * prefill the form when editing.
 */
package com.raldeno.farfetchshop.features.addresses

import com.raldeno.business.addresses.fieldrules.BrazilianCPFValidator
import com.raldeno.checkout.utils.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.CountryPropertiesRx
import com.raldeno.common.rx.GeographicRx
import com.raldeno.contentapi.models.countryProperties.AttributeDTO
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.usecases.comparators.CityComparator
import com.raldeno.farfetchshop.usecases.comparators.CountryComparator
import com.raldeno.farfetchshop.usecases.comparators.StateComparator
import com.raldeno.sdk.models.addresses.AddressSchemaDTO
import com.raldeno.sdk.models.addresses.AddressSchemaLineDTO
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO
import com.raldeno.sdk.models.geographic.CityDTO
import com.raldeno.sdk.models.geographic.CountryDTO
import com.raldeno.sdk.models.geographic.StateDTO
import com.raldeno.sdk.models.geographic.ZipAddressDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections

class AddressFormDataSource : BaseDataSource<FFBaseCallback, TrackingFragment>() {
    // region localization
    private val localizationRepository by lazy { DIFactory.get<LocalizationRepository>() }
    private val configurationRepository by lazy { DIFactory.get<ConfigurationRepository>() }

    /**
     * Read from the repository on every access, so it follows localization changes rather than the
     * user's form selection.
     */
    val countryCode: String
        get() = localizationRepository.countryCode
    val countryId: Int
        get() = localizationRepository.countryId
    // endregion

    var hasInfo = true
    /**
     * Stays 0 until updateCountryFromLocalization or updateCountryData runs, and getCountryById,
     * isSameAsSelectCountry and loadZipCodeData all match against it.
     */
    var selectedCountryId = 0
    var selectedCountryCode: String? = null
    var selectedCountryName: String? = null

    /**
     * Set as a side effect of loadCountriesCitiesAndStates.
     */
    var addressSchema: AddressSchemaDTO? = null

    /**
     * Case-sensitive exact match against the constant list; a null or empty list gives false.
     */
    fun isVatRequired(countryCode: String): Boolean {
        if (Constants.REQUIRED_VAT_COUNTRIES.isNullOrEmpty()) {
            return false
        }

        for (requiredVatCountryCode in Constants.REQUIRED_VAT_COUNTRIES) {
            if (requiredVatCountryCode.equals(countryCode)) {
                return true
            }
        }

        return false
    }

    /**
     * Picks the billing-and-shipping wording when the selected code is in the list, otherwise the
     * billing-only wording, with the selected country name filled into either string.
     */
    fun getVatRequiredText(): String {
        val text =
            if (Constants.REQUIRED_VAT_COUNTRIES.any { it.equals(selectedCountryCode) }) {
                getString(R.string.requited_tax_number_billing_shipping, selectedCountryName)
            } else {
                getString(R.string.required_tax_number_billing, selectedCountryName)
            }

        return text
    }

    fun isBrazilCPF(text: String): Boolean {
        return BrazilianCPFValidator.isCPF(text)
    }

    var zipcodeError = false
    var zipAddress: ZipAddressDTO? = null

    /**
     * Names keep the order of the input list, so a picked index maps back to the same DTO.
     */
    fun getCountriesList(countries: List<CountryDTO>): List<String> {
        return countries.map { it.name }
    }

    fun getStatesList(states: List<StateDTO>): List<String> {
        return states.map { it.name }
    }

    fun getCitiesList(cities: List<CityDTO>): List<String> {
        return cities.map { it.name }
    }

    /**
     * Linear scan for the first country whose id equals selectedCountryId; returns null for a null
     * list or no match.
     */
    fun getCountryById(availableCountries: List<CountryDTO>?): CountryDTO? {
        var selectedCountry: CountryDTO? = null

        if (availableCountries != null) {
            for (country in availableCountries) {
                if (country.id == selectedCountryId) {
                    selectedCountry = country
                    break
                }
            }
        }

        return selectedCountry
    }

    /**
     * Compares by id, not object equality. Example: city ids [5, 9, 12] and a city with id 9 give
     * 1; id 7 or a null argument gives -1.
     */
    fun indexOfCity(cities: List<CityDTO>?, city: CityDTO?): Int {
        var index = 0
        val notFound = -1

        if (city == null || cities == null) {
            return notFound
        }

        for (c in cities) {
            if (c.id == city.id) {
                return index
            }
            index++
        }

        return notFound
    }

    /**
     * A null country compares null with an Int and so gives false.
     */
    fun isSameAsSelectCountry(country: CountryDTO?) =
        country?.id == selectedCountryId

    /**
     * Resets the form's selection to the shop's localized country.
     */
    fun updateCountryFromLocalization() {
        selectedCountryId = countryId
        selectedCountryCode = countryCode
        selectedCountryName = localizationRepository.countryName
    }

    // region Requests
    fun loadAddressSchema(countryCode: String): Single<AddressSchemaDTO> {
        // singleOrError fails the Single if the source emits no item or more than one.
        return GeographicRx.getAddressSchemaForCountry(countryCode).singleOrError()
    }

    fun loadCitiesForState(stateId: Int): Observable<List<CityDTO>> {
        return GeographicRx.getStateCities(stateId)
    }

    fun loadCountryProperty(countryId: Int): Single<List<CountryPropertyDTO>> {
        return CountryPropertiesRx.countryProperty(countryId, true)
    }

    fun loadZipCodeData(zipCode: String?): Observable<ZipAddressDTO> {
        // Uses the selected country, not the localized one, so updateCountryData or
        // updateCountryFromLocalization must run first.
        return GeographicRx.getZipAddress(selectedCountryId, zipCode)
    }

    fun loadCountriesCitiesAndStates(
        countryId: Int,
        schema: AddressSchemaDTO
    ): Observable<CountriesCitiesStates> {

        this.addressSchema = schema

        // A schema without lines requests neither cities nor states.
        val lines = schema.addressSchemaLines ?: emptyList()

        // Defaults emit one empty list each, so the zip below still completes when the schema has
        // no city or state picker.
        var cities: Observable<List<CityDTO>> = Observable.just(emptyList())
        var states: Observable<List<StateDTO>> = Observable.just(emptyList())

        // Only VALUES_SET lines mapped to "City" or "State" trigger a fetch; free-text lines keep
        // the empty default.
        lines.filter { it.type == AddressSchemaLineDTO.AddressSchemaLineDTOType.VALUES_SET }
            .forEach {
                if (it.apiMapping == "City") {
                    cities = GeographicRx.getCitiesForCountry(countryId)
                } else if (it.apiMapping == "State") {
                    states = GeographicRx.getStatesForCountry(countryId)
                }
            }

        // zip waits for one emission from each of the three sources and combines them in order;
        // the whole chain is subscribed on the IO scheduler.
        return Observable.zip(
            GeographicRx.getAllCountries(),
            cities,
            states,
            Function3 { countries, cities, states ->
                Collections.sort(countries, CountryComparator())
                // Collections.sort reorders the emitted lists in place before they are wrapped.
                Collections.sort(cities, CityComparator())
                Collections.sort(states, StateComparator())

                CountriesCitiesStates(countries, cities, states)
            }
        )
            .subscribeOn(Schedulers.io())
    }

    data class CountriesCitiesStates(
        val countries: List<CountryDTO>,
        val cities: List<CityDTO>,
        val states: List<StateDTO>
    )

    // endregion

    // region create address
    fun createNewAddress(
        schema: AddressSchemaDTO,
        addressInfo: Map<String, String>,
        country: CountryDTO?,
        state: StateDTO?,
        city: CityDTO?
    ): FlatAddressViewModelDTO {
        /**
         * Without a country, an empty view model comes back and the form values are dropped.
         */
        if (country == null) {
            return FlatAddressViewModelDTO()
        }

        /**
         * A fresh object, so fields outside the schema stay at their defaults.
         */
        val emptyAddress = FlatAddressDTO()

        val address = buildFlatAddress(
            schema,
            addressInfo,
            country,
            state,
            city,
            emptyAddress
        )

        return FlatAddressViewModelDTO(address)
    }

    fun updateCurrentAddress(
        schema: AddressSchemaDTO?,
        addressInfo: Map<String, String>,
        country: CountryDTO?,
        state: StateDTO?,
        city: CityDTO?,
        addressToEdit: FlatAddressDTO?
    ): FlatAddressDTO {
        // Without a country, a new empty address comes back and addressToEdit is left untouched.
        if (country == null) {
            return FlatAddressDTO()
        }
        return buildFlatAddress(
            schema,
            addressInfo,
            country,
            state,
            city,
            addressToEdit
        )
    }

    // Fills the address with the form values of the fields listed in the schema.
    private fun buildFlatAddress(
        addressSchema: AddressSchemaDTO?,
        addressInfo: Map<String, String>,
        selectedCountry: CountryDTO,
        selectedState: StateDTO?,
        selectedCity: CityDTO?,
        addressToEdit: FlatAddressDTO?
    ): FlatAddressDTO {
        // When editing, the passed address is changed in place and returned, so fields with no
        // schema line keep their old values.
        val address = addressToEdit ?: FlatAddressDTO()

        val country = selectedCountry
        val countryId = country.id

        // With no selection, id 0 is used; the name typed in the form replaces the selection's
        // name either way.
        val state = selectedState ?: StateDTO(0)
        val city = selectedCity ?: CityDTO(0)

        // Keeps the selected state's id but takes the name from the form ("" when absent) and ties
        // it to the chosen country.
        val filledState = state.copy(
            name = addressInfo["State"] ?: "",
            countryId = countryId
        )

        val filledCity = city.copy(
            name = addressInfo["City"] ?: "",
            countryId = countryId
        )

        addressSchema?.addressSchemaLines?.forEach { line ->
            val mappingText = line.apiMapping
            // A schema line whose key is missing from the map yields null, which clears that field
            // on an edited address.
            val mappedInput: String? = mappingText?.let { addressInfo[mappingText] }

            // Mappings not listed here, such as "Country", are ignored; the country is assigned
            // after the loop.
            when (mappingText) {
                "State" -> address.state = filledState

                "City" -> address.city = filledCity

                "FirstName" -> address.firstName =
                    mappedInput

                "LastName" -> address.lastName = mappedInput

                "Phone" -> address.phone = mappedInput
                "IdentityDocument" -> address.identityDocument =
                    mappedInput

                "VatNumber" -> address.vatNumber =
                    mappedInput

                "AddressLine1" -> address.addressLine1 =
                    mappedInput

                "AddressLine2" -> address.addressLine2 =
                    mappedInput

                "AddressLine3" -> address.addressLine3 =
                    mappedInput

                "Neighbourhood" -> address.neighbourhood =
                    mappedInput

                "ZipCode" -> address.zipCode = mappedInput

                "DDD" -> address.ddd = mappedInput

                "CustomsClearanceCode" -> address.customsClearanceCode =
                    mappedInput

                else -> {}
            }
        }

        // Set on every call, even when the schema has no lines.
        address.country = country

        return address
    }

    // endregion

    // region UI interface
    val isBrazilAddress: Boolean
        get() = localizationRepository.isBrazil(selectedCountryCode)

    /**
     * Inverse of buildFlatAddress. Example: a schema with FirstName and City lines, an address
     * with firstName "Ana" and no city, gives {FirstName=Ana, City=, Country=<country name>}; a
     * null first name would leave FirstName out entirely.
     */
    fun getInputMap(addressSchema: AddressSchemaDTO, addressToEdit: FlatAddressDTO): Map<String, String> {
        val inputMap: MutableMap<String, String> = HashMap()
        val lines = addressSchema.addressSchemaLines

        lines.forEach {
            val mappingText = it.apiMapping
            val value: String? = when (mappingText) {
                "FirstName" -> addressToEdit.firstName
                "LastName" -> addressToEdit.lastName
                "IdentityDocument" -> addressToEdit.identityDocument
                "VatNumber" -> addressToEdit.vatNumber
                "AddressLine1" -> addressToEdit.addressLine1
                "AddressLine2" -> addressToEdit.addressLine2
                "AddressLine3" -> addressToEdit.addressLine3
                "Neighbourhood" -> addressToEdit.neighbourhood
                "City" -> addressToEdit.city?.name ?: ""
                "State" -> addressToEdit.state?.name ?: ""
                "ZipCode" -> addressToEdit.zipCode
                "Phone" -> addressToEdit.phone
                "CustomsClearanceCode" -> addressToEdit.customsClearanceCode
                "DDD" -> addressToEdit.ddd
                else -> null
            }
            // value is non-null only when apiMapping hit one of the named cases, so the !! cannot
            // meet null here.
            value?.let { value ->
                inputMap[it.apiMapping!!] = value
                null
            }
        }

        // Added whatever the schema lists, since the form's country field is not driven by the
        // schema loop.
        inputMap["Country"] = addressToEdit.country.name

        return inputMap
    }

    fun shouldEnableNRC(attributes: List<AttributeDTO>): Boolean =
        configurationRepository.shouldEnableNRC(attributes)

    /**
     * True only when the last "City" line and the last "State" line are both VALUES_SET; if either
     * line is missing its type is null and the result is false.
     */
    fun cityIsStateDependant(addressSchema: AddressSchemaDTO): Boolean =
        addressSchema.addressSchemaLines.findLast { it.apiMapping == "City" }?.type == AddressSchemaLineDTO.AddressSchemaLineDTOType.VALUES_SET && addressSchema.addressSchemaLines.findLast { it.apiMapping == "State" }?.type == AddressSchemaLineDTO.AddressSchemaLineDTOType.VALUES_SET

    /**
     * A null country leaves the previous selection in place.
     */
    fun updateCountryData(selectedCountry: CountryDTO?) {
        selectedCountry?.let {
            selectedCountryId = selectedCountry.id
            selectedCountryCode = selectedCountry.alpha2Code
            selectedCountryName = selectedCountry.name
        }
    }
    // endregion
}
