/*
 * Reports a bottom sheet reaching the hidden state to the sheet's callback as "swipe", and ignores
 * slide progress and every other state.
 */
package com.raldeno.checkout.ui.sheets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(val sheet: TamaraExtraDetailsBottomSheet) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.callback("swipe")
        }
    }

}
