package com.raldeno.productslice.model

import com.raldeno.productslice.R

/** One size row: the size in the start scale and the matching size in the end scale. */
data class SizeGuideMappingUIModel(
    val firstSize: String,
    val secondSize: String,
) : SizeGuideUIModel(R.layout.list_item_size_guide_mapping)
