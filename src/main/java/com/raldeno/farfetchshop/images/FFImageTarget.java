package com.raldeno.farfetchshop.images;

import android.widget.ImageView;

/**
 * The app's name for the padding-aware image target of checkout.
 */
public class FFImageTarget extends com.raldeno.checkout.images.FFImageTarget {
    public FFImageTarget(ImageView view) {
        super(view);
    }
}
