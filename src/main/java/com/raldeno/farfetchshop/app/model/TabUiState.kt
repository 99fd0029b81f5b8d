package com.raldeno.farfetchshop.app.model

/**
 * Tab ui state
 *
 * @constructor Create empty Tab ui state
 */
sealed class TabUiState
