/*
 * Wraps the month-and-year picker delegate in an alert dialog. The constructor inflates the picker
 * layout, hands it to the delegate with numeric month labels forced on, and adds OK and Cancel
 * buttons that route back to this dialog. OK reads the delegate's year and month and passes them
 * to the optional listener. Cancel cancels the dialog. Saved state keeps only the year and month,
 * and restoring it re-runs the delegate's init so its min and max clamping applies again. Min and
 * max dates are forwarded to the delegate unchanged.
 */
package com.raldeno.checkout.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.raldeno.checkout.R;

import java.util.Locale;

public class SimpleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, SimpleDatePickerDelegate.OnDateChangedListener {

    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

    private final SimpleDatePickerDelegate datePicker;
    private final OnDateSetListener dateSetListener;

    public SimpleDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear) {
        // Theme 0 is passed on to AlertDialog as is.
        this(context, 0, Locale.getDefault(), listener, year, monthOfYear);
    }

    public SimpleDatePickerDialog(Context context, Locale locale, OnDateSetListener listener, int year, int monthOfYear) {
        this(context, 0, locale, listener, year, monthOfYear);
    }

    @SuppressLint("InflateParams")
    public SimpleDatePickerDialog(Context context, int theme, Locale locale, OnDateSetListener listener, int year, int monthOfYear) {
        super(context, theme);

        dateSetListener = listener;

        // Dialog.getContext returns the theme-wrapped context, so the inflated view and button
        // labels take the dialog's theme.
        Context themeContext = getContext();

        // The parent is null because setView makes the dialog host the view; the SuppressLint
        // annotation covers this inflate call.
        View view = LayoutInflater.from(themeContext).inflate(R.layout.checkout_month_year_picker, null);
        setView(view);
        setButton(BUTTON_POSITIVE, themeContext.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, themeContext.getString(android.R.string.cancel), this);

        // Must run after inflating, because the delegate finds its month and year pickers inside
        // this view.
        datePicker = new SimpleDatePickerDelegate(view, locale, true);
        // Registers this dialog as change listener; onDateChanged is empty, so the selection is
        // only read when OK is pressed.
        datePicker.init(year, monthOfYear, this);
    }

    @Override
    public void show() {
        super.show();
        // Styling must follow super.show, since AlertDialog creates its buttons only then and
        // getButton returns null before.
        getButton(BUTTON_POSITIVE).setTypeface(ResourcesCompat.getFont(getContext(), com.raldeno.branding.R.font.ffb_polaris_condensed_bold));
        getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.ff_black));
        getButton(BUTTON_NEGATIVE).setTypeface(ResourcesCompat.getFont(getContext(), com.raldeno.branding.R.font.ffb_polaris_condensed_bold));
        getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.ff_dark_grey));
        getButton(BUTTON_NEGATIVE).setLetterSpacing(0.09375f);
        getButton(BUTTON_POSITIVE).setLetterSpacing(0.09375f);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // The keys "year" and "month" must match those read in onRestoreInstanceState.
        state.putInt("year", datePicker.getYear());
        state.putInt("month", datePicker.getMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys read as 0; init then clamps the date into the min-to-max range.
        int year = savedInstanceState.getInt("year");
        int month = savedInstanceState.getInt("month");
        datePicker.init(year, month, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case BUTTON_POSITIVE:
                // The month is zero-based, as from Calendar.MONTH, so the first month arrives as
                // 0.
                if (dateSetListener != null) {
                    dateSetListener.onDateSet(datePicker.getYear(), datePicker.getMonth());
                }
                break;
            case BUTTON_NEGATIVE:
                cancel();
                break;
        }
    }

    /**
     * The delegate ignores a new bound on the same year and day of year as the current one.
     */
    public void setMinDate(long date) {
        datePicker.setMinDate(date);
    }

    public void setMaxDate(long date) {
        datePicker.setMaxDate(date);
    }

    @Override
    public void onDateChanged(int year, int monthOfYear) {
    }
}
