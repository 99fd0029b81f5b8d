/*
 * Builds the colour grid filter module from the COLORS facet. Each value code is looked up in
 * colorValueDisplayMap, and only its string resource is used as the option label. Codes with no
 * map entry, or a null code, are dropped. The module exists only when the initial filter has no
 * colour selected and the facet offers more than one value.
 */
package com.raldeno.listingslice.filter.viewmodels

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.GridModuleUiState

/**
 * The check against this count is strict, so exactly 9 options leave shouldShowAll false and 10
 * set it true.
 */
const val INITIAL_DISPLAYING_COLOR_COUNT = 9

/**
 * Keys are the facet's value codes as strings, each paired with a label string resource and a
 * swatch drawable.
 */
val colorValueDisplayMap = mapOf(
    "1" to (R.string.listing_filter_color_black to R.drawable.color_filter_black),
    "2" to (R.string.listing_filter_color_white to R.drawable.color_filter_white),
    "3" to (R.string.listing_filter_color_grey to R.drawable.color_filter_grey),
    "4" to (R.string.listing_filter_color_neutrals to R.drawable.color_filter_neutrals),
    "5" to (R.string.listing_filter_color_brown to R.drawable.color_filter_brown),
    "6" to (R.string.listing_filter_color_green to R.drawable.color_filter_green),
    "7" to (R.string.listing_filter_color_blue to R.drawable.color_filter_blue),
    "8" to (R.string.listing_filter_color_red to R.drawable.color_filter_red),
    "9" to (R.string.listing_filter_color_pink to R.drawable.color_filter_pink),
    "10" to (R.string.listing_filter_color_yellow to R.drawable.color_filter_yellow),
    "11" to (R.string.listing_filter_color_metallic to R.drawable.color_filter_metallic),
    "12" to (R.string.listing_filter_color_multi to R.drawable.color_filter_multicolour),
    "13" to (R.string.listing_filter_color_gold to R.drawable.color_filter_gold),
    "14" to (R.string.listing_filter_color_silver to R.drawable.color_filter_silver),
    "15" to (R.string.listing_filter_color_purple to R.drawable.color_filter_purple),
    "16" to (R.string.listing_filter_color_orange to R.drawable.color_filter_orange),
)

/**
 * Returns null when there is no COLORS facet, when the facet's values list is null, or when the
 * checks below fail.
 */
fun List<SearchResult.Facet>.colorsModule(
    searchFilterInitial: SearchFilter
): GridModuleUiState? {
    // 1. find colors
    val colorValues = find { facet ->
        facet.type == SearchResult.Facet.Type.COLORS
    }?.values ?: return null

    // 2. only when no color was selected initially
    // check whether the valueList of Colors is a multi-select (greater than 1)
    return colorValues.takeIf {
        // The size test counts the raw facet values before unmapped codes are removed, so the
        // final set may hold fewer entries than it counted; any colour in the initial filter hides
        // the module whatever the count.
        searchFilterInitial.toBuilder().colors.isNullOrEmpty() && colorValues.size > 1
    }?.let { valueList ->
        // 3. map display
        val colorGridItems = valueList.mapNotNull { value ->
            value.value?.let { code ->
                colorValueDisplayMap[code]?.let { (displaySting, _) ->
                    FilterOption(
                        name = displaySting.localizedString(),
                        value = code
                    )
                }
            }
        }.toSet()
        // 4. add "shouldShowAll" flag
        GridModuleUiState(
            options = colorGridItems,
            shouldShowAll = colorGridItems.size > INITIAL_DISPLAYING_COLOR_COUNT
        )
    }
}
