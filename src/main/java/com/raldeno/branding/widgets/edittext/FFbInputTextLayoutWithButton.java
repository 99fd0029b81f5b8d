/*
 * Adds an action button to the input text layout. init inflates the button variant of the layout
 * into this view and then runs setupView, which lets the parent set up the input first, then finds
 * the button and sets its text from the action_button_text attribute. The remaining methods pass
 * tag, text, click listener and enabled state on to that button and report that a button is
 * present.
 */
package com.raldeno.branding.widgets.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.branding.R;
import com.raldeno.business.models.ui.FFAddressButtonText;

/**
 * A custom {@link FFbInputTextLayout} with a {@link Button}.
 * <p>
 * The custom attrs that it uses are:
 * - action_button_text: String;
 */
public class FFbInputTextLayoutWithButton extends FFbInputTextLayout implements FFAddressButtonText {
    public Button actionButton;
    /**
     * Kept alongside the button's own view tag, so getActionButtonTag returns whatever was last
     * set through setActionButtonTag.
     */
    public Object actionButtonTag;

    public FFbInputTextLayoutWithButton(@NonNull Context context) {
        super(context);
    }

    public FFbInputTextLayoutWithButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FFbInputTextLayoutWithButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return the layout's action button.
     */
    public Button getActionButton() {
        return actionButton;
    }

    @Override
    public FFbEditText getInputTextView() {
        return mInputTextView;
    }

    @Override
    public void setActionButtonTag(Object tag) {
        // actionButton stays null until setupView has run, so this and the other button setters
        // need init to have completed first.
        actionButtonTag = tag;
        actionButton.setTag(tag);
    }

    @Override
    public Object getActionButtonTag() {
        return actionButtonTag;
    }

    @Override
    public void setActionButtonOnClickListener(View.OnClickListener onClickListener) {
        actionButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setActionButtonText(String text) {
        actionButton.setText(text);
    }

    @Override
    public void setActionButtonEnabled(boolean isEnabled) {
        actionButton.setEnabled(isEnabled);
    }

    @Override
    public void setupInputTextView() {
        FFbEditText editText = getInputTextView();

        // Focuses the field and puts the cursor after the last character; for the text "abc" the
        // selection becomes 3.
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflation has to come before setupView, because setupView looks up the button and the
        // input among the children added here.
        LayoutInflater.from(context).inflate(R.layout.ffb_input_text_layout_with_button_view, this, true);

        setupView(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasButton() {
        return true;
    }

    @Override
    public void setupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super.setupView(context, attrs, defStyleAttr);

        actionButton = findViewById(R.id.input_text_layout_button);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.FFbInputTextLayoutWithButton, defStyleAttr, 0);

        // Null when the attribute is not set, and then the button shows no text.
        CharSequence actionButtonText = a.getText(R.styleable.FFbInputTextLayoutWithButton_action_button_text);

        a.recycle();

        actionButton.setText(actionButtonText);
    }
}
