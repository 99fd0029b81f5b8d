package com.raldeno.productslice.model

import com.raldeno.appservice.models.GenderType

/** The brand of the product, followed per [gender]; [productCount] is how many products it has. */
data class BrandInfo(
    val brandId: String,
    val brandName: String,
    val gender: GenderType,
    val description: String = "",
    val productCount: Int? = null,
)
