/*
 * Top-level record that pairs an id with its contacts. A missing list defaults to empty rather
 * than null.
 */
package com.raldeno.sdk.models.infoact

import com.google.gson.annotations.SerializedName

data class InfoActDTO(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("contacts")
    val contacts: List<InfoActContactDTO> = emptyList()
) {

    /**
     * Each contact prints through its own toString.
     */
    override fun toString(): String {
        return "InfoActDTO(" +
                "id=$id, " +
                "contacts=$contacts)"
    }
}
