/*
 * Glide target for an ImageView that asks for images sized to the view's content area and keeps
 * its drawable when a request is cleared.
 */
package com.raldeno.checkout.ui.images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

public class FFImageTarget extends DrawableImageViewTarget {

    public FFImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Padding is subtracted from the measured size; a view 200 pixels wide with 16 pixels of
        // start and end padding requests 168 pixels.
        super.getSize((width, height) -> {
            if (view != null) {
                cb.onSizeReady(
                        width - ((ImageView) view).getPaddingEnd() - ((ImageView) view).getPaddingStart(),
                        height - ((ImageView) view).getPaddingTop() - ((ImageView) view).getPaddingBottom());
            } else {
                cb.onSizeReady(width, height);
            }
        });
    }

    /**
     * Does nothing, so clearing the request does not replace what the view shows.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        //Ignore this
    }
}
