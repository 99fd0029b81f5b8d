package com.raldeno.appservice.user

import com.squareup.moshi.JsonClass

/**
 * Only countryCode is required; the other fields default when absent from JSON.
 */
@JsonClass(generateAdapter = true)
internal data class GuestRequest(
  val countryCode: String,
  val ip: String = "127.0.0.1",
  val externalId: String? = null,
  val friendId: String? = null
)
