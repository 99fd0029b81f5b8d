/*
 * Closes the given sheet fragment on click, then calls onBackToBag when it has a listener.
 */
package com.raldeno.checkout.ui.sheets

import android.view.View

internal class BackToBagClickListener(private val fragment: NonPersonalUseSheetFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dismiss()
        fragment.listener?.onBackToBag()
    }
}
