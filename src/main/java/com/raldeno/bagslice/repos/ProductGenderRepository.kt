package com.raldeno.bagslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.ProductDetailService
import com.raldeno.productslice.ProductSlice

/** The gender of a product, as its category says; fetched once per product and kept. */
class ProductGenderRepository(
    private val service: ProductDetailService = ApiClient.retrofit.create(ProductDetailService::class.java)
) {
    private val genders = mutableMapOf<String, GenderType>()

    suspend fun fetchProductGender(productId: String): GenderType =
        genders[productId] ?: ProductSlice.genderOf(service.fetchProduct(productId, null)).also { genders[productId] = it }
}
