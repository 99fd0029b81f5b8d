/*
 * Image view that tints its picture by multiplying it with a blend colour and paints that colour
 * behind it. The colour comes from the FFBlendImageView styleable and defaults to white. It is
 * applied as a MULTIPLY colour filter to every drawable passed through setImageDrawable or
 * setImageResource, and onDraw fills the canvas with it before the image is drawn.
 */
package com.raldeno.farfetchshop.views.ff.images;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.raldeno.farfetchshop.R;

public class FFBlendImageView extends AppCompatImageView {
    private int blendColor;

    public FFBlendImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public FFBlendImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public FFBlendImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attributeSet, int defStyle) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.FFBlendImageView);

        blendColor = attributes.getColor(0, Color.WHITE);

        attributes.recycle();

        // A drawable from XML is set during the superclass constructor, before blendColor has been
        // read, so its filter is applied again here with the resolved colour.
        if (getDrawable() != null) {
            getDrawable().setColorFilter(blendColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    private Drawable getCurrentDrawable() {
        if (getDrawable() instanceof BitmapDrawable) {
            return getDrawable();
        } else if (getDrawable() instanceof TransitionDrawable) {
            // For a transition, the layer at index 1, the drawable being transitioned to, is
            // treated as the current image.
            return ((TransitionDrawable) getDrawable()).getDrawable(1);
        }

        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInEditMode()) {
            if (getCurrentDrawable() != null) {
                // The colour fills the whole canvas, padding included, before the image draws, so
                // transparent parts of the image show the blend colour; edit mode skips this.
                canvas.drawColor(blendColor);
            }
        }

        super.onDraw(canvas);
    }

    public void setBlendColor(int color) {
        // The new colour is used by the next draw and by drawables set afterwards; the filter on
        // the drawable already shown is not changed.
        blendColor = color;
    }

    public void setBlendResourceColor(int colorResource) {
        blendColor = ContextCompat.getColor(getContext(), colorResource);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // A null drawable, or any drawable in edit mode, is not passed on, so the view keeps its
        // current image.
        if (drawable != null && !isInEditMode()) {
            drawable.setColorFilter(blendColor, PorterDuff.Mode.MULTIPLY);

            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }
}
