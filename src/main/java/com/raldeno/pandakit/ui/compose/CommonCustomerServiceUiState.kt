package com.raldeno.pandakit.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldeno.pandakit.R

/** Icon and texts of the customer service row; the defaults give the phone variant. */
data class CommonCustomerServiceUiState(
    @DrawableRes val iconRes: Int = R.drawable.ic_call,
    @StringRes val titleRes: Int = R.string.pandakit_bag_phone_title,
    @StringRes val contentRes: Int = R.string.pandakit_bag_phone_text,
)
