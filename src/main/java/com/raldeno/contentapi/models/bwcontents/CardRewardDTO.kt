/*
 * Holds an immutable card reward whose type, title and description each default to empty.
 */
package com.raldeno.contentapi.models.bwcontents

data class CardRewardDTO(
    val type: String = "",
    val title: String = "",
    val description: String = "",
)
