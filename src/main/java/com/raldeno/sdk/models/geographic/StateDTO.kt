/*
 * Holds one state record that Gson maps to and from JSON by the keys in each SerializedName. An id
 * or countryId of -1 and an empty code or name mark values that were never set. Instances are
 * Serializable.
 */
package com.raldeno.sdk.models.geographic

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StateDTO(
    @JSONRequired
    @SerializedName("id")
    val id: Int = -1,
    /**
     * The state code.
     */
    @SerializedName("code")
    val code: String = "",
    /**
     * The name of state.
     */
    @SerializedName("name")
    val name: String = "",
    /**
     * The ID of the country.
     */
    @SerializedName("countryId")
    val countryId: Int = -1
) : Serializable {

    /**
     * Prints every field, for example StateDTO(id=5, code=CA, name=California, countryId=1).
     */
    override fun toString(): String {
        return "StateDTO(" +
                "id=$id, " +
                "code=$code, " +
                "name=$name, " +
                "countryId=$countryId)"
    }
}
