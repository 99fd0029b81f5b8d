/*
 * Shows a month-and-year picker in an alert dialog that is built once in init. The chosen year and
 * month go to dateSetListener only when OK is pressed. Call setMinDate before show. Each call to
 * show attaches the dismiss listener and displays the builder's dialog.
 */
package com.raldeno.checkout.ui.views.widgets

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.ui.widgets.SimpleDatePickerDelegate

class SimpleDatePickerDialog(
    val context: Context,
    val year: Int,
    val month: Int,
    var dateSetListener: (year: Int, month: Int) -> Unit
) {

    private val pickerDelegate: SimpleDatePickerDelegate
    var builder: AlertDialog.Builder
    /**
     * Optional hook that runs whenever the dialog is dismissed, including after OK or Cancel.
     */
    var dismissListener: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.checkout_month_year_picker, null)

        pickerDelegate =
            SimpleDatePickerDelegate(view, LocalizationData.getInstance().getLanguageLocale(), true)
        // Date changes are only read when the positive button is pressed
        pickerDelegate.init(
            year,
            month
        ) { _, _ -> }
        // The layout's title is made visible and set to the card expiry date label.
        view.findViewById<TextView>(R.id.title).apply {
            setText(context.getString(R.string.ffcheckout_fragment_credit_card_form_expiry_date))
            setVisibility(View.VISIBLE)
        }

        builder =
            AlertDialog.Builder(context, R.style.DatePickerDialogTheme)
                .setView(view)
                .setPositiveButton(
                    context.getString(android.R.string.ok),
                    PositiveButtonListener()
                )
                .setNegativeButton(
                    context.getString(android.R.string.cancel), NegativeButtonListener()
                )
    }

    fun setMinDate(minDate: Long) {
        pickerDelegate.setMinDate(minDate)
    }

    /**
     * DismissListener reads dismissListener only at dismiss time, so it can be set any time before
     * the dialog closes.
     */
    fun show() {
        builder.setOnDismissListener(DismissListener())
        builder.show()
    }

    /**
     * Cancel does nothing itself; the dialog closes and only dismissListener fires.
     */
    private inner class NegativeButtonListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    private inner class PositiveButtonListener :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            pickerDelegate.clearFocus()
            // The month is passed on exactly as the delegate returns it; no offset is applied
            // here.
            dateSetListener.invoke(pickerDelegate.getYear(), pickerDelegate.getMonth())
        }
    }

    private inner class DismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            dismissListener?.invoke()
        }
    }
}
