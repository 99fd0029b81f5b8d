/*
 * Input for a size prediction request: products, their categories, the eligible categories and the
 * navigation department.
 */
package com.raldeno.domain.usecase.product.sizePrediction

data class GetSizePredictionsUseCaseData(
    val productsIds: List<Int>,
    val categoryIds: List<Int>,
    val eligibleTailorCategories: List<Int>,
    val productNavigationDepartment: Int
)
