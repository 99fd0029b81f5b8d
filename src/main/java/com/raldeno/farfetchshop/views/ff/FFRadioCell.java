/*
 * A radio button styled as a list cell: the standard button graphic is hidden, a custom radio
 * drawable sits at the end of the text, and the cell background colour is applied by every
 * constructor.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.raldeno.farfetchshop.R;

public class FFRadioCell extends AppCompatRadioButton {

    public FFRadioCell(Context context) {
        super(context);
        initStyle();
    }

    public FFRadioCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public FFRadioCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    private void initStyle() {
        // A transparent button drawable removes the standard graphic, leaving the right-hand
        // drawable as the only button image.
        setButtonDrawable(android.R.color.transparent);
        setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ff_radio_button_bg,0);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cell_background));
    }
}
