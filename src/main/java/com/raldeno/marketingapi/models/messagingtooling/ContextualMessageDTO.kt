/*
 * Holds one message id and its ordered components as an immutable, Gson-mapped, Java-serializable
 * value, defaulting both to empty.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContextualMessageDTO(
    @SerializedName("messageId")
    val messageId: String = "",
    @SerializedName("components")
    val components: List<ComponentDTO> = emptyList()
) : Serializable
