package com.raldeno.bagslice.viewmodels

import androidx.annotation.StringRes
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.bagslice.R

/** Why bag items can't be bought: out of stock, or taken offline; [title] labels the show-all row of the group. */
enum class UnavailableType(@StringRes private val titleRes: Int) {
    OOS(R.string.bag_expand_all_out_of_stock),
    OFFLINE(R.string.bag_expand_all_offline);

    val title: String get() = localizedString(titleRes)
}
