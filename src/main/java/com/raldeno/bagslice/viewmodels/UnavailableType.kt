package com.raldeno.bagslice.viewmodels

import androidx.annotation.StringRes
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.bagslice.R

/** Why bag items can't be bought: out of stock, or taken offline; [title] labels the show-all row of the group, [actionText] its header's action. */
enum class UnavailableType(@StringRes private val titleRes: Int, @StringRes val actionText: Int) {
    OOS(R.string.bag_expand_all_out_of_stock, R.string.bag_move_unavailable_to_wishlist),
    OFFLINE(R.string.bag_expand_all_offline, R.string.bag_delete_unavailable);

    val title: String get() = localizedString(titleRes)
}
