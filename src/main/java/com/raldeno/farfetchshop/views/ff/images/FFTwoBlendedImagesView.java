/*
 * Shows two images side by side in a horizontal row, each loaded through Glide from a list of
 * Image models, and reveals them only as a pair. initViews creates both child views and applies
 * any styled attributes. setProductImages starts both loads, and each listener stores its drawable
 * in a shared field, then sets both images once the other field is filled as well. Detaching from
 * the window clears both fields, so after that both loads must complete again before images are
 * shown.
 */
package com.raldeno.farfetchshop.views.ff.images;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.sdk.models.common.Image;

import java.util.List;

public class FFTwoBlendedImagesView extends LinearLayout {

    public FFTwoBlendedImagesView(Context context) {
        super(context);
        initViews(context, null);
    }

    public FFTwoBlendedImagesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public FFTwoBlendedImagesView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private FFBlendImageView startImage;
    private FFBlendImageView endImage;
    /**
     * Each field holds a finished load until its partner arrives, and both listeners read and
     * write both fields.
     */
    private Drawable startDrawable, endDrawable;

    @Override
    protected void onDetachedFromWindow() {
        startDrawable = null;
        endDrawable = null;
        super.onDetachedFromWindow();
    }

    private void initViews (final Context context, final AttributeSet attrs) {

        setOrientation(HORIZONTAL);

        startImage = new FFBlendImageView(context);
        // Both children use MATCH_PARENT with equal weight 1, so the horizontal LinearLayout
        // splits the width evenly: a 1000 px wide row gives each child 500 px before margins.
        LinearLayout.LayoutParams startParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);

        endImage = new FFBlendImageView(context);
        LinearLayout.LayoutParams endParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);


        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FFTwoBlendedImagesView);

            // The blend color is also set as the container background, so any margin gaps around
            // the children show the same color. This is applied only when attributes are given;
            // otherwise no blend color or background is set here.
            int blendColor = a.getColor(1, android.graphics.Color.WHITE);
            setBlendColor(blendColor);
            setBackgroundColor(blendColor);

            // -1 means no scale type was given. Any other value is used as an ordinal into
            // ImageView.ScaleType.values(), so it must lie within the enum's range: for example, 6
            // selects CENTER_CROP.
            int scaleType = a.getInt(0, -1);
            if (scaleType > -1) {
                setImagesScaleType(ImageView.ScaleType.values()[scaleType]);
            }

            // One size is applied to all four sides of both children, and zero leaves the params'
            // default margins.
            int margins = a.getDimensionPixelSize(2, 0);
            if (margins > 0) {
                startParams.setMargins(margins, margins, margins, margins);
                endParams.setMargins(margins, margins, margins, margins);
            }

            // The TypedArray must be recycled once all values are read.
            a.recycle();
        }

        // The children are added after attribute handling, so any margins set above are already
        // part of their params.
        addView(startImage, startParams);
        addView(endImage, endParams);
    }

    /**
     * Unlike the attribute path in initViews, this method does not change the container
     * background, so the margin gaps keep their earlier color.
     */
    public void setBlendColor (int color) {

        if (startImage != null) {
            startImage.setBlendColor(color);
        }

        if (endImage != null) {
            endImage.setBlendColor(color);
        }
    }

    /**
     * One scale type is applied to both children so they are framed alike.
     */
    public void setImagesScaleType (ImageView.ScaleType scaleType) {

        if (startImage != null) {
            startImage.setScaleType(scaleType);
        }

        if (endImage != null) {
            endImage.setScaleType(scaleType);
        }
    }

    /**
     * Starts two independent Glide loads whose completion order is not fixed, so each listener
     * checks both fields and whichever finishes second sets both images. If either load fails, its
     * field stays null and neither image is set by these listeners.
     */
    public void setProductImages (final RequestManager requestManager, final List<Image> storeSpecificImageUrl, final List<Image> additionalImage) {

        requestManager
                .load(storeSpecificImageUrl)
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets the target handle the failure as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        startDrawable = resource;

                        if (startDrawable != null && endDrawable != null) {
                            startImage.setImageDrawable(startDrawable);
                            endImage.setImageDrawable(endDrawable);
                        }
                        // Returning true tells Glide the resource was handled, so the
                        // FFImageTarget does not receive it. The image appears only through the
                        // paired setImageDrawable calls above.
                        return true;
                    }
                })
                .into(new FFImageTarget(startImage));


        requestManager
                .load(additionalImage)
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        endDrawable = resource;

                        if (startDrawable != null && endDrawable != null) {
                            startImage.setImageDrawable(startDrawable);
                            endImage.setImageDrawable(endDrawable);
                        }
                        // Same rule as the first listener: returning true keeps the target from
                        // setting the end image on its own.
                        return true;
                    }
                })
                .into(new FFImageTarget(endImage));
    }
}
