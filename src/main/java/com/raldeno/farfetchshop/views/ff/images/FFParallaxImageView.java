/*
 * Image view that gives a vertical parallax effect to a centre-cropped image as it moves on
 * screen. While attached, it listens for scroll changes in the view tree and invalidates itself on
 * each one. Every draw then reads the view's window position and shifts the canvas vertically
 * before the image is drawn.
 */
package com.raldeno.farfetchshop.views.ff.images;

import android.content.Context;
import android.graphics.Canvas;
import androidx.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class FFParallaxImageView extends AppCompatImageView implements ViewTreeObserver.OnScrollChangedListener {

    /**
     * Reused by every draw instead of allocating a new array per frame.
     */
    private final int[] location = new int[2];

    public FFParallaxImageView(Context context) {
        this(context, null);
    }

    public FFParallaxImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFParallaxImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach to pair with the registration in onAttachedToWindow, so scrolls no
        // longer invalidate a detached view.
        getViewTreeObserver().removeOnScrollChangedListener(this);

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getLocationInWindow(location);
        applyParallax(canvas, location[0], location[1]);

        super.onDraw(canvas);
    }

    /**
     * Called every time the listening view scrolls
     */
    public void onScrollChanged() {
        invalidate();
    }

    /**
     * Translates the canvas vertically according to the view's position on screen.
     *
     * @param canvas the Canvas to work with
     */
    private void applyParallax(Canvas canvas, int x, int y) {
        if (getScaleType() != ImageView.ScaleType.CENTER_CROP) return;

        if (getDrawable() == null) {
            return;
        }

        int imageWidth = getDrawable().getIntrinsicWidth();
        int imageHeight = getDrawable().getIntrinsicHeight();

        if (imageWidth <= 0 || imageHeight <= 0) return;

        int vWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int vHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // True when the image is relatively taller than the view, so centre crop fits the width
        // and the height overflows; relatively wider images get no shift.
        if (imageWidth * vHeight < imageHeight * vWidth) {
            if (y < -vHeight) {
                y = -vHeight;
            } else if (y > screenHeight) {
                y = screenHeight;
            }

            // delta is the image height once scaled to the view width, minus the view height.
            float delta = Math.abs((imageHeight * (vWidth / ((float) imageWidth))) - vHeight);
            // y, already clamped to the range from -vHeight to screenHeight, maps linearly onto a
            // value from -delta to +delta that is then subtracted. Example with vHeight 400,
            // screen 2000 and delta 200: y = -400 gives -200, so the canvas moves down 200; y =
            // 800 gives 0; y = 2000 gives 200, so it moves up 200.
            float percentage = (2 * delta * y + delta * (vHeight - screenHeight)) / (vHeight + screenHeight);
            canvas.translate(0, -percentage);
        }
    }
}
