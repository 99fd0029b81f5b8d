/*
 * A radio button whose label is built from up to three parts (a title, a message and extra text),
 * each on its own line with its own text appearance span. The setters store the parts in public
 * fields and call rebuildText, which joins them in that fixed order and replaces the whole label.
 * The label is aligned to the top, and its colour follows the enabled state.
 */
package com.raldeno.branding.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.raldeno.branding.R;

public class FFbRadioCell extends AppCompatRadioButton {

    /**
     * Raw label parts read by rebuildText; assigning these fields directly changes nothing on
     * screen until rebuildText is called.
     */
    public String title;
    public String message;
    public String extraText;

    public FFbRadioCell(Context context) {
        super(context);
        setGravity(Gravity.TOP);
    }

    public FFbRadioCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.TOP);
    }

    public FFbRadioCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.TOP);
    }

    @Override
    public void setEnabled(boolean enabled) {

        super.setEnabled(enabled);

        @ColorRes int colourRes;

        // The colour is applied to the whole label each time the state is set: enabled cells use
        // text1 and disabled ones use overlayFill.
        if (enabled) {
            colourRes = R.color.text1;
        } else {
            colourRes = R.color.overlayFill;
        }

        setTextColor(ContextCompat.getColor(getContext(), colourRes));
    }

    /**
     * Sets the texts for the three lines. A null value leaves that line out.
     *
     * @param title     the new title
     * @param message   the new message
     * @param extraText the extra text
     */
    public void setTexts(String title, String message, String extraText) {
        // Unlike the single setters below, nulls are stored here, so this is the way to drop a
        // part that is already shown.
        this.title = title;
        this.message = message;
        this.extraText = extraText;
        rebuildText();
    }

    /**
     * Sets the title text.
     *
     * @param title the new title
     */
    public void setTitle(String title) {
        // A null title is ignored and nothing is rebuilt, so the previous title stays; the message
        // and extra text setters behave the same way.
        if (title != null) {
            this.title = title;
            rebuildText();
        }
    }

    /**
     * Sets the message text.
     *
     * @param message the new message
     */
    public void setMessage(String message) {
        if (message != null) {
            this.message = message;
            rebuildText();
        }
    }

    /**
     * Sets the extra text.
     *
     * @param extraText the new extra text
     */
    public void setExtraText(String extraText) {
        if (extraText != null) {
            this.extraText = extraText;
            rebuildText();
        }
    }

    /**
     * Creates a new text string with styles from the class properties.
     */
    public final void rebuildText() {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        // The title is skipped when null or empty, but the message and extra text are skipped only
        // when null, so an empty message still adds a blank line and the top padding.
        if ((title != null) && (title.length() > 0)) {
            SpannableString titleString = new SpannableString(title);
            titleString.setSpan(new TextAppearanceSpan(getContext(), R.style.ds_body_bold), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(titleString);
            // Each part ends in a newline, so the label always ends with one; for example, title
            // "A" with message "B" gives "A\nB\n".
            stringBuilder.append("\n");
        }

        if (message != null) {
            // Top padding of spacing_C4 is set whenever a message or extra text is present; these
            // calls only ever set that padding, so it stays after both parts become null.
            setPadding(0, (int) getResources().getDimension(R.dimen.spacing_C4), 0, 0);
            SpannableString messageString = new SpannableString(message);
            messageString.setSpan(new TextAppearanceSpan(getContext(), R.style.ds_body), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(messageString);
            stringBuilder.append("\n");
        }

        if (extraText != null) {
            setPadding(0, (int) getResources().getDimension(R.dimen.spacing_C4), 0, 0);
            SpannableString extraString = new SpannableString(extraText);
            extraString.setSpan(new TextAppearanceSpan(getContext(), R.style.ds_body), 0, extraText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(extraString);
            stringBuilder.append("\n");
        }

        setText(stringBuilder);
    }
}
