package com.raldeno.homeslice.models

/** One tab of the exclusive zone; its title names the tab. */
sealed class ExclusiveZoneItemUiState(open val title: String?) {
    val name: String get() = title.orEmpty()
}
