package com.raldeno.pandakit.uimodel

/** One "label: value" line of an order's summary header, e.g. the order number. */
data class OrderInfoRowUiState(
    val label: String,
    val value: String?,
    val contentDescription: String? = null,
)
