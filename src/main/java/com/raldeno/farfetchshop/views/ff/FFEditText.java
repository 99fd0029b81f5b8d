package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The labelled input of the checkout module, under the name the app layouts use.
 */
public class FFEditText extends com.raldeno.checkout.ui.FFEditText {

    public FFEditText(Context context) {
        super(context);
    }

    public FFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
