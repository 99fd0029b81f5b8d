/*
 * Holds the account fields of a user; unknown values stay null or -1, and Serializable lets the
 * whole object be written into an Intent or Bundle.
 */
package com.raldeno.domainmodels.user

import java.io.Serializable

/**
 * The signed-in (or guest) user's account details.
 */
data class User(
    val id: Long = -1,
    val personalShopperId: Int = -1,
    val bagId: String? = null,
    val wishlistId: String? = null,
    val countryCode: String? = null,
    val name: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val dateOfBirth: String? = null,
    val gender: Gender = Gender.NOT_DEFINED,
    val username: String? = null,
    val password: String? = null,
    val hasReceiveNewsletters: Boolean? = null,
    val isPhoneNumberConfirmed: Boolean = false,
    val segments: List<String>? = null,
    val isPasswordless: Boolean = false,
    val twoFactorEnabled: Boolean? = null,
) : Serializable {

    /**
     * Another name for isPasswordless; both return the same value.
     */
    val isPasswordLess: Boolean
        get() = isPasswordless

    /**
     * NOT_DEFINED is the default when no gender is set.
     */
    enum class Gender {
        MALE,
        FEMALE,
        NOT_DEFINED
    }
}
