/*
 * Holds payback points and whether they were collected, false by default.
 */
package com.raldeno.checkout.ui.confirmation.uimodels

data class PaybackUiState(
    val paybackPoints: Int,
    val didCollectPaybackPoints: Boolean = false
)
