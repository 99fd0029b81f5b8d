/*
 * A security-code confirmation panel: an edit text inside a TextInputLayout, a confirm button, an
 * error icon and an info line, inflated from one layout. Each edit enables the confirm button once
 * the entry reaches three characters and clears any error shown. The caller reads the code through
 * getSecurityCode, typically from its confirm click listener. setInputError shows or hides the
 * error icon together with the error text, and disableInput greys the field and locks it. On the
 * first draw, a one-shot pre-draw listener tints the field's background black.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;

public class FFCheckoutWarning extends RelativeLayout
{
	private AppCompatEditText editText;
	private Button confirmButton;
	private TextInputLayout inputLayout;
	private ImageView errorImage;
	private TextView bottomText;

	public FFCheckoutWarning(Context context)
	{
		super(context);
		initViews();
	}

	public FFCheckoutWarning(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public FFCheckoutWarning(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public void setConfirmClickListener(View.OnClickListener listener)
	{
		confirmButton.setOnClickListener(listener);
	}

	public CharSequence getSecurityCode()
	{
		return editText.getText();
	}

	public void setButtonText(String text)
	{
		confirmButton.setText(text);
	}

	public void setWarningHintText(String text)
	{
		inputLayout.setHint(text);
	}

	public void setWarningInfoText(String text)
	{
		bottomText.setText(text);
	}

	public void setButtonEnabled(boolean enabled)
	{
		confirmButton.setEnabled(enabled);
	}

	public void hideConfirmButton()
	{
		confirmButton.setVisibility(GONE);
	}

	public void clearSecurityCode()
	{
		// Clearing the text triggers the watcher with length 0, which disables the confirm button
		// and removes any error.
		editText.setText(null);
	}

	public void disableInput()
	{
		// mutate() gives this field its own drawable state, so the tint does not spread to other
		// views that share the same background.
		Drawable wrappedDrawable = editText.getBackground().mutate();

		DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(getContext(), R.color.ff_dark_grey));

		editText.setClickable(false);
		editText.setEnabled(false);
		editText.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_black));

		editText.setBackground(wrappedDrawable);
		// The hint switches to the disabled style so it matches the greyed, non-editable field.
		inputLayout.setHintTextAppearance(R.style.FFSecurityCodeConfirmationDisabledStyle);
	}

	public void setInputError(String text)
	{
		inputLayout.setError(text);
		// Null or empty text also turns off the error area. The icon becomes INVISIBLE rather than
		// GONE, so the layout keeps its space.
		if(TextUtils.isEmpty(text))
		{
			inputLayout.setErrorEnabled(false);
			errorImage.setVisibility(INVISIBLE);
		}
		else
			errorImage.setVisibility(VISIBLE);
	}

	private void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.checkout_security_code, this, true);

		editText = (AppCompatEditText) findViewById(R.id.cc_confirmation_edit_text);
		confirmButton = (Button) findViewById(R.id.cc_confirmation_button);

		inputLayout = (TextInputLayout) findViewById(R.id.security_code_input_layout);
		errorImage = (ImageView) findViewById(R.id.error_image_view);
		bottomText = (TextView) findViewById(R.id.cc_confirmation_bottom_text);

		if(editText != null)
		{
			editText.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					if(confirmButton != null)
					{
						// For example, "12" leaves the button disabled, while "123" or any longer
						// entry enables it. Deleting back to two characters disables it again.
						if(s.length() >= 3)
							confirmButton.setEnabled(true);
						else
							confirmButton.setEnabled(false);
						// Any edit clears a previous error, so a rejected code stops showing its
						// message as soon as the user types.
						setInputError(null);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {}
			});

			editText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{
				@Override
				public boolean onPreDraw()
				{
					// The listener removes itself first, so the tint runs only on the first draw.
					// Returning true lets that draw go ahead.
					editText.getViewTreeObserver().removeOnPreDrawListener(this);
					Drawable wrappedDrawable = editText.getBackground().mutate();

					DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(getContext(), R.color.ff_black));

					editText.setBackground(wrappedDrawable);
					return true;
				}
			});
		}
	}
}
