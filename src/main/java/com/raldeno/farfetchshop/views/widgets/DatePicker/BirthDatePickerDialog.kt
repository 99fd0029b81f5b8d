/*
 * Shows a dialog with day, month and year number pickers. They start at the date of the passed
 * calendar, and the year can go no higher than the current year. Any picker change recomputes the
 * highest valid day through a scratch calendar. OK writes the picker values into selectedDate and
 * passes it to dateSetListener, and Cancel dismisses the dialog. Init assigns builder, so show
 * only works once construction has finished.
 */
package com.raldeno.farfetchshop.views.widgets.DatePicker

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.raldeno.farfetchshop.R
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BirthDatePickerDialog(
    val context: Context,
    calendarInstance: Calendar,
    locale: Locale,
    var dateSetListener: (pickerCalendar: Calendar) -> Unit
) {
    /**
     * Starts from the current time and copies only year, month and day from calendarInstance, so
     * the time of day stays at the moment of construction.
     */
    private val selectedDate: Calendar = Calendar.getInstance(locale).apply {
        time = Date()
        set(Calendar.YEAR, calendarInstance.get(Calendar.YEAR))
        set(Calendar.MONTH, calendarInstance.get(Calendar.MONTH))
        set(Calendar.DAY_OF_MONTH, calendarInstance.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * A scratch calendar used only to work out month lengths.
     */
    private val pickerCalendar: Calendar = Calendar.getInstance(locale)

    private lateinit var daySpinner: NumberPicker
    private lateinit var monthSpinner: NumberPicker
    private lateinit var yearSpinner: NumberPicker

    var builder: AlertDialog.Builder

    internal inner class PositiveButtonListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            selectedDate.set(Calendar.DAY_OF_MONTH, daySpinner.value)
            // The month picker counts from 1 but Calendar months count from 0, so a picker value
            // of 3 becomes 2.
            selectedDate.set(Calendar.MONTH, monthSpinner.value - 1)
            selectedDate.set(Calendar.YEAR, yearSpinner.value)

            // The same selectedDate instance is passed on every OK, so a reference kept by the
            // receiver changes on the next OK.
            dateSetListener(selectedDate)
        }
    }

    internal class NegativeButtonListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    internal inner class DateValueChangedListener : NumberPicker.OnValueChangeListener {
        override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
            // Limit the days to the selected month and year, e.g. 29 February in leap years
            pickerCalendar.set(yearSpinner.value, monthSpinner.value - 1, 1)
            // With month 2, this gives 29 in a leap year and 28 otherwise. NumberPicker clamps the
            // current day down when the new maximum is below it.
            daySpinner.maxValue = pickerCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
    }

    fun show() {
        // Each call creates and shows a new dialog from the same builder.
        builder.show()
    }

    init {
        val maxCalendar = Calendar.getInstance(locale).apply {
            time = Date()
        }

        val dateValueChangedListener = DateValueChangedListener()

        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.day_month_year_picker, null)

        daySpinner = dialogView.findViewById<View>(R.id.day) as NumberPicker
        daySpinner.apply {
            minValue = 1
            // The initial day range follows the month of the starting date.
            maxValue = selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            value = selectedDate.get(Calendar.DAY_OF_MONTH)
            setOnValueChangedListener(dateValueChangedListener)
        }

        monthSpinner = dialogView.findViewById<View>(R.id.month) as NumberPicker
        monthSpinner.apply {
            minValue = 1
            // For a Gregorian calendar the highest month index is 11, so the picker runs from 1 to
            // 12.
            maxValue = maxCalendar.getActualMaximum(Calendar.MONTH) + 1
            value = selectedDate.get(Calendar.MONTH) + 1
            setOnValueChangedListener(dateValueChangedListener)
        }

        yearSpinner = dialogView.findViewById<View>(R.id.year) as NumberPicker
        yearSpinner.apply {
            // The year is capped at the current year, and wrapping is off, so scrolling past the
            // top does not jump to the lowest year.
            maxValue = maxCalendar.get(Calendar.YEAR)
            value = selectedDate.get(Calendar.YEAR)
            wrapSelectorWheel = false
            setOnValueChangedListener(dateValueChangedListener)
        }

        // Built last because it needs the inflated view with its pickers already configured.
        builder = AlertDialog.Builder(context, com.raldeno.checkout.R.style.DatePickerDialogTheme).apply {
            setView(dialogView)
            setPositiveButton(context.getString(android.R.string.ok), PositiveButtonListener())
            setNegativeButton(context.getString(android.R.string.cancel), NegativeButtonListener())
        }
    }
}
