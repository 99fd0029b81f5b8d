/*
 * Builds an address form schema for one country by combining its sorted address lines, the sorted
 * list of available countries and, when requested, its country properties, which decide whether
 * NRC is enabled. The combined schema's lines are then scanned for value-set City or State fields,
 * and only the matching city or state lists are fetched and written onto the schema. The finished
 * schema is stored in the checkout repository as the billing and/or shipping schema, as the flags
 * say, and then emitted. No request runs until the returned Single is subscribed.
 */
package com.raldeno.checkout.usecases

import com.raldeno.checkout.data.models.config.ConfigData
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.country.CountryRepository
import com.raldeno.checkout.data.repositories.geographic.GeographicRepository
import com.raldeno.checkout.domain.domainmodels.address.AddressSchema
import com.raldeno.checkout.domain.domainmodels.address.AddressSchemaLineType
import com.raldeno.checkout.domain.domainmodels.address.City
import com.raldeno.checkout.domain.domainmodels.address.StateGeographic
import com.raldeno.checkout.domain.mappers.toDomainModel
import com.raldeno.checkout.ui.addresses.FFAddressSchema
import com.raldeno.checkout.ui.models.comparators.AddressSchemaLineComparator
import com.raldeno.checkout.ui.models.comparators.CityComparator
import com.raldeno.checkout.ui.models.comparators.CountryComparator
import com.raldeno.checkout.ui.models.comparators.StateComparator
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

class LoadAddressSchemaUseCase(
    private val geographicRepository: GeographicRepository = GeographicRepository.getInstance(),
    private val checkoutRepository: CheckoutRepository = CheckoutRepository.getInstance(),
    private val countryRepository: CountryRepository = CountryRepository.getInstance(),
    private val configData: ConfigData = ConfigData.getInstance()
) {

    fun getAddressSchema(
        countryId: Int,
        countryCode: String,
        isBilling: Boolean = false,
        isShipping: Boolean = false,
        getCountryProperty: Boolean = false
    ): Single<FFAddressSchema> {

        val schemaForCountry = geographicRepository.getAddressSchemaForCountry(countryCode)
            .map { addressSchemaDto ->
                addressSchemaDto.addressSchemaLines.sortWith(AddressSchemaLineComparator())
                // sortWith reorders the DTO's list in place, so the domain model receives its
                // lines in comparator order.
                addressSchemaDto.toDomainModel()
            }
            .onErrorReturn { AddressSchema(emptyList()) }

        // A failed countries request yields an empty list instead of failing the whole zip.
        val availableCountries = geographicRepository.getAvailableCountries()
            .map { countriesDto -> countriesDto.sortedWith(CountryComparator()).toDomainModel() }
            .onErrorReturnItem(emptyList())

        // Unlike the other two sources, this request has no error fallback, so its failure fails
        // the returned Single.
        val countryProperty = if (getCountryProperty) {
            countryRepository.getCountryProperties(countryId).map { countryProperties -> countryProperties }
        } else {
            Single.just(emptyList<CountryPropertyDTO>())
        }

        return Single.zip(
            schemaForCountry,
            countryProperty,
            availableCountries,
            { addressSchema, countryProperties, countries ->
                val needNRC =
                    configData.getNRCValue(countryProperties.firstOrNull()?.attributes ?: emptyList())
                FFAddressSchema(addressSchema, countries, countryId = countryId, enableNRC = needNRC)
            })
            .flatMap { ffAddressSchema ->
                var hasCityValuesSet = false
                var hasStateValuesSet = false
                // Only lines of type VALUES_SET count, so a free-text City line triggers no city
                // request.
                ffAddressSchema.addressSchema.addressSchemaFields.forEach {
                    if (it.type == AddressSchemaLineType.VALUES_SET) {
                        when (it.apiMapping) {
                            "City" -> hasCityValuesSet = true
                            "State" -> hasStateValuesSet = true
                        }
                    }
                }

                val citiesResponse = geographicRepository.getCountryCities(countryId)
                    .map { cities ->
                        cities.sortedWith(CityComparator()).toDomainModel().apply {
                            // The sorted cities are attached to the schema as a side effect of the
                            // map, which happens only if this Single is subscribed below.
                            ffAddressSchema.cities = this
                        }
                    }
                    .onErrorReturnItem(emptyList())

                val statesResponse = geographicRepository.getCountryStates(countryId)
                    .map { states ->
                        states.sortedWith(StateComparator()).toDomainModel().apply {
                            ffAddressSchema.states = this
                        }
                    }
                    .onErrorReturnItem(emptyList())

                // Each branch subscribes to just the lists needed; for example, a schema with only
                // a value-set "State" line fetches states and never calls getCountryCities.
                if (hasCityValuesSet && hasStateValuesSet) {
                    // The zip waits for both lists, so the schema is saved only after cities and
                    // states are both attached; failures already became empty lists.
                    return@flatMap Single.zip(
                        citiesResponse,
                        statesResponse,
                        BiFunction<List<City>,
                                List<StateGeographic>,
                                FFAddressSchema> { _, _ ->
                            saveAddressSchema(ffAddressSchema, isBilling, isShipping)
                            return@BiFunction ffAddressSchema
                        }
                    )
                } else if (hasCityValuesSet) {
                    return@flatMap citiesResponse.map {
                        saveAddressSchema(ffAddressSchema, isBilling, isShipping)
                        return@map ffAddressSchema
                    }
                } else if (hasStateValuesSet) {
                    return@flatMap statesResponse.map {
                        saveAddressSchema(ffAddressSchema, isBilling, isShipping)
                        return@map ffAddressSchema
                    }
                }
                // With no value-set City or State line, the schema is saved and emitted without
                // any further request.
                saveAddressSchema(ffAddressSchema, isBilling, isShipping)
                return@flatMap Single.just(ffAddressSchema)
            }
    }

    /**
     * Both flags may be true, storing the same schema object as billing and shipping; with both
     * false nothing is stored.
     */
    private fun saveAddressSchema(ffAddressSchema: FFAddressSchema, isBilling: Boolean, isShipping: Boolean) {
        if (isBilling) checkoutRepository.setBillingAddressSchema(ffAddressSchema)
        if (isShipping) checkoutRepository.setShippingAddressSchema(ffAddressSchema)
    }
}
