package com.raldeno.loyaltyslice.models

/** The expand/collapse row below the exclusive brands; [brandCount] is the number of all brands. */
data class BrandsFooterUIModel(val isExpanded: Boolean, val brandCount: Int) : BottomSheetUIModel()
