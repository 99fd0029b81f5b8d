package com.raldeno.listingslice.filter.models

import com.raldeno.appservice.search.SearchResult

/**
 * Kept as a Char, and internal, so only this module can use it.
 */
internal const val OTHER_LETTER = '#'

/**
 * Brands of the brand filter that share an index [title]: a Latin capital, or [OTHER_LETTER] for
 * names starting with anything else. [selectedIds] are the ids of its brands already chosen.
 */
data class FilterBrandsSection(
    val title: String,
    val brands: List<SearchResult.Facet.Value>,
    val selectedIds: Set<String>
) {
    /** Groups brands by index letter, keeping their order within a letter. */
    class Builder {
        private val brandsByTitle = linkedMapOf<String, MutableList<SearchResult.Facet.Value>>()
        private val selectedIds = mutableSetOf<String>()

        fun addBrand(value: SearchResult.Facet.Value, isSelected: Boolean) {
            val letter = value.description.orEmpty().trim().firstOrNull()?.uppercaseChar()
            val title = if (letter != null && letter in 'A'..'Z') letter.toString() else OTHER_LETTER.toString()
            brandsByTitle.getOrPut(title) { mutableListOf() }.add(value)
            if (isSelected) selectedIds += value.id.toString()
        }

        /** Sections from A to Z, then [OTHER_LETTER]. */
        fun build(): List<FilterBrandsSection> =
            brandsByTitle.entries.sortedBy { sections.indexOf(it.key) }.map { (title, values) ->
                FilterBrandsSection(title, values, values.map { it.id.toString() }.filterTo(mutableSetOf()) { it in selectedIds })
            }
    }

    companion object {
        /** The Latin index letters, then [OTHER_LETTER]. */
        val sections: List<String> = ('A'..'Z').map { it.toString() } + OTHER_LETTER.toString()
    }
}
