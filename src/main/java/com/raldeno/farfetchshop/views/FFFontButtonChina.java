/*
 * Builds a compound button from an inflated layout: an inner Button that starts disabled, plus an
 * optional white chevron image. The XML constructors read the text and chevron flag from
 * attributes before init inflates and fills the views. The context-only constructor skips that
 * step, so its text is null and no chevron is shown. Afterwards, callers change the text, the
 * enabled state and the click listener through setters that act on the views init found.
 */
package com.raldeno.farfetchshop.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raldeno.farfetchshop.R;

public class FFFontButtonChina extends FrameLayout {

    private Button button;
    private ImageView chevron;
    private final Context context;

    private String buttonText;
    private boolean showChevron;

    public FFFontButtonChina(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FFFontButtonChina(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Attributes must be read before init, because init copies buttonText and showChevron into
        // the views.
        readAttributes(context, attrs);
        init();
    }

    public FFFontButtonChina(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // Both default-style arguments are 0, so the values come only from attrs and the theme.
        final TypedArray styles = context
                .getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.FFFontButtonChina,
                        0,
                        0);

        // Index 0: button text, index 1: whether the chevron is shown
        buttonText = styles.getString(0);
        showChevron = styles.getBoolean(1, false);
        // The array is recycled only after both values have been copied into fields, and it is not
        // touched again.
        styles.recycle();
    }

    public void init() {

        LayoutInflater.from(context).inflate(R.layout.ff_font_button_china, this, true);

        button = (Button) findViewById(R.id.button);
        chevron = (ImageView) findViewById(R.id.imageview);

        button.setText(buttonText);
        // The button starts disabled and becomes clickable only after setButtonEnabled(true).
        button.setEnabled(false);

        if (showChevron) {
            Drawable chevronRightDrawable = getResources().getDrawable(R.drawable.ic_chevron_right);
            // Multiplying by white keeps each colour channel, and adding white then saturates it,
            // so every visible pixel of the chevron turns white while alpha is kept.
            chevronRightDrawable.setColorFilter(new LightingColorFilter(Color.WHITE, Color.WHITE));

            chevron.setImageDrawable(chevronRightDrawable);
            // This branch is the only place the chevron is shown; when the flag is false, its
            // visibility stays as the layout defines it.
            chevron.setVisibility(VISIBLE);
        }
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonEnabled(boolean enable) {
        if (button.isEnabled() != enable) {
            button.setEnabled(enable);
        }
    }

    public void setButtonListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void hideChevron() {
        chevron.setVisibility(GONE);
    }
}
