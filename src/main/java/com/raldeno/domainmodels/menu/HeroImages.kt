/*
 * Groups hero image assets under one shared alt text, serializable with them.
 */
package com.raldeno.domainmodels.menu

import java.io.Serializable

data class HeroImages(
    val alt: String,
    val assets: List<HeroAsset>
) : Serializable
