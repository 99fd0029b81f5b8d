package com.raldeno.productslice.model

import com.raldeno.productslice.R

/** The foldable shopping notices closing the product page, in display order. */
data class NoticeUiModel(val items: List<FoldableItem>) :
    PDPUiModel(PDPUiElement.DETAIL_INFO, R.layout.list_item_notice)
