/*
 * Holds what one menu item needs to render and respond to a click.
 */
package com.raldeno.listingslice.plp.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MenuUiState(
    @StringRes val name: Int,
    @DrawableRes val icon: Int,
    val type: MenuType,
    val contentDescription: String,
    val clickAction: () -> Unit,
)
