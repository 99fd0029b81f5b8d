package com.raldeno.orderslice.models

import com.raldeno.orderslice.OrderContentDescription

/** The return explanation page: its title and the entries of [detailList], with their automation ids. */
data class ReturnExplanationUiState(
    val title: String,
    val titleContentDescription: OrderContentDescription,
    val detailList: List<ReturnExplanationItemUiState>,
    val buttonTextContentDescription: OrderContentDescription,
)
