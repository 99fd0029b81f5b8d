/*
 * A notification banner that inflates its layout once in the constructor and forwards all text to
 * a single TextView.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

public class FFNotificationView extends LinearLayout {

    private final TextView textView;

    /**
     * The constructors chain down to the three-argument one, so inflation and the final textView
     * assignment happen in one place.
     */
    public FFNotificationView(Context context) {
        this (context, null);
    }

    public FFNotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(2131427495, this, true);

        textView = (TextView) findViewById(R.id.text_view);

    }

    public final void setText(CharSequence text) {
        textView.setText(text);
    }

    public final void setText(int text) {
        textView.setText(text);
    }

    /**
     * Java picks this overload for a Spanned argument because it is more specific than
     * CharSequence; both end in the same TextView call.
     */
    public final void setText(Spanned text) {
        textView.setText(text);
    }


}
