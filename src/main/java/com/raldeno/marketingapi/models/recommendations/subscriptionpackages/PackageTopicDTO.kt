/*
 * Carries the type id of one topic in a subscription package.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptionpackages

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PackageTopicDTO(
    @SerializedName("typeId")
    private val typeId: String? = null
) : Serializable {

    /**
     * Exposes the private typeId, which stays null when the JSON leaves it out.
     */
    fun getTypeId(): String? {
        return typeId
    }
}
