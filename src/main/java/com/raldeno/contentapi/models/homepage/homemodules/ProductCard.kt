/*
 * Open card that holds only an optional reference, which is null by default.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.homemodules.shared.Reference

open class ProductCard(
    val reference: Reference? = null
) : FTSCard()
