/*
 * Groups a push token id with two further ids as one immutable value, with equality over all three
 * fields.
 */
package com.raldeno.data.model.subscriptions

data class PushInformation(
    val firebaseTokenId: String,
    val evdeNorId: String,
    val applicationId: String
)
