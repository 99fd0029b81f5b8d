/*
 * Serializable record of one hero image asset, with its height, width, source and size.
 */
package com.raldeno.domainmodels.menu

import java.io.Serializable

data class HeroAsset(
    val height: Int,
    val width: Int,
    val source: String,
    val size: String
) : Serializable
