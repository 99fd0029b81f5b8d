/*
 * Dialog listener that, on confirm, opens the dialer prefilled with the given phone through the
 * fragment's activity callback.
 */
package com.raldeno.farfetchshop.features.orderDetails

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

internal class PhoneButtonDialogListener constructor(
    private val orderDetailsFragment: OrderDetailsFragment,
    private val phone: String?
) : ConvenienceAlertDialogListener() {
    override fun onPositiveButtonClicked() {
        // A null or empty phone makes confirm do nothing.
        if (!TextUtils.isEmpty(phone)) {
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:$phone")
            // When activityCallback is null, the intent is dropped without any error.
            orderDetailsFragment.activityCallback?.startActivity(callIntent)
        }
    }
}
