/*
 * On click, records a phone contact-us event and shows a call confirmation with the number. OK
 * opens the dialer with that number in E.164 form. Nothing is dialed when formatting gives an
 * empty string or the fragment has no activity callback.
 */
package com.raldeno.farfetchshop.fragments.products

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.business.models.contacts.FFContactUsInfo
import com.raldeno.business.utils.PhoneFormatUtils
import com.raldeno.farfetchshop.R
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

internal class PhoneContactClickListener(private val fragment: BaseProductFragment<*>, private val info: FFContactUsInfo) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.mDataSource.trackContactUs("phone")
        var number = info.phoneNumber
        // An empty contact number falls back to a fixed number, so the dialog always shows one.
        if (number.isEmpty()) {
            number = "+44(0)2000000000"
        }
        // The dialog text shows the unformatted number, while the dial intent uses this formatted
        // one.
        val formattedNumber: String = PhoneFormatUtils.formatNumberToE164(number,
                fragment.requireContext(), fragment.mDataSource.currentCountry)
        val dialog: FFbAlertDialog = FFbAlertDialog.newInstance(null,
                fragment.getString(R.string.phone_call_confirmation, number),
                fragment.getString(R.string.ok),
                fragment.getString(R.string.cancel),
                object : ConvenienceAlertDialogListener() {
                    override fun onPositiveButtonClicked() {
                        if (!TextUtils.isEmpty(formattedNumber)) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:$formattedNumber")
                            fragment.activityCallback?.startActivity(intent)
                        }
                    }
                })
        dialog.show(fragment.requireFragmentManager(), "FFbAlertDialog")
    }

}
