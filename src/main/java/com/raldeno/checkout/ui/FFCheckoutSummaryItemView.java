/*
 * A summary row with a title and a value line whose look follows a State. setState maps each State
 * to a combination of the enabled, activated and selected view flags. setLabel shows non-empty
 * text as FILLED, falls back to the default text as EMPTY, and does nothing while DISABLED. init
 * reads the title and default text from XML attributes and applies them, then forces DISABLED.
 * setLabel therefore has no effect until a caller moves the row to another state with setState.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;

public class FFCheckoutSummaryItemView extends FrameLayout
{
	public enum State
	{
		DISABLED,
		EMPTY,
		PAYMENT_NEEDED,
		FILLED,
		ERROR, CONFIRMATION_NEEDED, VAT_NEEDED;
	}

	private TextView valueText;
	private TextView titleText;
	private String defaultText;
	private String title;
	private State state = State.EMPTY;

	public FFCheckoutSummaryItemView(Context context)
	{
		super(context);
		init(context, null);
	}

	public FFCheckoutSummaryItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public FFCheckoutSummaryItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public <T extends CharSequence> void setLabel(final T text)
	{
		// While the row is DISABLED, labels are dropped rather than queued, so text passed now is
		// lost even after the row is re-enabled.
		if(state == State.DISABLED)
			return;

		if(TextUtils.isEmpty(text))
		{
			reset();
		}
		else
		{
			valueText.setText(text);
			setState(State.FILLED);
		}
	}

	public void setTitle(String text)
	{
		titleText.setText(text);
	}

	public void showError()
	{
		setState(State.ERROR);
	}

	public State getState()
	{
		return state;
	}

	public void setState(State state)
	{
		this.state = state;

		// EMPTY is selected only, FILLED is activated and selected, ERROR is activated only, and
		// the three NEEDED states are neither. DISABLED changes only the enabled flag, so
		// activated and selected keep their earlier values.
		switch(state)
		{
			case CONFIRMATION_NEEDED:
			case VAT_NEEDED:
			case PAYMENT_NEEDED:
				setEnabled(true);
				setActivated(false);
				setSelected(false);
				break;

			case DISABLED:
				setEnabled(false);
				break;

			case EMPTY:
				setEnabled(true);
				setActivated(false);
				setSelected(true);
				break;

			case FILLED:
				setEnabled(true);
				setActivated(true);
				setSelected(true);
				break;

			case ERROR:
				setEnabled(true);
				setActivated(true);
				setSelected(false);
				break;
		}
	}

	private void init(Context context, AttributeSet attrs)
	{
		LayoutInflater.from(getContext()).inflate(R.layout.checkout_summary_item, this, true);
		valueText = (TextView) findViewById(R.id.checkout_summary_item_text);
		titleText = (TextView) findViewById(R.id.checkout_summary_item_title);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FFCheckoutSummaryItemView);
		title = array.getString(R.styleable.FFCheckoutSummaryItemView_title);
		defaultText = array.getString(R.styleable.FFCheckoutSummaryItemView_default_text);

		setLabel(defaultText);
		setTitle(title);
		setState(State.DISABLED);
		array.recycle();
	}

	private void reset()
	{
		setState(State.EMPTY);
		// The state changes before the text, and a missing default_text attribute leaves the value
		// line blank.
		valueText.setText(defaultText);
	}
}
