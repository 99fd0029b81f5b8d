/*
 * Bottom sheet state callback that tells the language fragment's close listener when the sheet
 * becomes hidden.
 */
package com.raldeno.farfetchshop.features.me.languageselection

import android.view.View
import com.raldeno.ui.bottomsheet.BottomSheetCallback

internal class DismissBottomSheetCallback(private val fragment: LanguagesBottomSheetFragment) :
    BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // 5 is the hidden state of the sheet
        if (newState == 5) {
            // false marks a dismissal by hiding the sheet rather than by the close button; nothing
            // happens if no listener is set.
            fragment.closeBottomSheetListener?.onDismiss(false)
        }
    }
}
