package com.raldeno.farfetchshop.app.model

import androidx.annotation.DrawableRes

/**
 * Title icon tab
 */
class TitleIconTab(
    val title: String,
    @DrawableRes
    val iconRes: Int
) : TabUiState()
