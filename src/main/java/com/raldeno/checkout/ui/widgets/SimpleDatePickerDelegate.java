package com.raldeno.checkout.ui.widgets;

import android.view.View;
import android.widget.NumberPicker;

import com.raldeno.checkout.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Drives a month picker and a year picker from one calendar and keeps the selection between a
 * minimum and a maximum date.
 */
public class SimpleDatePickerDelegate {

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month);
    }

    private boolean forceNumeric = false;

    private Calendar currentCalendar; // stores the currently selected month and year
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private Calendar tempCalendar; // scratch calendar for intermediate calculations
    private int monthCount; // number of months
    private String[] shortMonths; // month labels

    private Locale locale; // locale to use for date formatting

    private OnDateChangedListener onDateChangedListener;

    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    public SimpleDatePickerDelegate(View dialogView) {
        this(dialogView, Locale.getDefault());
    }

    public SimpleDatePickerDelegate(View dialogView, Locale locale) {
        this(dialogView, locale, false);
    }

    public SimpleDatePickerDelegate(View dialogView, Locale locale, boolean forceNumeric) {
        this.forceNumeric = forceNumeric;
        setCurrentLocale(locale == null ? Locale.getDefault() : locale);

        NumberPicker.OnValueChangeListener onChangeListener = new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Work on a scratch copy so currentCalendar only changes through
                // updateCalendarYearMonth, which clamps it to the range.
                tempCalendar.setTimeInMillis(currentCalendar.getTimeInMillis());
                if (picker == monthPicker) {
                    // A month wheel that wraps from 11 to 0 means the next month, so one month is
                    // added and the year rolls forward; the plain difference would be -11.
                    if (oldVal == 11 && newVal == 0) {
                        tempCalendar.add(Calendar.MONTH, 1);
                    } else if (oldVal == 0 && newVal == 11) {
                        tempCalendar.add(Calendar.MONTH, -1);
                    } else {
                        tempCalendar.add(Calendar.MONTH, newVal - oldVal);
                    }
                } else if (picker == yearPicker) {
                    // The year picker's range already stops at the min and max years.
                    tempCalendar.set(Calendar.YEAR, newVal);
                } else {
                    // This listener is only attached to the two pickers.
                    throw new IllegalArgumentException();
                }

                // take care of wrapping of days and months to update greater fields
                updateCalendarYearMonth(tempCalendar.get(Calendar.YEAR),
                        tempCalendar.get(Calendar.MONTH));
                // The calendar is clamped before the pickers are refreshed, so the listener only
                // sees an in-range date.
                updateSpinners();
                notifyDateChanged();
            }
        };

        monthPicker = (NumberPicker) dialogView.findViewById(R.id.month);
        monthPicker.setMinValue(0);
        // Only an initial range; updateSpinners sets it again on every refresh.
        monthPicker.setMaxValue(monthCount - 1);
        monthPicker.setDisplayedValues(shortMonths);
        monthPicker.setOnLongPressUpdateInterval(200);
        monthPicker.setOnValueChangedListener(onChangeListener);

        yearPicker = (NumberPicker) dialogView.findViewById(R.id.year);
        yearPicker.setOnLongPressUpdateInterval(100);
        yearPicker.setOnValueChangedListener(onChangeListener);

        // clear() before set() so that time fields not given here are reset; the default range is
        // 1 Jan 1900 to 31 Dec 2100.
        tempCalendar.clear();
        tempCalendar.set(1900, 0, 1);
        // setMinDate and setMaxDate refresh the pickers, so both pickers must be assigned before
        // this point.
        setMinDate(tempCalendar.getTimeInMillis());
        tempCalendar.clear();
        tempCalendar.set(2100, 11, 31);
        setMaxDate(tempCalendar.getTimeInMillis());

        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        // A null listener here means that nothing is notified until init is called again with one.
        init(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), null);
    }

    // Returns a calendar for the given locale holding the same instant as the old one,
    // or a new calendar for the current time if there is no old one
    private Calendar copyCalendarWithLocale(Calendar oldCalendar, Locale locale) {
        if (null == oldCalendar) {
            return Calendar.getInstance(locale);
        } else {
            long timestamp = oldCalendar.getTimeInMillis();
            Calendar newCalendar = Calendar.getInstance(locale);
            newCalendar.setTimeInMillis(timestamp);
            return newCalendar;
        }
    }

    /**
     * Selects a year and month, clamped to the range, then replaces the listener; null removes it.
     */
    public void init(int year, int monthOfYear, OnDateChangedListener onDateChangedListener) {
        updateCalendarYearMonth(year, monthOfYear);
        updateSpinners();

        this.onDateChangedListener = onDateChangedListener;
    }

    /**
     * Only year and month are set, so the day (capped to the month's length) and time stay from
     * the current selection when comparing against min and max.
     */
    private void updateCalendarYearMonth(int year, int month) {
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentCalendar.set(Calendar.YEAR, year);
        currentCalendar.set(Calendar.MONTH, month);
        currentCalendar.set(Calendar.DAY_OF_MONTH,
                Math.min(day, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (currentCalendar.before(minCalendar)) {
            currentCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
        } else if (currentCalendar.after(maxCalendar)) {
            currentCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
        }
    }

    /**
     * Updates the pickers' ranges, labels and values from the current date.
     */
    private void updateSpinners() {
        // set the spinner ranges respecting the min and max dates
        if (currentCalendar.equals(minCalendar)) {
            // Reached when clamping copied min's exact instant; labels are cleared first so old
            // ones never have to fit the new range while it changes.
            monthPicker.setDisplayedValues(null);
            monthPicker.setMinValue(currentCalendar.get(Calendar.MONTH));
            monthPicker.setMaxValue(currentCalendar.getActualMaximum(Calendar.MONTH));
            monthPicker.setWrapSelectorWheel(false);
        } else if (currentCalendar.equals(maxCalendar)) {
            monthPicker.setDisplayedValues(null);
            monthPicker.setMinValue(currentCalendar.getActualMinimum(Calendar.MONTH));
            monthPicker.setMaxValue(currentCalendar.get(Calendar.MONTH));
            monthPicker.setWrapSelectorWheel(false);
        } else {
            monthPicker.setDisplayedValues(null);
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(11);
            monthPicker.setWrapSelectorWheel(true);
        }

        // displayed values must match the picker's current range
        String[] displayedValues = Arrays.copyOfRange(shortMonths, monthPicker.getMinValue(), monthPicker.getMaxValue() + 1);
        // Example: with min month 3 and max month 11, labels are shortMonths[3..11], nine labels
        // for nine values.
        monthPicker.setDisplayedValues(displayedValues);

        yearPicker.setMinValue(minCalendar.get(Calendar.YEAR));
        yearPicker.setMaxValue(maxCalendar.get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(false);

        // Both values lie within the ranges set above because the current date is already clamped.
        yearPicker.setValue(getYear());
        monthPicker.setValue(getMonth());
    }

    private boolean shouldUseNumericMonths() {
        // Month labels become numbers when forced or when the locale's short month names start
        // with a digit.
        return forceNumeric || Character.isDigit(shortMonths[0].charAt(0));
    }

    public void setMinDate(long minDate) {
        tempCalendar.setTimeInMillis(minDate);
        // Limits are compared by year and day of year only, so a new limit on the same day at
        // another time is ignored.
        if (tempCalendar.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR)
                && tempCalendar.get(Calendar.DAY_OF_YEAR) == minCalendar.get(Calendar.DAY_OF_YEAR)) {
            // Same year and day of year, nothing to do
            return;
        }
        minCalendar.setTimeInMillis(minDate);
        // Raising the minimum pulls the selection up to it.
        if (currentCalendar.before(minCalendar)) {
            currentCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
        }
        updateSpinners();
    }

    public void setMaxDate(long maxDate) {
        tempCalendar.setTimeInMillis(maxDate);
        if (tempCalendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR)
                && tempCalendar.get(Calendar.DAY_OF_YEAR) == maxCalendar.get(Calendar.DAY_OF_YEAR)) {
            // Same year and day of year, nothing to do
            return;
        }
        maxCalendar.setTimeInMillis(maxDate);
        // Lowering the maximum pulls the selection down to it.
        if (currentCalendar.after(maxCalendar)) {
            currentCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
        }
        updateSpinners();
    }

    /** Clears focus from both pickers, so a value still being typed is committed. */
    public void clearFocus() {
        monthPicker.clearFocus();
        yearPicker.clearFocus();
    }

    public int getYear()  {
        return currentCalendar.get(Calendar.YEAR);
    }

    public int getMonth()  {
        return currentCalendar.get(Calendar.MONTH);
    }

    /**
     * Rebuilds all four calendars for the locale while keeping their instants; on the first call
     * each starts at the current time.
     */
    protected void setCurrentLocale(Locale locale) {
        if (!locale.equals(this.locale)) {
            this.locale = locale;
        }

        tempCalendar = copyCalendarWithLocale(tempCalendar, locale);
        minCalendar = copyCalendarWithLocale(minCalendar, locale);
        maxCalendar = copyCalendarWithLocale(maxCalendar, locale);
        currentCalendar = copyCalendarWithLocale(currentCalendar, locale);

        // Get month count for given locale
        monthCount = tempCalendar.getActualMaximum(Calendar.MONTH) + 1;

        // Get month names for set locale
        shortMonths = new DateFormatSymbols(this.locale).getShortMonths();

        if (shouldUseNumericMonths()) {
            // Replace month names with a new array of numeric labels
            shortMonths = new String[monthCount];

            // Get numerical month names for this locale
            for (int i = 0; i < monthCount; i++) {
                // Labels run "1" to monthCount, formatted with the locale's digits.
                shortMonths[i] = String.format(this.locale, "%d", i + 1);
            }
        }
    }

    private void notifyDateChanged() {
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(getYear(), getMonth());
        }
    }

}
