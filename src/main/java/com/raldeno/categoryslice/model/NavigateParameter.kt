/*
 * Bundles a target page name, its navigator parameters and an optional title.
 */
package com.raldeno.categoryslice.model

import com.raldeno.appkit.navigator.Parameterized

data class NavigateParameter(
    val pageName: String,
    val parameter: Parameterized,
    val title: String? = null
)
