/*
 * Closes the given sheet fragment on click without notifying any listener.
 */
package com.raldeno.checkout.ui.sheets

import android.view.View

internal class DismissClickListener(private val fragment: NonPersonalUseSheetFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dismiss()
    }
}
