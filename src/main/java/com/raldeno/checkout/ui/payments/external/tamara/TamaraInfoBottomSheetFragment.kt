/*
 * Builds the Tamara explanation sheet from a layout inflated without a parent and fills its
 * description from a string resource.
 */
package com.raldeno.checkout.ui.payments.external.tamara

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.checkout.R

/** Explains how paying with Tamara works; the button and the close icon dismiss it. */
class TamaraInfoBottomSheetFragment : DSBottomSheetFragment() {

    override fun provideView(savedInstanceState: Bundle?): View {
        val view = View.inflate(context, R.layout.checkout_tamara_extra_details_bottom_sheet, null)
        view.findViewById<TextView>(R.id.description).setText(R.string.ffcheckout_payment_method_tamara_details)
        // Both the call-to-action and the sheet layout's action close the sheet; neither reports
        // to any caller.
        view.findViewById<View>(R.id.cta).setOnClickListener { dismiss() }
        view.findViewById<FFbBottomSheetLayout>(R.id.bottom_sheet).setActionListener { dismiss() }
        return view
    }

    companion object {
        /**
         * Tag for the fragment manager; newInstance takes no arguments, so every instance shows
         * the same content.
         */
        const val TAG = "TamaraInfoBottomSheetFragment"

        fun newInstance() = TamaraInfoBottomSheetFragment()
    }
}
