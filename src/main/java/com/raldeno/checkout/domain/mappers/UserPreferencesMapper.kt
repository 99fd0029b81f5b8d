/*
 * Converts user preferences between domain and DTO forms in both directions, copying only the code
 * and the values.
 */
package com.raldeno.checkout.domain.mappers

import com.raldeno.checkout.domain.domainmodels.userPreference.UserPreference
import com.raldeno.sdk.models.login.user.UserPreferenceDTO

fun UserPreference.toDTO(): UserPreferenceDTO = UserPreferenceDTO(this.code, this.values)

fun UserPreferenceDTO.toDomainModel(): UserPreference = UserPreference(this.code, this.values)
