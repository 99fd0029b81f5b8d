/*
 * Filter row for size values that uses its own layout while keeping the base FFFilterValueView
 * behaviour. init inflates the size layout and assigns the inherited view fields plus a second
 * description text. init must therefore run before setSecondDescription, which uses that view
 * without a null check. The availability setter only recolours that second text.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.ui.views.FFFilterValueView;

public class FFSizeFilterValueView extends FFFilterValueView {
    private TextView secondDescriptionView;

    public FFSizeFilterValueView(Context context) {
        super(context);
    }

    public FFSizeFilterValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFSizeFilterValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ff_size_filter_value_view, this, true);
        mLeftDrawable = (ImageView) findViewById(R.id.ff_filter_value_drawable_left);
        mIsSelected = (ImageView) findViewById(R.id.ff_filter_value_is_selected_drawable);
        mDescription = (TextView) findViewById(R.id.ff_filter_value_description);
        mSeparator = findViewById(R.id.ff_filter_value_bottom_separator);
        secondDescriptionView = (TextView) findViewById(R.id.ff_filter_value_second_description);
    }

    public void setSecondDescription(String secondDescription) {
        // Null text is ignored, so the previous text stays.
        if (secondDescription != null) {
            secondDescriptionView.setText(secondDescription);
        }
    }

    public void setSecondDescriptionAvailability(boolean isAvailable) {
        if (secondDescriptionView != null) {
            // Unavailable values show the second description in light grey and available ones in
            // black; nothing happens if the view was never found.
            if (!isAvailable) {
                secondDescriptionView.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_light_grey));
            } else {
                secondDescriptionView.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_black));
            }
        }
    }
}
