/*
 * Bottom sheet showing extra AfterPay details from a fixed layout. provideView inflates the layout
 * and makes its action button and close handler dismiss the sheet. onCreateDialog attaches a sheet
 * callback once the dialog shows, and that callback reports a swipe-hide to the caller's lambda.
 */
package com.raldeno.checkout.ui.sheets

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.checkout.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

@StabilityInferred(parameters = 0)
class AfterPayExtraDetailsBottomSheet(val callback: (dismissCause: String) -> Unit) : DSBottomSheetFragment() {

    /**
     * No-argument constructor for framework re-creation. A sheet built this way gets an empty
     * callback, so a swipe after re-creation reports nothing.
     */
    constructor() : this({})

    private var dismissedBySwipe = false

    companion object {
        const val TAG = "AfterPayExtraDetailsBottomSheet"

        fun newInstance(callback: (dismissCause: String) -> Unit) = AfterPayExtraDetailsBottomSheet(callback)
    }

    override fun provideView(savedInstanceState: Bundle?): View {
        val sheetView = View.inflate(context, R.layout.checkout_afterpay_extra_details_bottom_sheet, null)
        val bottomSheetLayout = sheetView.findViewById<FFbBottomSheetLayout>(R.id.bottom_sheet_root)
        // The action button and the close handler dismiss without invoking callback, so this class
        // tells the caller only about swipes.
        bottomSheetLayout.setActionListener { dismiss() }
        setOnClose { dismiss() }
        return sheetView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { shownDialog ->
            (shownDialog as BottomSheetDialog).behavior.apply {
                // Hiding the sheet by swipe is reported to the caller as a "swipe" dismissal; the
                // dialog's own callback stays, so the hidden sheet still cancels the dialog
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            callback.invoke("swipe")
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }
        return dialog
    }
}
