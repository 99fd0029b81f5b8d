/*
 * Extends the checkout text field with an action button beside the input, inflating its own layout
 * through the overridden init. After the base setupView has wired the common views, this class
 * looks up the action button, a second button that always gets the same label, and the auxiliary
 * elements layout. It applies action_button_text to both buttons and caps input at eight
 * characters. expandActionButton then widens the second button and moves the auxiliary layout once
 * that button has been laid out.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raldeno.business.models.ui.FFAddressButtonText;
import com.raldeno.checkout.R;

/**
 * Input field to be used with an action button child.
 */
public class FFEditTextWithButton extends FFEditText implements FFAddressButtonText {

    /**
     * These fields have no initializers because setupView assigns them while the base constructor
     * is still running; an initializer would overwrite those values afterwards.
     */
    private Button actionButton;
    private Object actionButtonTag;
    private Button dummyConcealButton;
    /**
     * Looked up by the same id as the base class's inner field, so both refer to one view.
     */
    private EditTextWithKeyboardListener inputTextView2;
    private LinearLayout auxiliaryElementsLayout;

    public FFEditTextWithButton(Context context) {
        super(context);
    }

    public FFEditTextWithButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFEditTextWithButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setActionButtonText(String buttonText) {
        // Both buttons get the label so the measured width matches the text; the sizes are then
        // recomputed.
        actionButton.setText(buttonText);
        dummyConcealButton.setText(buttonText);
        expandActionButton();
    }

    @Override
    public void setActionButtonEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
        actionButton.setClickable(enabled);

        int textColor = enabled
                ? ContextCompat.getColor(getContext(), R.color.ff_black)
                : ContextCompat.getColor(getContext(), R.color.ff_lighter_gray);

        actionButton.setTextColor(textColor);
    }

    @Override
    public void setActionButtonOnClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    @Override
    public Object getActionButtonTag() {
        return actionButtonTag;
    }

    @Override
    public void setActionButtonTag(Object object) {
        // Kept in a field and also set as the button's view tag.
        actionButtonTag = object;
        actionButton.setTag(actionButtonTag);
    }

    @Override
    public void setupInputTextView() {
        // Focuses the field and puts the cursor after the last character.
        EditTextWithKeyboardListener inputTextView = getInputTextView();
        inputTextView.requestFocus();
        inputTextView.setSelection(inputTextView.getText().length());
    }

    @Override
    public void show() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
    }

    @Override
    public boolean hasButton() {
        return true;
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflates the button layout instead of the base one; it must contain every id that both
        // setupView methods look up.
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.checkout_edit_text_with_button_view,
                this,
                true);
        setupView(context, attrs, defStyle);
    }

    @Override
    protected void setupView(final Context context, final AttributeSet attrs, final int defStyle) {
        // The base setup runs first, applying attributes such as max_length that limitInputLength
        // later overrides.
        super.setupView(context, attrs, defStyle);
        actionButton = (Button) findViewById(R.id.action_button);
        dummyConcealButton = (Button) findViewById(R.id.dummy_conceal_button);
        auxiliaryElementsLayout = (LinearLayout) findViewById(R.id.auxiliary_elements_layout);
        inputTextView2 = (EditTextWithKeyboardListener) findViewById(R.id.input_textview);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FFEditTextWithButton, defStyle, 0);
        CharSequence actionButtonTextCharSequence = typedArray.getText(R.styleable.FFEditTextWithButton_action_button_text);

        typedArray.recycle();

        actionButton.setText(actionButtonTextCharSequence);
        dummyConcealButton.setText(actionButtonTextCharSequence);

        expandActionButton();

        // Runs last, so its filter replaces any filter set during the base setup.
        limitInputLength();
    }

    public EditTextWithKeyboardListener getInputTextView() {
        return inputTextView2;
    }

    // Widens the conceal button once laid out and moves the auxiliary elements beside it.
    private void expandActionButton() {
        // Posting defers the work past the pending layout pass. A zero width means the button is
        // not laid out yet, so the runnable posts itself again until it is.
        dummyConcealButton.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dummyConcealButton.getLayoutParams();
                if (dummyConcealButton.getWidth() != 0) {
                    // Measuring with UNSPECIFIED specs gives the width the label needs, free of
                    // the current layout limit.
                    dummyConcealButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int textWidth = dummyConcealButton.getMeasuredWidth();
                    // Example: a 100px label with a 24px width expansion gives a width of 124px.
                    layoutParams.width =
                            textWidth + Math.round(getResources().getDimension(R.dimen.ff_edit_text_with_button_action_button_width_expansion));
                    dummyConcealButton.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams auxiliaryLayoutParam =
                            (RelativeLayout.LayoutParams) auxiliaryElementsLayout.getLayoutParams();

                    // textWidth is the width the label needs, before the expansion. For example,
                    // 100px + 8 leftMargin + 16 expansion gives a right margin of 124px.
                    int rightMargin =
                            textWidth + layoutParams.leftMargin + Math.round(getResources().getDimension(R.dimen.ff_edit_text_with_button_auxiliary_elements_width_expansion));
                    auxiliaryLayoutParam.setMargins(auxiliaryLayoutParam.leftMargin,
                            auxiliaryLayoutParam.topMargin,
                            rightMargin,
                            auxiliaryLayoutParam.bottomMargin);
                    auxiliaryElementsLayout.setLayoutParams(auxiliaryLayoutParam);
                } else {
                    expandActionButton();
                }
            }
        });
    }

    private void limitInputLength() {
        // Replaces the whole filter array with one 8-character LengthFilter, so a max_length
        // filter from the base setup is dropped; filters added later through addFilter join it.
        InputFilter inputFilter = new InputFilter.LengthFilter(8);
        inputTextView2.setFilters(new InputFilter[]{inputFilter});
    }
}
