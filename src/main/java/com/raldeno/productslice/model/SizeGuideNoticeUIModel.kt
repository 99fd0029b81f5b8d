package com.raldeno.productslice.model

import com.raldeno.productslice.R

/** The note under the size rows, if the guide has one. */
data class SizeGuideNoticeUIModel(val notice: String?) : SizeGuideUIModel(R.layout.list_item_size_guide_notice)
