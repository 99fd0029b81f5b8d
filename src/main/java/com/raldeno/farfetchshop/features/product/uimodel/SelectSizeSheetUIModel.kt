/*
 * Immutable state for a size selection sheet: product identity, categories, size scale and models,
 * price, selected size and display flags. Defaults let callers set only what they know; appPage
 * has no default and must always be given.
 */
package com.raldeno.farfetchshop.features.product.uimodel

import com.raldeno.common.Constants
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.product.SizePredictions

/**
 * -1 marks an unset id, selection or department.
 */
data class SelectSizeSheetUIModel(
    val productId: Int = -1,
    val merchantId: Int = -1,
    val categories: List<Category> = listOf(),
    val productGender: Product.ProductGender? = null,
    val scaleDescription: String? = null,
    val productSizeModels: List<ProductSizeModel> = listOf(),
    val currentProductPrice: Double = .0,
    val addToBagAfter: Boolean = false,
    val appPage: Constants.AppPage,
    val itemSelected: Int = -1,
    val navigationDepartment: Int = -1,
    val fromWishlist: Boolean = false,
    val sizeSoldOut: Boolean = false,
    val standardProductSizesUiModels: List<SizeMapUiModel> = listOf(),
    val predictedSize: String? = null,
    val tailorSizePrediction: SizePredictions? = null,
    val canShowSizeGuide: Boolean = true
) {
    /**
     * Maps caller-facing names to fields: sizes to scaleDescription, unifiedSizes to
     * productSizeModels, initialSize to itemSelected and applicationGender to
     * navigationDepartment. productId stays -1, and addToBagAfter, fromWishlist and sizeSoldOut
     * stay false.
     */
    constructor(
        merchantId: Int,
        categories: List<Category>,
        productGender: Product.ProductGender?,
        sizes: String,
        unifiedSizes: List<ProductSizeModel>,
        price: Double,
        canShowSizeGuide: Boolean,
        appPage: Constants.AppPage,
        initialSize: Int,
        applicationGender: Int
    ) : this(
        merchantId = merchantId,
        categories = categories,
        productGender = productGender,
        scaleDescription = sizes,
        productSizeModels = unifiedSizes,
        currentProductPrice = price,
        appPage = appPage,
        itemSelected = initialSize,
        navigationDepartment = applicationGender,
        canShowSizeGuide = canShowSizeGuide
    )
}
