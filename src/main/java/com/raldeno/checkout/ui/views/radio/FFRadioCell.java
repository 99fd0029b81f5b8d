/*
 * Radio button whose label is built from up to three parts: a title in bold, then a message and
 * extra text in the regular style, each followed by a newline. Every setter stores its part and
 * rebuilds the whole label. Null arguments are ignored, so a part cannot be cleared once set. With
 * title "Standard" and message "3-5 days", the text becomes "Standard\n3-5 days\n".
 */
package com.raldeno.checkout.ui.views.radio;

import android.content.Context;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import com.raldeno.checkout.R;

/**
 * A radio button row containing title, message and extra text
 */

public class FFRadioCell extends AppCompatRadioButton {

    private String title;
    private String message;
    private String extraText;

    public FFRadioCell(Context context) {
        super(context);
        // Each constructor sets top gravity so the text starts level with the top of the button.
        applyDefaultGravity();
    }

    public FFRadioCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultGravity();
    }

    public FFRadioCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultGravity();
    }

    private void updateText() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        SpannableString titleSpan;
        // The title is added only when it is non-empty, but the message and extra text only need
        // to be non-null, so an empty message still adds a blank line.
        if (title != null && title.length() > 0) {
            titleSpan = new SpannableString(title);
            SpannableString spanableStr = titleSpan;
            spanableStr.setSpan(new TextAppearanceSpan(getContext(), R.style.M_Bold), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spanableStr);
            stringBuilder.append("\n");
        }

        SpannableString messageSpan;
        if (message != null) {
            // Adds a small top padding whenever a message or extra text is present. It also sets
            // the other three paddings to zero.
            applyTopPadding(R.dimen.spacing_XXS);

            messageSpan = new SpannableString(message);
            SpannableString spanableStr = messageSpan;

            spanableStr.setSpan(new TextAppearanceSpan(getContext(), R.style.M), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spanableStr);
            stringBuilder.append("\n");
        }

        SpannableString extraTextSpan;
        if (extraText != null) {
            applyTopPadding(R.dimen.spacing_XXS);

            extraTextSpan = new SpannableString(extraText);
            SpannableString spanableStr = extraTextSpan;
            spanableStr.setSpan(new TextAppearanceSpan(getContext(), R.style.M), 0, extraText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spanableStr);
            stringBuilder.append("\n");
        }

        setText(stringBuilder);
    }

    private void applyTopPadding(int dimensionId) {
        // The dimension is truncated to whole pixels.
        setPadding(0,(int)getResources().getDimension(dimensionId),0,0);
    }

    private void applyDefaultGravity() {
        setGravity(Gravity.TOP);
    }

    /**
     * A null argument leaves the stored text and label unchanged.
     */
    public void setExtraText(String extraText) {
        if (extraText != null) {
            this.extraText = extraText;
            updateText();
        }
    }

    public void setMessage(String message) {
        if (message != null) {
            this.message = message;
            updateText();
        }
    }

    public void setTitle(String title) {
        if (title != null) {
            this.title = title;
            updateText();
        }
    }
}
