/*
 * Holds the input that registerUser takes to create a user; only email, password and name have no
 * default.
 */
package com.raldeno.data.repositories.user

data class NewUserParams(
    val email: String,
    val password: String,
    val name: String,
    val countryCode: String? = null,
    val receiveNewsLetters: Boolean = false,
    val phoneNumber: String? = null,
    val phoneNumberConfirmed: Boolean = false,
)
