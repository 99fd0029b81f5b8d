/*
 * Holds one group entry's images and variation properties, both empty by default.
 */
package com.raldeno.elevatedplps.ui.models

data class PLPProductGroupEntry(
    val images: List<PLPImage> = emptyList(),
    val variationProperties: List<PLPVariationProperties> = emptyList()
)
