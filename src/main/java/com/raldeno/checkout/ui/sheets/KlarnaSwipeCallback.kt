/*
 * When the Klarna sheet's behavior reaches the hidden state, this marks the sheet swipe-dismissed
 * and then reports "swipe", so the sheet's close handler skips a duplicate report. Slides are
 * ignored.
 */
package com.raldeno.checkout.ui.sheets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class KlarnaSwipeCallback(private val sheet: KlarnaPayInThreeDetailsBottomSheet) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.swipeDismissed = true
            sheet.callback.invoke("swipe")
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Intentionally empty
    }
}
