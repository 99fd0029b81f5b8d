package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.raldeno.farfetchshop.R;

/**
 * The labelled input of the checkout module, under the name the app layouts use.
 */
public class FFEditText extends com.raldeno.checkout.ui.FFEditText {

    public FFEditText(Context context) {
        super(context);
    }

    public FFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private EditText input() {
        return findViewById(com.raldeno.checkout.R.id.input_textview);
    }

    public boolean isInputValid() {
        return isCurrentInputValid();
    }

    public boolean hasInput() {
        return !TextUtils.isEmpty(getText());
    }

    /** Records whether the input is valid; showState refreshes the valid/error marks. */
    public void setValidState(boolean valid, boolean showState) {
        setInputIsValid(valid, showState);
    }

    /** Refreshes the valid/error marks from the recorded validity. */
    public void updateState() {
        showInputIsValid();
    }

    public void updateValidation() {
        showInputIsValid();
    }

    /** Judges the current text: valid when there is any (or when the field is optional). */
    public void validate(boolean required, boolean showState) {
        setInputIsValid(hasInput() || !required, showState);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        addOnTextChangedListener(watcher);
    }

    public void addTextWatcher(TextWatcher watcher) {
        addOnTextChangedListener(watcher);
    }

    /** Sets the text, "" included, without the validity marks unless showState. */
    public void replaceText(String text, boolean showState) {
        setText(text, showState);
    }

    /** Card numbers: digits and the grouping spaces only. */
    public void setupCardNumberInput() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setDigitsFilter("0123456789 ");
    }

    /** A value chosen in a picker: the field takes clicks but no typing. */
    public void setupPickerInput() {
        setInputEditable(false);
        input().setCursorVisible(false);
    }

    public void setLockIcon(boolean locked) {
        input().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, locked ? R.drawable.ffb_ic_icon_lock_grey_24 : 0, 0);
    }

    public void setEnableTextBold() {
        EditText input = input();
        input.setTypeface(input.getTypeface(), Typeface.BOLD);
    }
}
