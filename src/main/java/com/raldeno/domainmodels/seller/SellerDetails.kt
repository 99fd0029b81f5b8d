/*
 * Holds a seller's contact data, where every top-level field may be null. An address, when
 * present, must have line one, zip code, city and country, and only line two and state may be
 * absent.
 */
package com.raldeno.domainmodels.seller

data class SellerDetails(
    val name: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val address: Address? = null,
) {
    data class Address(
        val addressLine1: String,
        val addressLine2: String?,
        val zipCode: String,
        val state: State?,
        val city: City,
        val country: Country,
    ) {
        data class State(
            val id: Int,
            val name: String,
        )

        data class City(
            val id: Int,
            val name: String,
        )

        /**
         * A country is identified by a string code, while state and city use Int ids.
         */
        data class Country(
            val code: String,
            val name: String,
        )
    }
}
