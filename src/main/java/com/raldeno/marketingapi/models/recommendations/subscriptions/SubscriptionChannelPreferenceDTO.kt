/*
 * Holds a channel's country, culture and category preferences.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SubscriptionChannelPreferenceDTO : Serializable {
    @SerializedName("countryCode") var countryCode: String? = null
    @SerializedName("cultureCode") var cultureCode: String? = null
    @SerializedName("categories") var categories: MutableList<String> = ArrayList()

    /**
     * Replaces every existing category with one value, so ["a","b"] followed by
     * setCategory("news") gives ["news"].
     */
    fun setCategory(category: String) {
        categories.clear()
        categories.add(category)
    }
}
