/*
 * Groups shared integer codes; 401 and 407 are the standard HTTP unauthorized and
 * proxy-authentication-required statuses.
 */
package com.raldeno.core.utils

object Constants {
    const val INTERNATIONAL_COUNTRY_CODE = 999
    const val ERROR_PROXY_REQUIRED = 407
    const val ERROR_CODE_UNAUTHORIZED = 401
}
