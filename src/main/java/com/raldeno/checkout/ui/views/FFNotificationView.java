/*
 * Banner view that inflates a notification layout into itself and forwards every setText overload
 * to the single TextView inside it. The one- and two-argument constructors chain to the
 * three-argument one, which performs the inflation. textView is looked up right after inflation,
 * so it is ready before any setText call.
 */
package com.raldeno.checkout.ui.views;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.raldeno.checkout.R;

/**
 * A simple notification view that shows a text message.
 */
public class FFNotificationView extends LinearLayout {
    public final TextView textView;

    public FFNotificationView(final Context context) {
        this(context, null);
    }

    public FFNotificationView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFNotificationView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true places the layout's contents directly under this LinearLayout; the
        // lookup on the next line depends on this having run.
        inflater.inflate(R.layout.checkout_notification_simple, this, true);
        textView = findViewById(R.id.notification_text_view);
    }

    /**
     * The only overload that is not final, so it is the only one a subclass can override.
     */
    public void setText(final CharSequence text, final TextView.BufferType type) {
        textView.setText(text, type);
    }

    public final void setText(@StringRes final int resid) {
        textView.setText(resid);
    }

    public final void setText(@StringRes final int resid, final TextView.BufferType type) {
        textView.setText(resid, type);
    }

    /**
     * Shows len characters of the array starting at index start.
     */
    public final void setText(final char[] text, final int start, final int len) {
        textView.setText(text, start, len);
    }

    public final void setText(final CharSequence text) {
        textView.setText(text);
    }

    /**
     * Gives Spanned arguments their own overload, which passes the text to
     * TextView.setText(CharSequence) and keeps its spans.
     */
    public final void setText(final Spanned text) {
        textView.setText(text);
    }
}
