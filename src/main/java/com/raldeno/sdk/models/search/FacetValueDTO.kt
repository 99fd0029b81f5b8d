package com.raldeno.sdk.models.search

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data model representing the detail of a specific facet value.
 * @property value is the id of the detailed filter attribute
 * @property description of the filter attribute
 * @property parentId of the filter attribute value
 * @property dependsOn of the filter attribute value
 * @property groupsOn of the filter attribute value
 */
data class FacetValueDTO(
    @JSONRequired
    @SerializedName("value")
    val value : Int = -1,

    @SerializedName("description")
    var description : String = "",

    @SerializedName("parentId")
    val parentId : Int = 0,

    @SerializedName("valueUpperBound")
    val valueUpperBound : Int = 0,

    @SerializedName("dependsOn")
    val dependsOn: Int = 0,

    @SerializedName("groupsOn")
    val groupsOn : Int = 0,

    @SerializedName("dependencies")
    val dependencies : List<FacetValueDependencyDTO>? = null,

    @SerializedName("count")
    val count : Int = 0,
) : Serializable {
    /**
     * Equality compares identity and display fields only. Two values that differ only in count or
     * dependencies are equal, so a refreshed count does not create a new entry in sets or maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FacetValueDTO) return false

        return this.value == other.value &&
                this.parentId == other.parentId &&
                this.valueUpperBound == other.valueUpperBound &&
                this.dependsOn == other.dependsOn &&
                this.groupsOn == other.groupsOn &&
                this.description == other.description
    }

    /**
     * Hashes exactly the fields that equals compares, so equal values always share a hash. Adding
     * a field to either method means adding it to the other.
     */
    override fun hashCode(): Int {
        var result = value
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + parentId
        result = 31 * result + valueUpperBound
        result = 31 * result + dependsOn
        result = 31 * result + groupsOn
        return result
    }

    /**
     * Returns only the description so the value can be shown directly as its label.
     */
    override fun toString(): String {
        return description ?: ""
    }
}
