package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.category.Category
import com.raldeno.appservice.product.LiveModel

/** The size guide of a product: the guides of its [categories], opened on the scale [scaleId]. */
data class SizeGuideParameter(
    val productId: String,
    val categories: List<Category>,
    val scaleId: String? = null,
    val liveModel: LiveModel? = null,
) : Parameterized
