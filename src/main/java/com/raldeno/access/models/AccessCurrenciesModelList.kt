/*
 * Wraps the JSON items array as a list of per-currency tier amounts.
 */
package com.raldeno.access.models

import com.google.gson.annotations.SerializedName

data class AccessCurrenciesModelList(@SerializedName(value = "items") val items: List<AccessCurrenciesModel>)
