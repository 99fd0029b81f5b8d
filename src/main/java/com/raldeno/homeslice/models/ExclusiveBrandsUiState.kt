/*
 * Display state for the exclusive brands section, built from the parsed model; brands just returns
 * items.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType

data class ExclusiveBrandsUiState(
    override val title: String?,
    val items: List<ExclusiveBrandUiState>? = null,
    val genderType: GenderType? = null
) : ExclusiveZoneItemUiState(title) {
    val brands: List<ExclusiveBrandUiState>? get() = items

    companion object {
        /**
         * Keeps at most the first four items, each mapped through fromZoneCellItem: six items
         * yield four, three stay three, and null stays null.
         */
        fun fromBrands(item: ExclusiveBrands, genderType: GenderType?) =
            ExclusiveBrandsUiState(
                title = item.title,
                items = item.items?.take(4)
                    ?.map(ExclusiveBrandUiState.Companion::fromZoneCellItem),
                genderType = genderType
            )
    }
}
