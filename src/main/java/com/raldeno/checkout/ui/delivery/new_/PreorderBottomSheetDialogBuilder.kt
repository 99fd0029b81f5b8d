/*
 * Builds a fullscreen bottom sheet that lists preorder terms, with a title, a confirm button and
 * eight heading and message pairs, and wires in the caller's close and confirm callbacks. The
 * dialog is returned without being shown, so the caller decides when to display it.
 */
package com.raldeno.checkout.ui.delivery.new_

import com.raldeno.branding.widgets.bottomsheet.DSFFFullscreenBottomSheetDialog
import com.raldeno.checkout.R

class PreorderBottomSheetDialogBuilder {

    companion object {

        /**
         * Each call creates a new dialog instance and nothing is cached in the companion, so the
         * two callbacks belong only to the sheet that is returned.
         */
        fun instance(closeListener: () -> Unit, okListener: () -> Unit)
            : DSFFFullscreenBottomSheetDialog = DSFFFullscreenBottomSheetDialog
            .newInstance()
            .apply {
                setDynamicTitle(
                    R.string.ffcheckout_preorder_terms_title,
                    R.dimen.checkout_pre_order_title_hiding_margin
                )
                setOkButton(R.string.ffcheckout_preorder_terms_cta)
                // The pairs appear in the order they are added, so reordering these calls reorders
                // the terms on screen.
                addInfoText(
                    R.string.ffcheckout_preorder_terms_title_1,
                    R.string.ffcheckout_preorder_terms_message_1
                )
                addInfoText(
                    R.string.ffcheckout_preorder_terms_title_2,
                    R.string.ffcheckout_preorder_terms_message_2
                )
                addInfoText(
                    R.string.ffcheckout_preorder_terms_title_3,
                    R.string.ffcheckout_preorder_terms_message_3
                )
                addInfoText(
                    R.string.ffcheckout_preorder_terms_title_4,
                    R.string.ffcheckout_preorder_terms_message_4
                )
                addInfoText(
                    R.string.ffcheckout_preorder_terms_title_5,
                    R.string.ffcheckout_preorder_terms_message_5
                )
                addInfoText(
                    R.string.ffcheckout_preorder_terms_title_6,
                    R.string.ffcheckout_preorder_terms_message_6
                )
                addInfoText(
                    R.string.ffcheckout_preorder_terms_title_7,
                    R.string.ffcheckout_preorder_terms_message_7
                )
                addInfoText(
                    R.string.ffcheckout_preorder_terms_title_8,
                    R.string.ffcheckout_preorder_terms_message_8
                )
                // Close and confirm are forwarded to the caller's functions each time the dialog
                // raises them, not when the sheet is built.
                this.closeListener = { closeListener.invoke() }
                this.okListener = { okListener.invoke() }
            }
    }
}
