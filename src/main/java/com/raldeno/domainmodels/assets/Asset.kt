/*
 * Holds an asset's height, width, URL and size string, where only height is read-only.
 */
package com.raldeno.domainmodels.assets

data class Asset(
    val height: Int,
    var width: Int,
    var url: String,
    var size: String
)
