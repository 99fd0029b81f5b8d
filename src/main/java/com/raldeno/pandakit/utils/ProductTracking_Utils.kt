package com.raldeno.pandakit.utils

import com.raldeno.appservice.search.Department
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.uimodel.ProductItemUiModel

/** The filter's categories without the departments (the top categories). */
fun SearchFilter.Builder.getCategoriesExcludeTop(): Set<String> = categories.orEmpty() - Department.allCategories

/** Per-product values of a list of products, comma-separated in list order. */
data class ProductsTrackingData(
    val productIds: String,
    val productPrices: String,
    val productBrandIds: String,
    val productStocks: String,
    /** Null: the listed products carry no category. */
    val productCategoryIds: String? = null,
)

fun List<ProductItemUiModel>.toTrackingData() = ProductsTrackingData(
    productIds = joinToString(",") { it.productId },
    productPrices = joinToString(",") { it.price.toString() },
    productBrandIds = joinToString(",") { it.brandId.orNotAvailable() },
    productStocks = joinToString(",") { it.quantity.orNotAvailable() },
)
