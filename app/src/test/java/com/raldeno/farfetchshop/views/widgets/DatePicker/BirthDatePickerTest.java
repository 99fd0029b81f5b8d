/*
 * Drives two date-wheel widgets. BirthDatePickerDialog shows a dialog with day, month and year
 * NumberPickers, starting on a given date. It shortens the day wheel for the chosen month and
 * year, and delivers a Calendar to its callback when the positive button is pressed.
 * SimpleDatePickerDelegate runs the month and year wheels of the checkout expiry layout. The test
 * checks that a selection stuck on a 31st does not push February into March.
 */
package com.raldeno.farfetchshop.views.widgets.DatePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.raldeno.checkout.ui.widgets.SimpleDatePickerDelegate;
import com.raldeno.farfetchshop.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The personal details' date of birth (PersonalDetailsFragment.DatePick): the day, month and year wheels and the date they give. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BirthDatePickerTest {
    @Test
    public void wheelsShowTheBirthDateAndKeepDaysWithinTheMonth() {
        // The lambda can only write into an effectively final holder, so the picked date is kept
        // in an AtomicReference.
        AtomicReference<Calendar> picked = new AtomicReference<>();
        BirthDatePickerDialog picker = new BirthDatePickerDialog(Robolectric.buildActivity(Activity.class).setup().get(),
                new GregorianCalendar(1990, Calendar.JANUARY, 15), Locale.US, date -> { picked.set(date); return null; });
        picker.show();
        // Idling the main looper lets the dialog show and lay out its wheels, so their values and
        // positions can be read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker day = dialog.findViewById(R.id.day), month = dialog.findViewById(R.id.month), year = dialog.findViewById(R.id.year);
        assertEquals(15, day.getValue());
        // The birth-date month wheel counts from 1: January shows 1 while Calendar.JANUARY is 0.
        assertEquals(1, month.getValue());
        assertEquals(1990, year.getValue());
        // Left to right the wheels run day, month, year, even under Locale.US.
        assertTrue(day.getRight() <= month.getLeft() && month.getRight() <= year.getLeft());

        // February: 29 days in a leap year, 28 otherwise.
        year.setValue(1992);
        month.setValue(2);
        // NumberPicker.setValue does not call value-change listeners, so the test calls the
        // dialog's listener itself with the old value 1 and the new value 2.
        picker.new DateValueChangedListener().onValueChange(month, 1, 2);
        assertEquals(29, day.getMaxValue());
        year.setValue(1991);
        // Changing 1992 to 1991 while February is shown cuts the day wheel from 29 to 28.
        picker.new DateValueChangedListener().onValueChange(year, 1992, 1991);
        assertEquals(28, day.getMaxValue());

        // 28 is the last day the wheel allows in February 1991.
        day.setValue(28);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1991, picked.get().get(Calendar.YEAR));
        // The wheel's 2 comes back as Calendar.FEBRUARY, which is 1.
        assertEquals(Calendar.FEBRUARY, picked.get().get(Calendar.MONTH));
        assertEquals(28, picked.get().get(Calendar.DAY_OF_MONTH));
    }

    /** The checkout card form's expiry wheels (month and year): picking February while the selection is on a 31st keeps February. */
    @Test
    public void cardExpiryKeepsFebruaryWhenTheSelectionIsOnThe31st() {
        View wheels = LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get()).inflate(R.layout.checkout_month_year_picker, null);
        SimpleDatePickerDelegate expiry = new SimpleDatePickerDelegate(wheels, Locale.US, true);
        // A latest date of 31 January 2020 pulls the selection (today) onto that 31st; the range then opens again.
        expiry.setMaxDate(new GregorianCalendar(2020, Calendar.JANUARY, 31).getTimeInMillis());
        expiry.setMaxDate(new GregorianCalendar(2099, Calendar.DECEMBER, 31).getTimeInMillis());

        // Moving a selection dated the 31st to February would give 31 February 2020, which a
        // lenient Calendar rolls on to 2 March. The asserts require the month to stay February.
        expiry.init(2020, Calendar.FEBRUARY, null);
        assertEquals(2020, expiry.getYear());
        assertEquals(Calendar.FEBRUARY, expiry.getMonth());
        // The month wheel here holds Calendar.FEBRUARY (1) directly, so unlike the birth-date
        // wheel it counts from 0.
        assertEquals(Calendar.FEBRUARY, ((NumberPicker) wheels.findViewById(R.id.month)).getValue());
    }
}
