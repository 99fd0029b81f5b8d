/*
 * Holds a variation property type string, which defaults to empty.
 */
package com.raldeno.elevatedplps.ui.models

data class PLPVariationProperties(
    val type: String = ""
)
