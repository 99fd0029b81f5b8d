/*
 * Holds one Double amount per tier, bronze through private client, for a single currency code, and
 * Gson reads it from JSON.
 */
package com.raldeno.access.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key privateclient fills private_client, and Serializable permits Java serialization.
 */
data class AccessCurrenciesModel(
    @SerializedName(value = "currencyCode")
    val currencyCode: String,
    @SerializedName(value = "bronze")
    val bronze: Double,
    @SerializedName(value = "silver")
    val silver: Double,
    @SerializedName(value = "gold")
    val gold: Double,
    @SerializedName(value = "platinum")
    val platinum: Double,
    @SerializedName(value = "privateclient")
    val private_client: Double,
) : Serializable
