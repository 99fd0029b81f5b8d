/*
 * Carries one optional string list per refine filter dimension, such as price bounds, designer,
 * size or colour; null marks an unset dimension, and Serializable lets instances cross Java
 * serialization.
 */
package com.raldeno.farfetchshop.features.refine.tracking

import java.io.Serializable

class AppliedFilter : Serializable {
    var minPrice: List<String>? = null
    var maxPrice: List<String>? = null
    var minDiscount: List<String>? = null
    var maxDiscount: List<String>? = null
    var category: List<String>? = null
    var designer: List<String>? = null
    var size: List<String>? = null
    var sizeByCategory: List<String>? = null
    var color: List<String>? = null
    var cities: List<String>? = null
    var favoriteBoutiques: List<String>? = null
    var scale: List<String>? = null
    var attributes: List<String>? = null
}
