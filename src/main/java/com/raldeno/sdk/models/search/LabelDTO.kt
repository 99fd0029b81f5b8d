package com.raldeno.sdk.models.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Holds all the data from the endpoint
 * @property id of the label
 * @property name of the label
 * @property priority of the label
 */
data class LabelDTO(@SerializedName("id") val id : Int = 0,
                    @SerializedName("name") val name : String? = null,
                    @SerializedName("priority") val priority : Int = 0) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabelDTO) return false

        // Every field takes part, including priority, so the same label at another priority is a
        // different label.
        if(this.id != other.id) return false
        if(this.name != other.name) return false

        return this.priority == other.priority
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null name contributes 0, matching equals, where two null names are equal.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + priority.hashCode()
        return result
    }
    override fun toString(): String = "LabelDTO(id=$id, name=$name, priority=$priority)"

}
