package com.raldeno.sdk.models.search

/**
 * Data Model representing the keys information in order to include the explanation. Is defined as an [Enum] and it contains
 * the value of the respective filters to be added on:
 * - RANKING("ranking").
 */
class IncludeExplanationDTO() {

    /**
     * toString returns the raw key, for example "ranking", so a constant can be used directly as
     * request text.
     */
    enum class Keys(val value : String) {
        RANKING("ranking");

        override fun toString(): String {
            return value
        }
    }

}
