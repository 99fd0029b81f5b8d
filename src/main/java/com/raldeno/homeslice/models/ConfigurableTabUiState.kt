package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType

/** A configured exclusive zone tab; each card opens its own deep link. */
data class ConfigurableTabUiState(
    override val title: String?,
    val cards: List<ExclusiveZoneCellItem> = emptyList(),
    val genderType: GenderType? = null,
) : ExclusiveZoneItemUiState(title) {

    companion object {
        fun fromTab(tab: ConfigurableTab, genderType: GenderType) =
            ConfigurableTabUiState(title = tab.title, cards = tab.items.orEmpty(), genderType = genderType)
    }
}
