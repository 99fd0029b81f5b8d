package com.raldeno.ui.models

/**
 * The bottom sheet defaults to null, so a tag may exist without one.
 */
data class ProductTagInfoUIModel(
    val messageId: String,
    val title: String,
    val description: String,
    val bottomSheet: ProductTagBottomSheetUIModel? = null
) {
    /** The tag's components as tracked: title and description under their lowercased names. */
    val tracking: Tracking get() = Tracking(listOf(mapOf("title" to title, "description" to description)))

    data class Tracking(val componentList: List<Map<String, String>>)
}
