/*
 * Stored record pairing a user id with the tier name saved for access onboarding.
 */
package com.raldeno.farfetchshop.onboarding

import com.raldeno.appkit.store.Storable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessOnboardingUser(
    val userId: String,
    var benefit: String
) : Storable
