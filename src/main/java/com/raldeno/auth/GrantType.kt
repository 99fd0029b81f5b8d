/*
 * Pairs each grant type string sent for a flow with the space-separated scope list requested
 * alongside it.
 */
package com.raldeno.auth

/**
 * Grant types used for authentication
 *
 * @property type the grant type value
 * @property scope the scopes requested with this grant type
 */
internal enum class GrantType(val type: String, val scope: String) {
    /**
     * GUEST is the only entry whose scope omits openid and offline_access and the only one adding
     * smsverification; the other six share one identical scope list, so a change to it must be
     * repeated in all six.
     */
    GUEST(
        "GuestUser",
        "api smsverification commerce.promotions commerce.users.promocodes mkt.contextualmessages.read commerce.promoevaluations.read commerce.catalog experimentation.ftoggle.read commerce.sizepredict.read commerce.bags.write data.estimateddeliverydate commerce.merchants user.write"
    ),
    /**
     * OTP and TWO_FACTOR_AUTHENTICATION use URN grant types under the IETF OAuth parameter
     * namespace, unlike the plain names of the other entries.
     */
    OTP(
        "urn:ietf:params:oauth:grant-type:otp",
        "openid api offline_access commerce.promotions commerce.users.promocodes mkt.contextualmessages.read commerce.promoevaluations.read commerce.catalog experimentation.ftoggle.read commerce.sizepredict.read commerce.bags.write data.estimateddeliverydate commerce.merchants user.write",
    ),
    PASSWORD(
        "password",
        "openid api offline_access commerce.promotions commerce.users.promocodes mkt.contextualmessages.read commerce.promoevaluations.read commerce.catalog experimentation.ftoggle.read commerce.sizepredict.read commerce.bags.write data.estimateddeliverydate commerce.merchants user.write",
    ),
    REFRESH(
        "refresh_token",
        "openid api offline_access commerce.promotions commerce.users.promocodes mkt.contextualmessages.read commerce.promoevaluations.read commerce.catalog experimentation.ftoggle.read commerce.sizepredict.read commerce.bags.write data.estimateddeliverydate commerce.merchants user.write"
    ),
    /**
     * FACEBOOK and GOOGLE send provider-style names as grant types, and GOOGLE's value is OpenId
     * rather than its own name.
     */
    FACEBOOK(
        "Facebook",
        "openid api offline_access commerce.promotions commerce.users.promocodes mkt.contextualmessages.read commerce.promoevaluations.read commerce.catalog experimentation.ftoggle.read commerce.sizepredict.read commerce.bags.write data.estimateddeliverydate commerce.merchants user.write"
    ),
    GOOGLE(
        "OpenId",
        "openid api offline_access commerce.promotions commerce.users.promocodes mkt.contextualmessages.read commerce.promoevaluations.read commerce.catalog experimentation.ftoggle.read commerce.sizepredict.read commerce.bags.write data.estimateddeliverydate commerce.merchants user.write"
    ),
    TWO_FACTOR_AUTHENTICATION(
        "urn:ietf:params:oauth:grant-type:2fa",
        "openid api offline_access commerce.promotions commerce.users.promocodes mkt.contextualmessages.read commerce.promoevaluations.read commerce.catalog experimentation.ftoggle.read commerce.sizepredict.read commerce.bags.write data.estimateddeliverydate commerce.merchants user.write",
    )
}
