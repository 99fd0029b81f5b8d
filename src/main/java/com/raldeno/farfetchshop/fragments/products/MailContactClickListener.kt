/*
 * On click, records a mail contact-us event and asks for confirmation before leaving the app; OK
 * opens the contact-us page in a browser.
 */
package com.raldeno.farfetchshop.fragments.products

import android.view.View
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.farfetchshop.R
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

internal class MailContactClickListener(private val fragment: BaseProductFragment<*>) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.mDataSource.trackContactUs("mail")
        val dialog = FFbAlertDialog.newInstance(null,
                fragment.getString(R.string.leaving_app_confirmation),
                fragment.getString(R.string.ok),
                fragment.getString(R.string.cancel),
                object : ConvenienceAlertDialogListener() {
                    override fun onPositiveButtonClicked() {
                        // The section URL is a format string whose placeholder is filled with the
                        // data source's country code.
                        fragment.openBrowser(String.format(fragment.mDataSource.getUrlForSection("/contact-us"),
                                fragment.mDataSource.countryCode))
                    }
                })
        dialog.show(fragment.requireFragmentManager(), "FFbAlertDialog")
    }

}
