/*
 * Preference code with a mutable, nullable list of string values, both null by default.
 */
package com.raldeno.checkout.domain.domainmodels.userPreference

data class UserPreference(
    val code: String? = null,
    var values: List<String>? = null
)
