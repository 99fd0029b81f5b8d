/*
 * Makes the input layout take part in Android autofill as a date field. It reports the date type,
 * turns typed "MM/yy" text into an autofill date, and writes an incoming autofill date back into
 * the field as month/year text.
 */
package com.raldeno.branding.widgets.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.autofill.AutofillValue

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FFbInputTextLayoutDate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FFbInputTextLayout(context, attrs, defStyleAttr) {

    //autofill extension

    override fun getAutofillType(): Int {
        return View.AUTOFILL_TYPE_DATE
    }

    override fun getAutofillValue(): AutofillValue? {
        // The entered "MM/yy" (or autofill's own "M/yyyy"); no date while the field holds none.
        return SimpleDateFormat("MM/yy", Locale.getDefault()).parse(text, ParsePosition(0))
            ?.let { AutofillValue.forDate(it.time) }
    }

    override fun autofill(value: AutofillValue?) {
        // A null value or a value that is not a date is ignored, and the field keeps its text.
        value?.apply {
            if (value.isDate) {
                val dateInMilliseconds = value.getDateValue()
                // The date arrives as epoch milliseconds, and Calendar.getInstance reads it in the
                // default time zone, so month and year follow the device's zone.
                val dateCalendar = Calendar.getInstance()
                dateCalendar.timeInMillis = dateInMilliseconds

                val year = dateCalendar.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based
                val month = dateCalendar.get(Calendar.MONTH) + 1

                // The month is not zero-padded and the year keeps all four digits, so a date in
                // the third month becomes "3/" plus the full year.
                setText("$month/$year")
            }
        }
    }

}
