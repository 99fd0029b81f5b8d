/*
 * Pairs a user id with a changeable benefit string; Moshi generates its JSON adapter.
 */
package com.raldeno.farfetchshop.onboarding.model

import com.raldeno.appkit.store.Storable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessOnboardingUser(val userId: String, var benefit: String) : Storable
