package com.raldeno.appkit.ui.compose.view

/** A search bar rotating through [labels] from [index], drawn at [alpha], light on a themed [hasBackground]. */
data class SearchBarUiState(
    val labels: List<String>,
    val index: Int,
    val alpha: Float,
    val hasBackground: Boolean,
) {
    val currentLabel: String? get() = labels.takeIf { it.isNotEmpty() }?.let { it[index % it.size] }
}
