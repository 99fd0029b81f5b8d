/*
 * Collects a card security code and confirms it with a button. A text watcher keeps the button
 * enabled only while the input holds at least three characters, and clears any shown error on each
 * edit. setInputError toggles the error text and an error icon together, and disableInput locks
 * the field and retints it. The input's background is tinted once, just before its first draw.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import androidx.core.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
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

import com.raldeno.farfetchshop.R;

public class FFSecurityCodeConfirmation extends RelativeLayout {

    private AppCompatEditText codeInput;
    private Button confirmButton;
    private TextInputLayout codeLayout;
    private ImageView errorIcon;

    public FFSecurityCodeConfirmation(Context context) {
        super(context);
        initViews();
    }

    public FFSecurityCodeConfirmation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FFSecurityCodeConfirmation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public CharSequence getSecurityCode() {
        return codeInput.getText();
    }

    public void setButtonText(String text) {
        confirmButton.setText(text);
    }

    public void setButtonEnabled(boolean isEnabled) {
        confirmButton.setEnabled(isEnabled);
    }

    public void clearCode() {
        // Null empties the field, which runs the text watcher with length 0: the button is
        // disabled and any error is cleared.
        codeInput.setText(null);
    }

    public void disableInput() {
        // mutate gives this input its own drawable state, so the tint does not spread to other
        // views sharing the same background.
        final Drawable background = codeInput.getBackground().mutate();
        DrawableCompat.setTint(background, ContextCompat.getColor(getContext(), 2131034236));

        codeInput.setClickable(false);
        codeInput.setEnabled(false);
        codeInput.setTextColor(ContextCompat.getColor(getContext(),
                2131034234));
        codeInput.setBackground(background);
        // A locked input also switches the floating hint to another text appearance style.
        codeLayout.setHintTextAppearance(2131820736);
    }

    public void setInputError(String error) {
        codeLayout.setError(error);

        // A null or empty error also turns error display off, so the layout drops the error area.
        // The icon uses INVISIBLE, so it keeps its place either way.
        if (TextUtils.isEmpty(error)) {
            codeLayout.setErrorEnabled(false); // Hide it if empty
            errorIcon.setVisibility(INVISIBLE);
        }
        else {
            errorIcon.setVisibility(VISIBLE);
        }
    }

    private void initViews() {

        LayoutInflater.from(getContext()).inflate(2131427431, this, true);

        codeInput = (AppCompatEditText) findViewById(R.id.security_code_input);
        confirmButton = (Button) findViewById(R.id.confirm);
        codeLayout = (TextInputLayout) findViewById(R.id.cvv_layout);
        errorIcon = (ImageView) findViewById(R.id.error_icon);

        if (codeInput != null) {
            codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Disables button while the input length is not at least 3
                    if (confirmButton != null) {

                        // Three characters is the minimum: "12" keeps the button disabled, while
                        // "123" or "1234" enables it. No maximum is enforced here.
                        if (s.length() >= 3) {
                            confirmButton.setEnabled(true);
                        } else {
                            confirmButton.setEnabled(false);
                        }

                        // Every edit clears an earlier error and hides its icon.
                        setInputError(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Tints the input's background once, before its first draw
            codeInput.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so the tint runs once instead of before
                    // every draw; returning true lets the pending frame draw.
                    codeInput.getViewTreeObserver().removeOnPreDrawListener(this);
                    final Drawable background = codeInput.getBackground().mutate();
                    DrawableCompat.setTint(background,
                            ContextCompat.getColor(getContext(), 2131034234));
                    codeInput.setBackground(background);

                    return true;
                }
            });
        }
    }
}
