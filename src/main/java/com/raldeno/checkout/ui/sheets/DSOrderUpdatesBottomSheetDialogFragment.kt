/*
 * Shows an order-updates sheet whose notify-me button runs onNotifyMe and then dismisses; any
 * other dismissal runs onClose instead. The notified flag links the two paths: the button sets it,
 * and onDismiss checks it. Both callbacks are set only by newInstance and otherwise stay no-ops.
 */
package com.raldeno.checkout.ui.sheets

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.checkout.R

internal class DSOrderUpdatesBottomSheetDialogFragment : DSBottomSheetFragment() {
    private var onClose: () -> Unit = {}
    private var onNotifyMe: () -> Unit = {}
    private var notified = false

    /**
     * onClose runs before the base dismissal logic. It is skipped only after a notify-me click.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!notified) onClose()
        super.onDismiss(dialog)
    }

    companion object {
        internal const val TAG = "OrderUpdatesBottomSheetDialogFragment"

        fun newInstance(
            onClose: () -> Unit = {},
            onNotifyMe: () -> Unit = {}
        ): DSOrderUpdatesBottomSheetDialogFragment {
            return DSOrderUpdatesBottomSheetDialogFragment().also {
                it.onClose = onClose
                it.onNotifyMe = onNotifyMe
            }
        }
    }

    override fun provideView(savedInstanceState: Bundle?): View {
        val view = View.inflate(context, R.layout.checkout_orders_updates_bottom_sheet, null).apply {
            findViewById<FFbBottomSheetLayout>(R.id.bottom_sheet_layout).setActionListener(::dismiss)
            findViewById<View>(R.id.notify_me_button).setOnClickListener {
                onNotifyMe()
                // This flag is set before dismiss(), so the onDismiss that follows sees it and
                // does not also run onClose.
                notified = true
                dismiss()
            }
        }

        return view
    }
}
