/*
 * Holds a whole highlight module: its title, its cards and an optional module id.
 */
package com.raldeno.dynamichighlights.ui.models

data class DynamicHighlightUiModel(
    val title: String? = null,
    val items: List<DynamicHighlightItemUiModel>,
    val moduleId: String? = null,
)
