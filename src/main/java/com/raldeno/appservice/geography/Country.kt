/*
 * Holds a Serializable country with its states and their cities. States and cities point back to
 * their parents only by id.
 */
package com.raldeno.appservice.geography

import java.io.Serializable

data class Country(
    val id: String?,
    val code: String? = null,
    val name: String? = null,
    val nativeName: String? = null,
    val phoneCode: String? = null,
) : Serializable {
    /**
     * True only for the exact upper-case code "CN"; a null code gives false.
     */
    val isChina: Boolean
        get() = code == "CN"

    data class State(
        val id: String?,
        val code: String? = null,
        val name: String?,
        val countryId: String?,
        val cities: List<City>?,
    ) : Serializable

    data class City(
        val id: String?,
        val name: String?,
        val stateId: String?,
        val countryId: String?,
    ) : Serializable
}
