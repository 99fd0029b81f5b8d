/*
 * Shows notification text in a LinearLayout inflated from its own layout. The one- and
 * two-argument constructors chain to the three-argument one, which inflates the layout and keeps
 * the text view. Each setText overload forwards its arguments to that view unchanged.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;

public class FFNotificationView extends LinearLayout {

    /**
     * Final and assigned in the constructor, so it exists before any setText call.
     */
    private final TextView notificationTextView;

    public FFNotificationView(Context context) {
        this(context, null);
    }

    public FFNotificationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFNotificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.checkout_notification_simple, this, true);

        notificationTextView = (TextView) findViewById(R.id.notification_text_view);
    }

    public final void setText(CharSequence text) {
        notificationTextView.setText(text);
    }

    public final void setText(final char[] text, final int start, final int len) {
        notificationTextView.setText(text, start, len);
    }

    public final void setText(@StringRes final int resid) {
        notificationTextView.setText(resid);
    }

    /**
     * A Spanned argument picks this overload over the CharSequence one; both pass the text on
     * unchanged.
     */
    public final void setText(final Spanned text) {
        notificationTextView.setText(text);
    }

    public final void setText(@StringRes final int resid, final TextView.BufferType type) {
        notificationTextView.setText(resid, type);
    }

    public void setText(final CharSequence text, final TextView.BufferType type) {
        notificationTextView.setText(text, type);
    }

}
