/*
 * Tab state that holds a code string and an icon URL for a preview tab.
 */
package com.raldeno.farfetchshop.app.model

class PreviewTab(
    val code: String,
    val iconUrl: String
) : TabUiState()
