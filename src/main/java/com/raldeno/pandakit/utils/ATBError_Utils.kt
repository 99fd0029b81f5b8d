/*
 * Maps an add-to-bag failure to a localized message: each listed BagException gets its own text, a
 * NoInternetException the offline one, and anything else the generic one.
 */
package com.raldeno.pandakit.utils

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.bag.BagException
import com.raldeno.pandakit.R

/** The message shown when adding to the bag failed with this error. */
fun Throwable?.getATBErrorMsg(): String = localizedString(
    when (this) {
        // Compared by equality, so only these exact instances match; a null receiver falls through
        // to the generic message.
        BagException.ItemMaxReached -> R.string.bag_bag_error_item_max_reached
        BagException.InvalidQuantity -> R.string.bag_bag_error_invalid_quantity
        BagException.NoStockAvailable -> R.string.bag_bag_error_no_stock_available
        BagException.ItemAlreadyExist -> R.string.bag_bag_error_item_already_exist
        is NoInternetException -> R.string.pandakit_error_offline
        else -> R.string.pandakit_error_generic
    }
)
