package com.raldeno.ui.models

/**
 * The bottom sheet defaults to null, so a tag may exist without one.
 */
data class ProductTagInfoUIModel(
    val messageId: String,
    val title: String,
    val description: String,
    val bottomSheet: ProductTagBottomSheetUIModel? = null
)
