/*
 * Converts two-factor authentication data between SDK DTOs and domain models in both directions.
 * Provider lists and created providers come in as domain objects, while create requests and update
 * requests go out as DTOs. Each function copies every field across and does no filtering or
 * defaulting.
 */
package com.raldeno.mappers.twofactorauthentication

import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationCreateProvider
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationCreateProviderRequest
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationProvider
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationUpdateRequest
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationCreateProviderDto
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationCreateProviderRequestDto
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationProviderDto
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationUpdateRequestDto

internal fun List<TwoFactorAuthenticationProviderDto>.toDomain(): List<TwoFactorAuthenticationProvider> {
    return this.map { providerDto ->
        TwoFactorAuthenticationProvider(
            id = providerDto.id,
            userId = providerDto.userId,
            type = providerDto.type,
            displayName = providerDto.displayName,
            preferred = providerDto.preferred,
            active = providerDto.active
        )
    }
}

/**
 * The arguments are positional, so they must keep the DTO constructor's order: type, displayName,
 * preferred.
 */
internal fun TwoFactorAuthenticationCreateProviderRequest.toDto() =
    TwoFactorAuthenticationCreateProviderRequestDto(
        type,
        displayName,
        preferred
    )

/**
 * Makes one DTO per update request, keeping each item's op, path and value in the input order.
 */
internal fun List<TwoFactorAuthenticationUpdateRequest>.toDto() = this.map {
    TwoFactorAuthenticationUpdateRequestDto(
        op = it.op,
        path = it.path,
        value = it.value,
    )
}

/**
 * These arguments are positional too: id, configurationString and active must line up with the
 * domain constructor's parameters.
 */
internal fun TwoFactorAuthenticationCreateProviderDto.toDomain() =
    TwoFactorAuthenticationCreateProvider(
        id,
        configurationString,
        active
    )
