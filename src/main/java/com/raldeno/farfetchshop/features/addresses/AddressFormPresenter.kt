/*
 * Backs an address form by keeping the selected country and loading countries, states, cities,
 * address schemas, zip lookups and country properties through the Rx geographic helpers. It
 * converts between a FlatAddressDTO and a map of field values keyed by schema apiMapping.
 * getInputMap fills form inputs from an existing address, and fillFlatAddress, reached through
 * createNewAddress or updateCurrentAddress, writes the inputs back. updateCountryData or
 * updateCountryFromLocalization must set the selected-country fields first, because hints, errors,
 * VAT text, zip lookup and country matching all read them. The use cases and repositories come
 * from DIFactory, the repositories lazily on first use.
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
import com.raldeno.domain.usecase.address.GetAddressErrorUseCase
import com.raldeno.domain.usecase.address.GetAddressHintUseCase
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
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Collections

/**
 * Each use case is resolved from DIFactory only when the caller passes none.
 */
class AddressFormPresenter(
    private val addressHintUseCase: GetAddressHintUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetAddressHintUseCase::class.java) as? GetAddressHintUseCase)
            .also { DIFactory.checkInstance(it, GetAddressHintUseCase::class.java) }!!,
    private val addressErrorUseCase: GetAddressErrorUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetAddressErrorUseCase::class.java) as? GetAddressErrorUseCase)
            .also { DIFactory.checkInstance(it, GetAddressErrorUseCase::class.java) }!!,
) : BaseDataSource<FFBaseCallback, TrackingFragment>() {

    // Resolved on first access rather than at construction, so building the presenter does not
    // look these repositories up.
    private val localizationRepository by lazy {
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!
    }
    private val configurationRepository by lazy {
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!
    }

    // Stays 0 until a country is selected, so getCountryById and isSameAsSelectCountry match
    // nothing unless a country really has id 0.
    var selectedCountryId: Int = 0
    var selectedCountryCode: String? = null
    var selectedCountryName: String? = null
    var addressSchema: AddressSchemaDTO? = null
    var zipcodeError: Boolean = false
    var zipAddress: ZipAddressDTO? = null
    var hasInfo: Boolean = true

    // Returns true only when both the City and the State lines are pick-lists (VALUES_SET). If a
    // mapping appears twice, the last line decides.
    fun cityIsStateDependant(addressSchema: AddressSchemaDTO): Boolean {
        var isCityVisible = false
        var isStateVisible = false
        for (line: AddressSchemaLineDTO in addressSchema.addressSchemaLines) {
            if (line.apiMapping == "City") {
                isCityVisible =
                    line.type == AddressSchemaLineDTO.AddressSchemaLineDTOType.VALUES_SET
            }
            if (line.apiMapping == "State") {
                isStateVisible =
                    line.type == AddressSchemaLineDTO.AddressSchemaLineDTOType.VALUES_SET
            }
        }

        return isCityVisible && isStateVisible
    }

    fun createNewAddress(
        schema: AddressSchemaDTO,
        addressInfo: Map<String, String>,
        country: CountryDTO?,
        state: StateDTO?,
        city: CityDTO?
    ): FlatAddressViewModelDTO {
        // Without a country there is nothing to fill, so an empty view model is returned and the
        // inputs are ignored.
        if (country == null) {
            return FlatAddressViewModelDTO()
        }

        // A fresh FlatAddressDTO is used, so fields that are absent from the schema stay at their
        // defaults.
        val flatAddressDTO = fillFlatAddress(
            schema,
            addressInfo,
            country,
            state,
            city,
            FlatAddressDTO(),
        )
        return FlatAddressViewModelDTO(flatAddressDTO)
    }

    fun getCitiesList(cities: List<CityDTO>): List<String> {
        return cities.map { it.name }
    }

    fun getCountriesList(countries: List<CountryDTO>): List<String> {
        return countries.map { it.name }
    }

    // A null list, or no entry matching selectedCountryId, gives null.
    fun getCountryById(availableCountries: List<CountryDTO>?): CountryDTO? =
        availableCountries?.firstOrNull { it.id == selectedCountryId }

    fun getCountryCode() = localizationRepository.countryCode

    fun getCountryId() = localizationRepository.countryId

    // With no country selected, the use cases receive an empty code.
    fun getErrorForLine(lineApiMapping: String): GetAddressErrorUseCase.AddressError =
        addressErrorUseCase(lineApiMapping, selectedCountryCode ?: "")

    fun getHintForLine(lineApiMapping: String): Int =
        addressHintUseCase(lineApiMapping, selectedCountryCode ?: "")

    // Does the reverse of fillFlatAddress by reading each schema field from addressToEdit into a
    // map keyed by apiMapping. Lines without a mapping are skipped and null fields are left out.
    // City and State become "" when absent. Example: a schema with FirstName and City, on an
    // address whose first name is X and which has no city, gives {FirstName=X, City=,
    // Country=<country name>}.
    fun getInputMap(addressSchema: AddressSchemaDTO, addressToEdit: FlatAddressDTO): Map<String, String> {
        val inputs: MutableMap<String, String> = HashMap()
        for (line in addressSchema.addressSchemaLines) {
            var value: String? = null
            val mapping: String = line.apiMapping ?: continue
            when (mapping) {
                "IdentityDocument" -> value = addressToEdit.identityDocument
                "Landmark" -> value = addressToEdit.landmark
                "LastName" -> value = addressToEdit.lastName
                "VatNumber" -> value = addressToEdit.vatNumber
                "CustomsClearanceCode" -> value = addressToEdit.customsClearanceCode
                "Neighbourhood" -> value = addressToEdit.neighbourhood
                "DDD" -> value = addressToEdit.ddd
                "City" -> value = addressToEdit.city?.name ?: ""
                "Phone" -> value = addressToEdit.phone
                "State" -> value = addressToEdit.state?.name ?: ""
                "AddressLine1" -> value = addressToEdit.addressLine1
                "AddressLine2" -> value = addressToEdit.addressLine2
                "AddressLine3" -> value = addressToEdit.addressLine3
                "ShortAddress" -> value = addressToEdit.shortAddress
                "ZipCode" -> value = addressToEdit.zipCode
                "FirstName" -> value = addressToEdit.firstName
            }
            if (value != null) {
                inputs[mapping] = value
            }
        }

        // Added outside the loop, so Country is present even when the schema has no Country line.
        inputs["Country"] = addressToEdit.country.name

        return inputs
    }

    fun getStatesList(states: List<StateDTO>): List<String> {
        return states.map { it.name } as List<String>
    }

    // Starts from the billing-only text and switches to the billing-and-shipping text when
    // selectedCountryCode is in REQUIRED_VAT_COUNTRIES, compared ignoring case. A null code
    // matches nothing, so the default text stays.
    fun getVatRequiredText(): String {
        var vatRequiredText = getString(R.string.required_tax_number_billing, selectedCountryName)
        for (code in Constants.REQUIRED_VAT_COUNTRIES) {
            if (code.equals(selectedCountryCode, ignoreCase = true)) {
                vatRequiredText =
                    getString(R.string.requited_tax_number_billing_shipping, selectedCountryName);
                break
            }
        }
        return vatRequiredText
    }

    // Matches by id rather than by object equality. Returns -1 when either argument is null or
    // when no id matches.
    fun indexOfCity(cities: List<CityDTO>?, city: CityDTO?): Int {
        var index = 0
        if (city != null && cities != null) {
            for (cityOnList in cities) {
                if (cityOnList.id == city.id) {
                    return index
                }
                index++
            }
        }
        return -1
    }

    fun isBrazilAddress(): Boolean {
        return localizationRepository.isBrazil(selectedCountryCode)
    }

    fun isBrazilCPF(text: String): Boolean {
        return BrazilianCPFValidator.isCPF(text)
    }

    // Compares ids with selectedCountryId; a null country never counts as the same.
    fun isSameAsSelectCountry(country: CountryDTO?): Boolean = country != null && country.id == selectedCountryId

    // Makes the same case-insensitive list check as getVatRequiredText, but against the given code
    // instead of the selected one.
    fun isVatRequired(countryCode: String): Boolean {
        var isRequired = false
        for (code in Constants.REQUIRED_VAT_COUNTRIES) {
            if (code.equals(countryCode, ignoreCase = true)) {
                isRequired = true
                break
            }
        }
        return isRequired
    }

    // singleOrError fails the Single if the schema observable completes empty or emits more than
    // one item.
    fun loadAddressSchema(countryCode: String): Single<AddressSchemaDTO> =
        GeographicRx.getAddressSchemaForCountry(countryCode).singleOrError()


    fun loadCitiesForState(stateId: Int): Observable<List<CityDTO>> = GeographicRx.getStateCities(stateId)

    // Records schema in addressSchema, then fetches cities and states only for lines that are
    // VALUES_SET pick-lists. Any slot that is not fetched is a one-item stream of an empty list.
    // zip combines the nth emission of each source, so it finishes when the shortest source does.
    // Example: a schema with City as VALUES_SET and State as free text fetches the country's
    // cities and yields an empty states list. The work is subscribed on the io scheduler.
    fun loadCountriesCitiesAndStates(
        countryId: Int,
        schema: AddressSchemaDTO
    ): Observable<CountriesCitiesStates> {
        addressSchema = schema
        // A null line list is treated as empty, so only countries are fetched.
        val lines = schema.addressSchemaLines ?: emptyList()

        var citiesObservable: Observable<List<CityDTO>> = Observable.just(emptyList())
        var statesObservable: Observable<List<StateDTO>> = Observable.just(emptyList())

        lines.filter { it.type == AddressSchemaLineDTO.AddressSchemaLineDTOType.VALUES_SET }.forEach {
            when (it.apiMapping) {
                "City" -> {
                    citiesObservable = GeographicRx.getCitiesForCountry(countryId)
                }

                "State" -> {
                    statesObservable = GeographicRx.getStatesForCountry(countryId)
                }
            }
        }

        return Observable.zip(
            GeographicRx.getAllCountries(),
            citiesObservable,
            statesObservable
        ) { countries, cities, states ->
            Collections.sort(countries, CountryComparator())
            Collections.sort(cities, CityComparator())
            Collections.sort(states, StateComparator())
            return@zip CountriesCitiesStates(countries, cities, states)
        }.subscribeOn(Schedulers.io())
    }

    fun loadCountryProperty(countryId: Int): Single<List<CountryPropertyDTO>> {
        return CountryPropertiesRx.countryProperty(countryId, true)
    }

    // Reads selectedCountryId, so a country must be selected before a zip lookup; with none
    // selected the lookup sends 0.
    fun loadZipCodeData(zipCode: String?): Observable<ZipAddressDTO> {
        return GeographicRx.getZipAddress(selectedCountryId, zipCode)
    }

    fun shouldEnableNRC(attributes: List<AttributeDTO>): Boolean {
        return configurationRepository.shouldEnableNRC(attributes)
    }

    // A null country leaves the previous selection in place.
    fun updateCountryData(country: CountryDTO?) {
        if (country != null) {
            selectedCountryId = country.id
            selectedCountryCode = country.alpha2Code
            selectedCountryName = country.name
        }
    }

    // Takes id, code and name from the localization repository rather than from a CountryDTO.
    fun updateCountryFromLocalization() {
        selectedCountryId = getCountryId()
        selectedCountryCode = getCountryCode()
        selectedCountryName = localizationRepository.countryName
    }

    // With a country, fillFlatAddress writes into addressToEdit itself, so the caller's object is
    // changed in place as well as returned. A null addressToEdit yields a new object. A null
    // country returns an empty FlatAddressDTO without touching addressToEdit.
    fun updateCurrentAddress(
        schema: AddressSchemaDTO?,
        addressInfo: Map<String, String>,
        country: CountryDTO?,
        state: StateDTO?,
        city: CityDTO?,
        addressToEdit: FlatAddressDTO?
    ): FlatAddressDTO {
        if (country == null) {
            return FlatAddressDTO()
        }

        return fillFlatAddress(
            schema,
            addressInfo,
            country,
            state,
            city,
            addressToEdit,
        )
    }

    // Holds the result of loadCountriesCitiesAndStates, with each list already sorted by its
    // comparator.
    data class CountriesCitiesStates(
        val countries: List<CountryDTO>,
        val cities: List<CityDTO>,
        val states: List<StateDTO>
        )

    companion object {

        /**
         * Writes addressInfo into the address, keyed by each schema line's apiMapping. Only fields
         * whose line appears in the schema are assigned, and the others keep addressToEdit's
         * values. A schema line missing from addressInfo sets that field to null. A null schema
         * assigns only the country.
         */
        fun fillFlatAddress(
            schema: AddressSchemaDTO?,
            addressInfo: Map<String, String>,
            country: CountryDTO,
            state: StateDTO?,
            city: CityDTO?,
            addressToEdit: FlatAddressDTO?
        ): FlatAddressDTO {
            val address: FlatAddressDTO = addressToEdit ?: FlatAddressDTO()
            // State and City are copies of the given DTO, or of one built with 0 when none is
            // given. The copy's countryId is set to the country's id and its name is taken from
            // the map, or "" when absent. Example: city null, country id 7 and addressInfo
            // City=Porto give CityDTO(0) copied with countryId 7 and name Porto.
            val stateDTO = (state ?: StateDTO(0)).copy(
                countryId = country.id,
                name = (addressInfo["State"] ?: "")
            )
            val cityDTO = (city ?: CityDTO(0)).copy(
                countryId = country.id,
                name = (addressInfo["City"] ?: "")
            )

            schema?.addressSchemaLines?.forEach { line ->
                val lineApiMapping = line.apiMapping
                val lineValue = addressInfo[lineApiMapping]
                when (line.apiMapping) {
                    "IdentityDocument" -> address.identityDocument = lineValue
                    "Landmark" -> address.landmark = lineValue
                    "LastName" -> address.lastName = lineValue
                    "VatNumber" -> address.vatNumber = lineValue
                    "CustomsClearanceCode" -> address.customsClearanceCode = lineValue
                    "Neighbourhood" -> address.neighbourhood = lineValue
                    "DDD" -> address.ddd = lineValue
                    "City" -> address.city = cityDTO
                    "Phone" -> address.phone = lineValue
                    "State" -> address.state = stateDTO
                    "AddressLine1" -> address.addressLine1 = lineValue
                    "AddressLine2" -> address.addressLine2 = lineValue
                    "AddressLine3" -> address.addressLine3 = lineValue
                    "ShortAddress" -> address.shortAddress = lineValue
                    "ZipCode" -> address.zipCode = lineValue
                    "FirstName" -> address.firstName = lineValue
                }
            }

            // Assigned after the loop, so the country is set even with a null schema.
            address.country = country

            return address;
        }
    }
}
