/*
 * Month/year picker logic that drives two NumberPicker widgets, with month and year only and no
 * day. The constructor builds locale-specific calendars and month labels, wires both pickers to
 * one change listener, then sets the default 1900–2100 range and today's date. Every picker change
 * is applied to tempCalendar, clamped by setYearMonth into the min/max range, redrawn by
 * updatePickers and reported to the listener. currentDate, minDate and maxDate are shared by all
 * methods. updatePickers reads both picker fields, so the pickers must be found before any range
 * or date setter runs.
 */
package com.raldeno.farfetchshop.views.widgets.DatePicker;

import android.view.View;
import android.widget.NumberPicker;

import com.raldeno.farfetchshop.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Public months are zero-based, as in Calendar.MONTH; the day of month is kept internally only to
 * keep clamping consistent.
 */
public class SimpleDatePickerDelegate {
	private OnDateChangedListener onDateChangedListener;

	private NumberPicker monthPicker;

	private NumberPicker yearPicker;

	private Calendar currentDate;
	private Calendar minDate;

	private Calendar maxDate;
	/**
	 * Scratch calendar used for comparisons and month arithmetic, so currentDate is only changed
	 * once the new value is known.
	 */
	private Calendar tempCalendar;
	private Locale currentLocale;

	private String[] shortMonths;
	private int monthCount;

	private boolean useNumericMonths = false;

	public SimpleDatePickerDelegate(View root) {
		this(root, Locale.getDefault());
	}

	public int getMonth() {
		return currentDate.get(Calendar.MONTH);
	}

	public int getYear() {
		return currentDate.get(Calendar.YEAR);
	}

	/**
	 * The listener is stored after updatePickers, and init itself never calls notifyDateChanged.
	 */
	public void init(int year, int month, OnDateChangedListener onDateChangedListener) {
			setYearMonth(year,month);
			updatePickers();
			this.onDateChangedListener = onDateChangedListener;
	}

	/**
	 * Sets the current locale.
	 *
	 * @param locale The current locale.
	 */
	protected void setCurrentLocale(Locale locale) {
		if (!locale.equals(currentLocale)) {
			currentLocale = locale;
		}

		// On the first call every calendar is null, so localizeCalendar creates each one at the
		// current time; later calls keep each instant and only change the locale.
		tempCalendar = localizeCalendar(tempCalendar, locale);
		maxDate = localizeCalendar(maxDate, locale);
		minDate = localizeCalendar(minDate, locale);
		currentDate = localizeCalendar(currentDate, locale);

		// Usually 12 for a Gregorian calendar (MONTH max 11 plus 1).
		monthCount = tempCalendar.getActualMaximum(Calendar.MONTH) + 1;
		shortMonths = new DateFormatSymbols(currentLocale).getShortMonths();
		// shouldUseNumericMonths inspects shortMonths[0], so it must run after the symbols are
		// loaded. If a locale's short names already start with a digit, they are replaced by
		// "1".."monthCount".
		if (shouldUseNumericMonths()) {
			shortMonths = new String[monthCount];
			for (int i = 0; i < monthCount; i++) {
				shortMonths[i] = String.format(currentLocale, "%d", i + 1);
			}
		}
	}

	/**
	 * Sets the maximal supported date in milliseconds since January 1, 1970 00:00:00.
	 *
	 * @param maxDate The maximal supported date.
	 */
	public void setMaxDate(long maxDate) {
		tempCalendar.setTimeInMillis(maxDate);
		// Returns early when the new limit falls on the same calendar day as the current one,
		// which skips a redundant picker refresh.
		if (tempCalendar.get(Calendar.YEAR) == this.maxDate.get(Calendar.YEAR)
				&& tempCalendar.get(Calendar.DAY_OF_YEAR) == this.maxDate.get(Calendar.DAY_OF_YEAR)) {
			return;
		}
		this.maxDate.setTimeInMillis(maxDate);
		// Keeps currentDate inside the range before the pickers are rebuilt.
		if (currentDate.after(this.maxDate)) {
			currentDate.setTimeInMillis(this.maxDate.getTimeInMillis());
		}
		updatePickers();
	}

	/**
	 * Sets the minimal supported date in milliseconds since January 1, 1970 00:00:00.
	 *
	 * @param minDate The minimal supported date.
	 */
	public void setMinDate(long minDate) {
		tempCalendar.setTimeInMillis(minDate);
		if (tempCalendar.get(Calendar.YEAR) == this.minDate.get(Calendar.YEAR)
				&& tempCalendar.get(Calendar.DAY_OF_YEAR) == this.minDate.get(Calendar.DAY_OF_YEAR)) {
			return;
		}
		this.minDate.setTimeInMillis(minDate);

		// Same clamping as setMaxDate, on the lower bound.
		if (currentDate.before(this.minDate)) {
			currentDate.setTimeInMillis(this.minDate.getTimeInMillis());
		}
		updatePickers();
	}

	public interface OnDateChangedListener {
		void onDateChanged(int year, int month);
	}

	public SimpleDatePickerDelegate(View root, Locale locale) {
		this(root, locale, false);
	}

	public SimpleDatePickerDelegate(View root, Locale locale, boolean useNumericMonths) {
		this.useNumericMonths = useNumericMonths;
		setCurrentLocale(locale == null ? Locale.getDefault() : locale);

		NumberPicker.OnValueChangeListener onChangeListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				tempCalendar.setTimeInMillis(currentDate.getTimeInMillis());
				if (picker == monthPicker) {
					// The month wheel wraps, so 11 to 0 means one month forward into the next year
					// (Dec 2020 gives Jan 2021), and 0 to 11 means one month back; a plain newVal
					// - oldVal would give ±11 months instead.
					if (oldVal == 11 && newVal == 0) {
						tempCalendar.add(Calendar.MONTH, 1);
					} else if (oldVal == 0 && newVal == 11) {
						tempCalendar.add(Calendar.MONTH, -1);
					} else {
						tempCalendar.add(Calendar.MONTH, newVal - oldVal);
					}
				} else if (picker == yearPicker) {
					// A year change keeps the month; setYearMonth then fixes the day and the
					// range.
					tempCalendar.set(Calendar.YEAR, newVal);
				} else {
					throw new IllegalArgumentException();
				}
				setYearMonth(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH)); //month picker wants values from 0-11
				updatePickers();
				notifyDateChanged();

			}
		};




		// Both pickers must be assigned before setMinDate and setMaxDate below, because those call
		// updatePickers.
		monthPicker = (NumberPicker) root.findViewById(R.id.month);
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(monthCount - 1);
		monthPicker.setDisplayedValues(shortMonths);
		monthPicker.setOnLongPressUpdateInterval(200);
		monthPicker.setOnValueChangedListener(onChangeListener);

		yearPicker = (NumberPicker) root.findViewById(R.id.year);
		yearPicker.setOnLongPressUpdateInterval(100);
		yearPicker.setOnValueChangedListener(onChangeListener);

		// clear() resets the time fields so the bounds fall at midnight on the given days.
		tempCalendar.clear();
		tempCalendar.set(1900, 0, 1);
		setMinDate(tempCalendar.getTimeInMillis());
		tempCalendar.clear();
		tempCalendar.set(2100, 11, 31);
		setMaxDate(tempCalendar.getTimeInMillis());
		currentDate.setTimeInMillis(System.currentTimeMillis());
		init(currentDate.get(Calendar.YEAR),currentDate.get(Calendar.MONTH), null);

	}

	private void setYearMonth(int year, int month) {
		// The day is set to 1 before year and month change so the new month cannot overflow. For
		// example, Jan 31 moved to February would otherwise roll into March. The saved day is then
		// capped: 31 in Feb 2021 becomes 28.
		int day = currentDate.get(Calendar.DAY_OF_MONTH);
		currentDate.set(Calendar.DAY_OF_MONTH, 1);
		currentDate.set(Calendar.YEAR, year);
		currentDate.set(Calendar.MONTH, month);
		currentDate.set(Calendar.DAY_OF_MONTH,
				Math.min(day, currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
		// Out-of-range results snap to the exact limit instant, which lets updatePickers detect
		// the boundary with equals.
		if (currentDate.before(minDate)) {
			currentDate.setTimeInMillis(minDate.getTimeInMillis());
		} else if (currentDate.after(maxDate)) {
			currentDate.setTimeInMillis(maxDate.getTimeInMillis());
		}
	}


	private Calendar localizeCalendar(Calendar calendar, Locale locale) {
		if (calendar == null) {
			// A null calendar means first use; the new instance holds the current time.
			return Calendar.getInstance(locale);
		} else {
			final long currentTimeMillis = calendar.getTimeInMillis();

			final Calendar localizedCalendar = Calendar.getInstance(locale);
			localizedCalendar.setTimeInMillis(currentTimeMillis);
			return localizedCalendar;
		}
	}

	private boolean shouldUseNumericMonths() {
		// Both conditions read shortMonths, so it must be filled first.
		return useNumericMonths || Character.isDigit(shortMonths[0].charAt(0));
	}

	private void updatePickers() {
		// On the exact minimum only months from the current one onward are offered, and wrapping
		// is turned off so the wheel cannot cross the boundary. Displayed values are cleared
		// before each range change so the old label array is never paired with the new range.
		if (currentDate.equals(minDate)) {
			monthPicker.setDisplayedValues(null);
			monthPicker.setMinValue(currentDate.get(Calendar.MONTH));
			monthPicker.setMaxValue(currentDate.getActualMaximum(Calendar.MONTH));
			monthPicker.setWrapSelectorWheel(false);
		} else if (currentDate.equals(maxDate)) {
			monthPicker.setDisplayedValues(null);
			monthPicker.setMinValue(currentDate.getActualMinimum(Calendar.MONTH));
			monthPicker.setMaxValue(currentDate.get(Calendar.MONTH));
			monthPicker.setWrapSelectorWheel(false);
		} else {
			monthPicker.setDisplayedValues(null);
			monthPicker.setMinValue(0);
			monthPicker.setMaxValue(11);
			monthPicker.setWrapSelectorWheel(true);
		}

		// Labels are sliced to the picker range. For example, a minimum in April gives min 3 and
		// max 11, so shortMonths[3..11] is shown.
		String[] displayedValues = Arrays.copyOfRange(shortMonths, monthPicker.getMinValue(), monthPicker.getMaxValue() + 1);
		monthPicker.setDisplayedValues(displayedValues);

		yearPicker.setMinValue(minDate.get(Calendar.YEAR));
		yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
		yearPicker.setWrapSelectorWheel(false);
		// The year is set before the month so both wheels show currentDate after the ranges are
		// rebuilt.
		yearPicker.setValue(currentDate.get(Calendar.YEAR));
		monthPicker.setValue(currentDate.get(Calendar.MONTH));
	}

	/**
	 * Called upon a date change.
	 */
	private void notifyDateChanged() {
		// Called only from the picker listener, so programmatic changes through init or the
		// setters do not notify.
		if (onDateChangedListener != null) {
			onDateChangedListener.onDateChanged(getYear(),getMonth());
		}
	}




}
