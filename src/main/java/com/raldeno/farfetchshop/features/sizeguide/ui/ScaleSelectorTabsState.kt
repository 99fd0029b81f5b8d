/*
 * Label and tap callback for the end action that ScaleSelectorTabs draws.
 */
package com.raldeno.farfetchshop.features.sizeguide.ui

data class ScaleSelectorTabsState(
    val endActionText: String,
    val onEndActionClick: () -> Unit
)
