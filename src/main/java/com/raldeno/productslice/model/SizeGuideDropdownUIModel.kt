package com.raldeno.productslice.model

import com.raldeno.productslice.R

/**
 * The header of the size guide: the category and the two scales compared; [needWarning] marks a
 * product scale missing from the guide.
 */
data class SizeGuideDropdownUIModel(
    val startScale: String,
    val needWarning: Boolean,
    val endScale: String,
    val categoryTitle: String,
    val isShowDropdown: Boolean,
) : SizeGuideUIModel(R.layout.list_item_size_guide_dropdowns)
