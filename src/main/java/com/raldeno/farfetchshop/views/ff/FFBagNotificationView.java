/*
 * A wrapper view that inflates a simple notification layout into itself and shows text in its
 * single inner TextView. Each constructor chains to the three-argument one, so the layout is
 * inflated exactly once. Every setText overload forwards unchanged to that TextView.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

public class FFBagNotificationView extends LinearLayout {
    private final TextView notificationTextView;

    public FFBagNotificationView(Context context) {
        this(context, null);
    }

    public FFBagNotificationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFBagNotificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this with attachToRoot true makes the layout's children direct children of this
        // LinearLayout, which lets findViewById on the next line find the text view.
        LayoutInflater.from(context).inflate(R.layout.ff_bag_notification_simple, this, true);

        notificationTextView = findViewById(R.id.notification_text_view);
    }

    public final void setText(CharSequence charSequence) {
        notificationTextView.setText(charSequence);
    }

    /**
     * Shows length characters of textChars, starting at index staring.
     */
    public final void setText(char[] textChars, int staring, int length) {
        notificationTextView.setText(textChars, staring, length);
    }

    public final void setText(@StringRes int resId) {
        notificationTextView.setText(resId);
    }

    public final void setText(Spanned spanned) {
        notificationTextView.setText(spanned);
    }

    public final void setText(@StringRes int resId, TextView.BufferType type) {
        notificationTextView.setText(resId, type);
    }

    /**
     * Unlike the other overloads this one is not final, so subclasses may override it.
     */
    public void setText(CharSequence text, TextView.BufferType type) {
        notificationTextView.setText(text, type);
    }
}
