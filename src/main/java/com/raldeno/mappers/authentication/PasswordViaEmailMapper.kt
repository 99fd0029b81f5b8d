/*
 * Turns password recovery parameters into the recovery request object, copying the user name and
 * the URI.
 */
package com.raldeno.mappers.authentication

import com.raldeno.domainmodels.authentication.PasswordViaEmailParameters
import com.raldeno.sdk.models.login.user.PasswordRecoveryDTO

fun PasswordViaEmailParameters.asRequestDTO(): PasswordRecoveryDTO {
    return PasswordRecoveryDTO().apply {
        setUsername(userName)
        setUri(this@asRequestDTO.uri)
    }
}
