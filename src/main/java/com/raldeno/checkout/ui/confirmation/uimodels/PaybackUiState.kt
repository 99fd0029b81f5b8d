package com.raldeno.checkout.ui.confirmation.uimodels

internal data class PaybackUiState(
    val paybackPoints: Int,
    val didCollectPaybackPoints: Boolean = false
)
