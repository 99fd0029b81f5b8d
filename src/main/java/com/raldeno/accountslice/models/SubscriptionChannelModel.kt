/*
 * Holds a topic's email and SMS opt-in flags with their delivery channel ids.
 */
package com.raldeno.accountslice.models

data class SubscriptionChannelModel(
    val emailEnable: Boolean,
    val smsEnable: Boolean,
    val emailChannelId: String,
    val smsChannelId: String
)
