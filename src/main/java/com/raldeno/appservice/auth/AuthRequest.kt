/*
 * Base for authentication requests; omitted client ID, secret and grant type take defaults from
 * the shared service configuration.
 */
package com.raldeno.appservice.auth

import com.raldeno.appservice.common.ApiClient

/**
 * Defaults are read at each construction; subclasses can override grantType.
 */
abstract class AuthRequest(
    var clientId: String = ApiClient.serviceConfig.apiClientId,
    var clientSecret: String = ApiClient.serviceConfig.apiClientSecret,
    open var grantType: GrantType = GrantType.CLIENT_CREDENTIALS
)
