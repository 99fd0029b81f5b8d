/*
 * Image view that shows a centre-cropped image and slides it sideways, so the cropped-off left or
 * right part comes into view. offsetX holds the horizontal shift, and onDraw translates the canvas
 * by it before the normal image drawing. The move methods set the shift to the limit at once,
 * while the animate methods run it from 0 to the limit. The limit comes from the displayed
 * drawable width, computed through the image matrix.
 */
package com.raldeno.farfetchshop.views.ff.images;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

public class FFPanImageView extends AppCompatImageView {

    private float offsetX;

    public FFPanImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFPanImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // CENTER_CROP scales the image to cover the view and centres it, so any extra width is
        // split equally on both sides, which is what getMaxDeltaX relies on.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Maximum horizontal offset, in either direction: half the amount by which the displayed
     * drawable is wider than the view. Example: a drawable displayed 1000 wide in a view 500 wide
     * gives (1000 - 500) / 2 = 250. Returns 0 when there is no drawable or the displayed drawable
     * is not wider than the view.
     */
    private float getMaxDeltaX() {
        final RectF displayRect = getDrawableRect();
        if (displayRect == null) return 0f;
        // The image matrix maps the drawable's intrinsic bounds to their scaled size on screen.
        getImageMatrix().mapRect(displayRect);

        float scaledDrawableWidth = displayRect.width();
        float imageViewWidth = getImageViewWidth();

        if (scaledDrawableWidth > imageViewWidth) {
            return (scaledDrawableWidth - imageViewWidth) / 2;
        } else {
            return 0f;
        }
    }

    private int getImageViewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void animateToMaxLeft(Animator.AnimatorListener animatorListener) {
        // A negative offset shifts the image left, bringing its right edge into view.
        animateTo(-getMaxDeltaX(), animatorListener);
    }

    public void animateToMaxRight(Animator.AnimatorListener animatorListener) {
        animateTo(getMaxDeltaX(), animatorListener);
    }

    public void moveToMaxLeft() {
        this.offsetX = -getMaxDeltaX();
        invalidate();
    }

    public void moveToMaxRight() {
        this.offsetX = getMaxDeltaX();
        invalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.save();
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.translate(offsetX, 0);

        super.onDraw(canvas);

        canvas.restore();
    }

    private void animateTo(final float offset, Animator.AnimatorListener animatorListener) {
        // The animation starts from 0, the centred position, and not from the current offsetX.
        // With a limit of 250 it runs from 0 to 250 over the long animation time.
        ValueAnimator animator = ValueAnimator.ofFloat(0, offset);
        animator.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            offsetX = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel both pin offsetX to the target, so a cancelled pan still finishes
                // at the limit rather than part way.
                offsetX = offset;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                offsetX = offset;
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        if (animatorListener != null) {
            // The caller's listener is added after the internal one and gets the same start, end
            // and cancel events.
            animator.addListener(animatorListener);
        }

        animator.start();
    }

    private RectF getDrawableRect() {
        Drawable d = getDrawable();
        if (d != null) {
            return new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return null;
    }
}
