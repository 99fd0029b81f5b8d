/*
 * Open home module listing products for a reference, with an optional call to action and subtitle.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.HomeModule
import com.raldeno.contentapi.models.homepage.homemodules.shared.Cta
import com.raldeno.contentapi.models.homepage.homemodules.shared.Reference

open class ProductList(
    title: String,
    val reference: Reference?,
    val cta: Cta?,
    val subtitle: String? = null,
    val productLimit: Int = DEFAULT_PRODUCT_LIMIT
) : HomeModule() {
    override var title: String = title
}
