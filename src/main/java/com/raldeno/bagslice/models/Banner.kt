package com.raldeno.bagslice.models

import com.raldeno.pandakit.taskbanner.BannerUiState

/**
 * Wraps a task or engagement banner as a bag list item that has no header tag.
 */
data class Banner(val uiState: BannerUiState) : BagItemUIModel(ITEM_WITHOUT_HEADER_TAG)
