/*
 * Types an MM/yy value into the date input layout and reads back the date that autofill reports.
 */
package com.raldeno.branding.widgets.edittext;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.ContextThemeWrapper;

import com.raldeno.farfetchshop.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The card form's expiry field (MM/yy) hands autofill the month and year it holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpiryDateAutofillRulesTest {
    @Test
    public void autofillGetsTheEnteredMonthAndYear() {
        // The input layout is built in a context themed with the app's theme.
        FFbInputTextLayoutDate expiry = new FFbInputTextLayoutDate(
                new ContextThemeWrapper(Robolectric.buildActivity(Activity.class).setup().get(), R.style.Theme_App));
        // "03/31" means month 03 and two-digit year 31, which the field reports as 2031.
        expiry.getInputTextView().setText("03/31");
        Calendar reported = Calendar.getInstance();
        // getDateValue is epoch milliseconds. Calendar turns it back into a year and a zero-based
        // month, so March is 2.
        reported.setTimeInMillis(expiry.getAutofillValue().getDateValue());
        assertEquals(2031, reported.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, reported.get(Calendar.MONTH));
    }
}
