package com.raldeno.productslice.repository

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.product.Fitting
import com.raldeno.appservice.product.Measurement
import com.raldeno.appservice.product.Product
import com.raldeno.appservice.product.ProductDetailService
import com.raldeno.appservice.product.SizeGuide
import com.raldeno.appservice.size.SizeGuideService
import com.raldeno.pandakit.navigations.SizeGuideParameter

/** The product page's product, its fit and measurements, and the size guides of its categories. */
class ProductRepository(
    private val service: ProductDetailService = ApiClient.retrofit.create(ProductDetailService::class.java),
    private val sizeGuideService: SizeGuideService = ApiClient.retrofit.create(SizeGuideService::class.java),
) {
    /** The product as sold by [merchantId], or by any merchant when it is null. */
    suspend fun fetchProductDetail(productId: String, merchantId: String?): Product =
        service.fetchProduct(productId, merchantId)

    suspend fun fetchFittings(productId: String): List<Fitting> = service.fetchFittings(productId)

    suspend fun fetchMeasurements(productId: String): List<Measurement> = service.fetchMeasurements(productId)

    /** Empty for a product without categories. */
    suspend fun fetchSizeGuides(params: SizeGuideParameter): List<SizeGuide> =
        if (params.categories.isEmpty()) emptyList()
        else sizeGuideService.fetchSizeGuides(params.categories.joinToString(",") { it.id })
}
