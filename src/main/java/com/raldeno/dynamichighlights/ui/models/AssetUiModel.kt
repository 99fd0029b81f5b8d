/*
 * Describes one image asset of a card, with its dimensions, URL and size label.
 */
package com.raldeno.dynamichighlights.ui.models

data class AssetUiModel(
    val height: Int,
    val width: Int,
    val url: String,
    val size: String
)
