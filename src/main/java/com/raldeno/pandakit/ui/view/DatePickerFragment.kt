/*
 * Wraps a platform DatePickerDialog in a DialogFragment: build sets the starting date, the caller
 * registers a listener and calls showPicker, and onCreateDialog builds the dialog from that state.
 */
package com.raldeno.pandakit.ui.view

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.raldeno.appkit.navigator.Navigator
import org.joda.time.DateTime

/** Date picker for past dates (e.g. a birthday); the chosen day is reported at midnight. */
class DatePickerFragment : DialogFragment() {
    private var initialDate: DateTime = DateTime.now()
    private var onDateSelected: ((DateTime) -> Unit)? = null

    fun setOnDateSelected(listener: (DateTime) -> Unit) {
        onDateSelected = listener
    }

    /** Shows the picker over the app's current screen. */
    fun showPicker() {
        Navigator.fragmentManager?.let { show(it, TAG) }
    }

    /**
     * The platform dialog counts months from 0 while Joda counts from 1, hence the -1 going in and
     * the +1 coming out; maxDate stops future days from being picked.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = DatePickerDialog(
        requireContext(),
        { _, year, month, day -> onDateSelected?.invoke(DateTime(year, month + 1, day, 0, 0)) },
        initialDate.year,
        initialDate.monthOfYear - 1,
        initialDate.dayOfMonth,
    ).apply { datePicker.maxDate = System.currentTimeMillis() }

    companion object {
        private const val TAG = "DatePickerFragment"

        fun build(initialDate: DateTime? = null) = DatePickerFragment().apply {
            initialDate?.let { this.initialDate = it }
        }
    }
}
