/*
 * Builds a bottom sheet with two fixed crypto-payment texts, and its layout's action control
 * dismisses it. Two paths can report "swipe": the close handler set in provideView, and a
 * CryptocurrencySwipeCallback that onCreateDialog attaches to the dialog's behavior when the
 * dialog is shown. Both paths share the public swipeDismissed flag. The swipe callback sets the
 * flag before it reports, and the close handler reports only while the flag is false.
 */
package com.raldeno.checkout.ui.sheets

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.raldeno.branding.R
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldeno.checkout.R as CheckoutR

/**
 * The callback receives the string "swipe" when the sheet closes or its behavior reports the
 * hidden state; a swipe to hidden reports it once.
 */
internal class CryptocurrencyDetailsBottomSheet(val callback: (swipe: String) -> Unit) : DSBottomSheetFragment() {

    companion object {
        internal const val TAG = "CryptocurrencyDetailsBottomSheet"

        fun newInstance(callback: (swipe: String) -> Unit): CryptocurrencyDetailsBottomSheet =
            CryptocurrencyDetailsBottomSheet(callback)
    }

    /**
     * Only CryptocurrencySwipeCallback sets this to true, and nothing resets it, so once set it
     * stays true for the life of this instance.
     */
    var swipeDismissed = false

    override fun provideView(savedInstanceState: Bundle?): View {
        val view = View.inflate(context, CheckoutR.layout.checkout_cryptocurrency_extra_details_bottom_sheet, null)
        val bottomSheet = view.findViewById<FFbBottomSheetLayout>(CheckoutR.id.bottom_sheet)
        val description = view.findViewById<TextView>(CheckoutR.id.description)
        val extraInfo = view.findViewById<TextView>(CheckoutR.id.extra_info)

        description.text = resources.getString(CheckoutR.string.ffcheckout_payment_method_cryptocurrency_dialog_description)
        extraInfo.text = resources.getString(CheckoutR.string.ffcheckout_payment_method_cryptocurrency_dialog_extra_info)


        bottomSheet.setActionListener(::dismiss)

        setOnClose {
            if (!swipeDismissed) {
                callback.invoke("swipe")
            }
        }

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // If the dialog is not a BottomSheetDialog, the safe cast yields null and no swipe
            // callback is added, so only the close handler can report.
            setOnShowListener { dialogInterface ->
                // Reports a swipe-down dismissal to the caller
                (dialogInterface as? BottomSheetDialog)?.behavior?.addBottomSheetCallback(
                    CryptocurrencySwipeCallback(this@CryptocurrencyDetailsBottomSheet)
                )
            }
        }
    }

    /**
     * The theme comes from the branding R, while the layout, ids and strings come from CheckoutR.
     */
    override fun getTheme() = R.style.BottomSheetWithoutOverlayingBottomNav
}
