/*
 * Mutable, Serializable holder for a product promotion's detail texts, promo code, action text and
 * link, with bodyInfo kept as ordered string pairs.
 */
package com.raldeno.farfetchshop.features.product.uimodel

import java.io.Serializable

data class ProductPromoDetailInfoUIModel(
    var header: String? = null,
    var description: String? = null,
    var bodyInfo: List<Pair<String, String>> = arrayListOf(),
    var promoCode: String? = null,
    var mainActionText: String? = null,
    var link: String? = null,
) : Serializable
