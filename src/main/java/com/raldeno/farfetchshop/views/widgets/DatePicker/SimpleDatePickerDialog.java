package com.raldeno.farfetchshop.views.widgets.DatePicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.TypefaceManager;

import java.util.Locale;

/**
 * Month/year dialog. The date is reported only when the positive button is pressed. Months are
 * zero-based.
 */
public class SimpleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
		SimpleDatePickerDelegate.OnDateChangedListener {


	/**
	 * The callback used to indicate the user is done filling in the date.
	 */
	public interface OnDateSetListener {

		/**
		 * @param year  year with century
		 * @param month zero-based month of the year
		 */
		void onDateSet(int year, int month);
	}

	private final SimpleDatePickerDelegate delegate;
	private final OnDateSetListener onDateSetListener;

	/**
	 * @param context      The context the dialog is to run in.
	 * @param callback     How the parent is notified that the date is set.
	 * @param year         The initial year of the dialog.
	 * @param monthOfYear  The initial month of the dialog.
	 */
	public SimpleDatePickerDialog(Context context,
	                              final Locale locale, final OnDateSetListener callback,
	                              int year, int monthOfYear) {
		// A theme of 0 leaves the choice to AlertDialog's default dialog theme.
		this (context, 0 , locale, callback, year, monthOfYear);
	}

	/**
	 * @param context      The context the dialog is to run in.
	 * @param theme        the theme to apply to this dialog
	 * @param callback     How the parent is notified that the date is set.
	 * @param year         The initial year of the dialog.
	 * @param monthOfYear  The initial month of the dialog.
	 */
	@SuppressLint("InflateParams")
	public SimpleDatePickerDialog(Context context,
	                              int theme, final Locale locale, final OnDateSetListener callback,
	                              int year, int monthOfYear) {
		super(context, theme);

		onDateSetListener = callback;

		// Uses the dialog's own context after super(), so the inflated layout and button labels
		// pick up the dialog theme.
		final Context themeContext = getContext();
		final LayoutInflater inflater = LayoutInflater.from(themeContext);
		View view = inflater.inflate(R.layout.month_year_picker, null);

		setView(view);
		setButton(BUTTON_POSITIVE, themeContext.getString(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, themeContext.getString(android.R.string.cancel), this);

		// Numeric month labels are forced for this dialog.
		delegate = new SimpleDatePickerDelegate(view, locale, true);
		// Overrides the delegate's default current-month start with the caller's year and month,
		// and registers this dialog for changes.
		delegate.init(year, monthOfYear, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			// Reads the delegate's values at click time, so the reported date is already clamped
			// to the min/max bounds.
			case BUTTON_POSITIVE:
				if (onDateSetListener != null) {
					onDateSetListener.onDateSet(delegate.getYear(), delegate.getMonth());
				}
				break;

			case BUTTON_NEGATIVE:
				cancel();
				break;


		}

	}

	@Override
	public void onDateChanged(int year, int monthOfYear) {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// The keys must match those written in onSaveInstanceState.
		int year = savedInstanceState.getInt("year");
		int month = savedInstanceState.getInt("month");
		delegate.init(year, month, this);
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		state.putInt("year", delegate.getYear());
		state.putInt("month", delegate.getMonth());
		return state;
	}

	public void setMinDate(long minDate) {
		delegate.setMinDate(minDate);
	}

	@Override
	public void show() {
		// The buttons are created when the dialog is first shown, so styling them has to follow
		// super.show().
		super.show();
		getButton(BUTTON_POSITIVE).setTypeface(TypefaceManager.getInstance(getContext().getAssets()).getFontTypeFace(1));
		getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.ff_black));
		getButton(BUTTON_NEGATIVE).setTypeface(TypefaceManager.getInstance(getContext().getAssets()).getFontTypeFace(1));
		getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.ff_dark_grey));

		//3/32
		getButton(BUTTON_NEGATIVE).setLetterSpacing(0.09375f);
		getButton(BUTTON_POSITIVE).setLetterSpacing(0.09375f);
	}



}
