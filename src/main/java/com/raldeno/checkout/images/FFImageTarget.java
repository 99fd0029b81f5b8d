/*
 * Image-view target that reports the view's size minus its padding to Glide, so images are
 * requested at the size of the content area. It also leaves the current drawable in place when a
 * load is cleared.
 */
package com.raldeno.checkout.images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

public class FFImageTarget extends DrawableImageViewTarget {

    public FFImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void getSize(final SizeReadyCallback cb) {
        super.getSize((width, height) -> notifySizeReady(cb, width, height));
    }

    private void notifySizeReady(final SizeReadyCallback cb, int width, int height) {
        if (view != null) {
            // For example, a 200 px wide view with 16 px start and end padding reports 168.
            width -= view.getPaddingEnd() + view.getPaddingStart();
            height -= view.getPaddingTop() + view.getPaddingBottom();
        }
        cb.onSizeReady(width, height);
    }

    // do not release resources
    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
