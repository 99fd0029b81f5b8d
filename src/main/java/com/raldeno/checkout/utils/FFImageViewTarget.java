/*
 * Glide image target whose cleared-load callback does nothing, so the drawable already shown stays
 * in the ImageView.
 */
package com.raldeno.checkout.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class FFImageViewTarget extends DrawableImageViewTarget {

    public FFImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // nop, DO-NOT erase the image loaded
    }
}
