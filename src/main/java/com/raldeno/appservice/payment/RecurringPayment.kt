/*
 * Holds an optional user id and recurring token id, mapped to JSON.
 */
package com.raldeno.appservice.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecurringPayment(
  val userId: String?,
  val recurringTokenId: String?
)
