/*
 * Home widget holding a title, deep link and a product detail list that stays empty until
 * assigned.
 */
package com.raldeno.homeslice.models

import com.raldeno.pandakit.recommendation.ProductDetail

open class BaseProductWidget(override var title: String? = null, override var deepLink: String? = null) : HomeWidget(title,deepLink) {
    var products: List<ProductDetail> = emptyList()
}
