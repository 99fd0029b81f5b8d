/*
 * Holds one credit reward amount, serializable by Gson and Java, with the ids of its credit
 * transaction and its revoking transaction.
 */
package com.raldeno.sdk.models.creditReward

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreditRewardDTO(
    @SerializedName("creditTransactionId")
    val creditTransactionId: String,
    @SerializedName("creditReward")
    val creditReward: Double,
    @SerializedName("revokeTransactionId")
    val revokeTransactionId: String
): Serializable
