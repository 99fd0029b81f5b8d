/*
 * Presenter behind an address form that keeps the chosen country (id, code and name) and uses it
 * to load the address schema, per-line hints and errors, state cities and zip-code data. Setting
 * the country through loadAddressSchema or updateCountryData comes first, since the hint, error,
 * zip and Brazil checks all read those fields. The schema's apiMapping names then drive two
 * opposite conversions. getInputMap turns a stored Address into apiMapping-keyed strings for the
 * inputs, and currentAddress builds a new Address from those strings plus the selected country,
 * state and city. Network lookups are returned as RxJava Singles for the caller to subscribe to.
 */
package com.raldeno.checkout.ui.addresses

import com.raldeno.business.addresses.fieldrules.BrazilianCPFValidator
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.data.repositories.geographic.GeographicRepository
import com.raldeno.checkout.domain.domainmodels.address.Address
import com.raldeno.checkout.domain.domainmodels.address.AddressSchema
import com.raldeno.checkout.domain.domainmodels.address.AddressSchemaLineType
import com.raldeno.checkout.domain.domainmodels.address.City
import com.raldeno.checkout.domain.domainmodels.address.Country
import com.raldeno.checkout.domain.domainmodels.address.StateGeographic
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.checkout.ui.models.comparators.CityComparator
import com.raldeno.checkout.usecases.LoadAddressSchemaUseCase
import com.raldeno.checkout.usecases.address.GetCheckoutAddressErrorUseCase
import com.raldeno.checkout.usecases.address.GetCheckoutAddressHintUseCase
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.sdk.models.geographic.CityDTO
import com.raldeno.sdk.models.geographic.ZipAddressDTO

import io.reactivex.rxjava3.core.Single

class AddressFormPresenter(
    private val geographicRepository: GeographicRepository = GeographicRepository.getInstance(),
    private val loadAddressSchemaUseCase: LoadAddressSchemaUseCase = LoadAddressSchemaUseCase(),
    private val addressHintUseCase: GetCheckoutAddressHintUseCase = GetCheckoutAddressHintUseCase(),
    private val addressErrorUseCase: GetCheckoutAddressErrorUseCase = GetCheckoutAddressErrorUseCase(),
) : BaseCheckoutDataSource<BaseCheckoutCallback, TrackingFragment>() {

    /**
     * Stays 0 until a country is set, and is read by loadZipCodeData and isSameAsSelectCountry.
     */
    var selectedCountryId: Int = 0
    /**
     * A null code reaches the hint and error use cases as an empty string.
     */
    var selectedCountryCode: String? = null
    var selectedCountryName: String? = null

    /**
     * The country code is passed along with the line mapping, so the same line can give a
     * different result after the country changes.
     */
    fun getHintForLine(lineApiMapping: String): Int = addressHintUseCase(
        lineApiMapping,
        selectedCountryCode.orEmpty(),
    )

    fun getErrorForLine(lineApiMapping: String): GetCheckoutAddressErrorUseCase.CheckoutAddressError = addressErrorUseCase(
        lineApiMapping,
        selectedCountryCode.orEmpty(),
    )

    /**
     * Null names become empty strings, so the output keeps one entry per country at the same
     * positions as the input.
     */
    fun getCountriesList(countries: List<Country>) = countries.map { it.name ?: EMPTY }

    fun getCountryById(countryId: Int, availableCountries: List<Country>?): Country? =
        availableCountries?.firstOrNull { it.id == countryId }

    fun getStatesList(states: List<StateGeographic>) = states.map { it.name ?: EMPTY }

    /**
     * A null list gives an empty list, and a null element gives an empty string rather than being
     * dropped, so indices still line up with the input.
     */
    fun getCitiesList(cities: List<City>?): List<String> = cities?.map { it?.name ?: EMPTY } ?: emptyList()

    /**
     * Sorting happens inside the Single, so subscribers receive cities in CityComparator order,
     * not repository order.
     */
    fun loadCitiesForState(stateId: Int): Single<List<CityDTO>> = geographicRepository
        .getStateCities(stateId)
        .map { cities -> cities.sortedWith(CityComparator()) }

    /**
     * Uses selectedCountryId, so with no country set yet the lookup is sent with 0.
     */
    fun loadZipCodeData(zipCode: String?): Single<ZipAddressDTO> = geographicRepository
        .getCountryZipAddress(selectedCountryId, zipCode)

    /**
     * Only fields named in the schema get keys, and unknown mappings are ignored. For example, a
     * schema with FirstName and City, applied to an address with a null first name and no city,
     * yields FirstName to an empty string and no City key.
     */
    fun getInputMap(addressSchema: AddressSchema, addressToEdit: Address): Map<String, String> = buildMap {
        addressSchema.addressSchemaFields.forEach {
            when (it.apiMapping) {
                "IdentityDocument" -> put("IdentityDocument", addressToEdit.identityDocument ?: EMPTY)
                "Landmark" -> put("Landmark", addressToEdit.landmark ?: EMPTY)
                "LastName" -> put("LastName", addressToEdit.lastName ?: EMPTY)
                "VatNumber" -> put("VatNumber", addressToEdit.vatNumber ?: EMPTY)
                "CustomsClearanceCode" -> put("CustomsClearanceCode", addressToEdit.customsClearanceCode ?: EMPTY)
                "Neighbourhood" -> put("Neighbourhood", addressToEdit.neighbourhood ?: EMPTY)
                "DDD" -> put("DDD", addressToEdit.ddd ?: EMPTY)

                "City" -> {
                    // Unlike most fields, City and State are added only when a name exists,
                    // instead of defaulting to empty.
                    addressToEdit.city?.name?.let { put("City", it) }
                }

                "Phone" -> put("Phone", addressToEdit.phone ?: EMPTY)

                "State" -> {
                    addressToEdit.state?.name?.let { put("State", it) }
                }

                "AddressLine1" -> put("AddressLine1", addressToEdit.addressLine1 ?: EMPTY)
                "AddressLine2" -> put("AddressLine2", addressToEdit.addressLine2 ?: EMPTY)
                "AddressLine3" -> put("AddressLine3", addressToEdit.addressLine3 ?: EMPTY)
                "ShortAddress" -> put("ShortAddress", addressToEdit.shortAddress ?: EMPTY)
                "ZipCode" -> put("ZipCode", addressToEdit.zipCode ?: EMPTY)
                "FirstName" -> put("FirstName", addressToEdit.firstName ?: EMPTY)
            }
        }

        // Country is added whatever the schema contains, but only if its name is non-null.
        addressToEdit.country?.name?.let { put("Country", it) }
    }

    /**
     * Using classic for to match the index of the array
     */
    fun indexOfCity(cities: List<City>?, city: City?): Int {
        // Null inputs return -1, the same value as "not found".
        if (city == null || cities == null) return -1

        val indexOf = -1
        for (index in cities.indices) {
            // Matches on id only, and a null entry never matches.
            if (cities[index]?.id == city.id) return index
        }
        return indexOf
    }

    /**
     * Reflects whichever country code was set most recently.
     */
    fun isBrazilAddress() = LocalizationData.getInstance().isBrazil(selectedCountryCode)

    fun isBrazilCPF(text: String?) = BrazilianCPFValidator.isCPF(text!!)

    /**
     * Returns true only when both the City and the State lines are VALUES_SET. A null schema or
     * null field list gives false, and if a mapping repeats, its last line decides.
     */
    fun cityIsStateDependant(addressSchema: AddressSchema?) =
        addressSchema?.addressSchemaFields?.run {
            var isCityDependent = false
            var isStateDependent = false

            for (line in this) {
                when (line.apiMapping) {
                    "City" -> isCityDependent = line.type === AddressSchemaLineType.VALUES_SET
                    "State" -> isStateDependent = line.type === AddressSchemaLineType.VALUES_SET
                }
            }

            // For example, City VALUES_SET with State of another type gives false.
            isCityDependent && isStateDependent
        } ?: false

    /**
     * The three country fields are overwritten before the request. A null country falls back to
     * the country held by LocalizationData.
     */
    fun loadAddressSchema(selectedCountry: Country?): Single<FFAddressSchema> {
        if (selectedCountry == null) {
            selectedCountryId = LocalizationData.getInstance().countryId
            selectedCountryCode = LocalizationData.getInstance().countryCode
            selectedCountryName = LocalizationData.getInstance().countryName
        } else {
            selectedCountryId = selectedCountry.id
            selectedCountryCode = selectedCountry.alpha2Code
            selectedCountryName = selectedCountry.name
        }
        return loadAddressSchemaUseCase.getAddressSchema(
            selectedCountryId,
            selectedCountryCode!!,
        )
    }

    /**
     * A null country leaves the current selection unchanged, unlike loadAddressSchema, which falls
     * back to the localization country.
     */
    fun updateCountryData(country: Country?) {
        country?.let {
            selectedCountryId = it.id
            selectedCountryCode = country.alpha2Code
            selectedCountryName = country.name
        }
    }

    /**
     * Returns false for null and compares ids only.
     */
    fun isSameAsSelectCountry(country: Country?) =
        country != null && country.id == selectedCountryId

    /**
     * Reverses getInputMap. Only schema fields are set, and a missing key leaves its field null,
     * except AddressLine1 and ZipCode, which become empty strings.
     */
    fun currentAddress(
        addressSchema: AddressSchema?,
        apiMappingInput: Map<String, String>,
        selectedCountry: Country?,
        selectedState: StateGeographic?,
        selectedCity: City?,
    ): Address {
        val address = Address()

        addressSchema?.addressSchemaFields?.let {
            it.forEach {
                val value = apiMappingInput[it.apiMapping]
                when (it.apiMapping) {
                    "IdentityDocument" -> address.identityDocument = value
                    "Landmark" -> address.landmark = value
                    "LastName" -> address.lastName = value
                    "VatNumber" -> address.vatNumber = value
                    "CustomsClearanceCode" -> address.customsClearanceCode = value
                    "Neighbourhood" -> address.neighbourhood = value
                    "DDD" -> address.ddd = value
                    "City" -> {
                        // The name comes from the typed input, while the ids come from the
                        // selected city. With text typed but no city selected, the result is
                        // City(0, that text, 0, 0).
                        address.city = City(
                            id = selectedCity?.id ?: 0,
                            name = apiMappingInput["City"] ?: EMPTY,
                            stateId = selectedCity?.stateId ?: 0,
                            countryId = selectedCity?.countryId ?: 0,
                        )
                    }
                    "Phone" -> address.phone = value
                    "State" -> {
                        // A non-empty selected name wins, and an empty one falls back to typed
                        // input. With no selected state at all, the name is empty even if text was
                        // typed, and countryId defaults to -1, not 0.
                        address.state = StateGeographic(
                            id = selectedState?.id ?: 0,
                            // An empty selected name falls back to the typed input
                            name = selectedState?.name?.ifEmpty { apiMappingInput["State"] ?: EMPTY } ?: EMPTY,
                            code = selectedState?.code.orEmpty(),
                            countryId = selectedState?.countryId ?: -1,
                        )
                    }
                    "AddressLine1" -> address.addressLine1 = value.orEmpty()
                    "AddressLine2" -> address.addressLine2 = value
                    "AddressLine3" -> address.addressLine3 = value
                    "ShortAddress" -> address.shortAddress = value
                    "ZipCode" -> address.zipCode = value.orEmpty()
                    "FirstName" -> address.firstName = value
                }
            }
        }
        // The country is always built, even with no selection: ids become -1, text fields become
        // empty, and subRegion stays null.
        address.country = Country(
            id = selectedCountry?.id ?: -1,
            name = selectedCountry?.name ?: EMPTY,
            nativeName = selectedCountry?.nativeName ?: EMPTY,
            alpha2Code = selectedCountry?.alpha2Code ?: EMPTY,
            alpha3Code = selectedCountry?.alpha3Code ?: EMPTY,
            culture = selectedCountry?.culture ?: EMPTY,
            region = selectedCountry?.region ?: EMPTY,
            subRegion = selectedCountry?.subRegion,
            continentId = selectedCountry?.continentId ?: -1,
        )
        return address
    }

    companion object {
        /**
         * Fallback for missing text in the input map, list labels and built address.
         */
        private const val EMPTY = ""
    }
}
