package com.raldeno.omnitrackingsdk.config

/**
 * Marketing configuration.
 *
 * @property baseUrl The base URL of the marketing data service.
 * @property version The version of the preferences data format.
 * @property userAgent The User-Agent header.
 * @property token OPTIONAL: The access token to call the marketing service API.
 */
data class OTMarketing @JvmOverloads constructor(
    val baseUrl: String,
    val version: Int,
    val userAgent: String,
    var token: String? = null
)
