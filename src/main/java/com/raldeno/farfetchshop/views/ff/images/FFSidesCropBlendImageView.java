package com.raldeno.farfetchshop.views.ff.images;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.CropImageTransformation;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.sdk.models.common.Image;

import java.util.List;

/**
 * View used to display 3 images: a start, a middle and an end image.
 * The start and end images are cropped.
 */
public class FFSidesCropBlendImageView extends LinearLayout {

    /**
     * Every constructor inflates the same layout, so the three child views exist however the view
     * is created.
     */
    public FFSidesCropBlendImageView(Context context) {
        super(context);
        initViews(context);
    }

    public FFSidesCropBlendImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFSidesCropBlendImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private FFBlendImageView startImage, middleImage, endImage;
    Drawable startDrawable, middleDrawable, endDrawable;

    /**
     * Inflates with attachToRoot true, so the returned view is this layout and the three children
     * are looked up inside it.
     */
    private void initViews (Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ff_sides_crop_blend_imageview, this, true);

        startImage = (FFBlendImageView) view.findViewById(R.id.ff_sides_crop_blend_start_image);
        middleImage = (FFBlendImageView) view.findViewById(R.id.ff_sides_crop_blend_middle_image);
        endImage = (FFBlendImageView) view.findViewById(R.id.ff_sides_crop_blend_end_image);
    }

    /**
     * Method to populate the image views.
     * @param requestManager RequestManager to load the images to the views.
     * @param startImages List of images to use in the start image view.
     * @param middleImages List of images to use in the middle image view.
     * @param endImages List of images to use in the end image view.
     */
    public void setImages (final RequestManager requestManager, final List<Image> startImages,
                           final List<Image> middleImages, final List<Image> endImages) {

        /**
         * The images are loaded from a pre-draw listener on the middle view,
         * so that the views are laid out before loading.
         */
        if (middleImage != null) {

            // Returning true from this listener lets the pending draw go ahead. The loads start
            // only once the views are about to draw, so their sizes are known.
            middleImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
              @Override
              public boolean onPreDraw() {
                middleImage.getViewTreeObserver().removeOnPreDrawListener(this);

                requestManager
                        .load(startImages)
                        .dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            // Returning false lets Glide pass the failure on to the target.
                            // startDrawable then stays null, and applyDrawables never shows any of
                            // the three images.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            // Returning true stops Glide from setting the drawable on the target,
                            // so the start image appears only when applyDrawables has all three.
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                              Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                startDrawable = resource;
                                applyDrawables();
                                return true;
                            }
                        })
                        .transform(new CropImageTransformation(1, getContext()))
                        .into(new FFImageTarget(startImage));


                // Loaded without a bitmap transformation, unlike the start and end images.
                requestManager
                        .load(middleImages)
                        .dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            // Like the start image, returning true holds the middle drawable back
                            // until applyDrawables can set all three together.
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                              Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                middleDrawable = resource;
                                applyDrawables();
                                return true;
                            }
                        })
                        .into(new FFImageTarget(middleImage));


                requestManager
                        .load(endImages)
                        .dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                              Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Stored before applyDrawables runs, so whichever of the three
                                // loads finishes last triggers the display.
                                endDrawable = resource;
                                applyDrawables();
                                return false; // do not return true here, image won't be set.
                            }
                        })
                        .transform(new CropImageTransformation(0, getContext()))
                        .into(new FFImageTarget(endImage));

                return true;
              }
            });
        }
    }

    /**
     * Method that will attach all the drawables to the image views.
     */
    final void applyDrawables () {

        /**
         * If all the drawables are loaded to the memory, we'll apply them.
         */
        if (startDrawable != null && middleDrawable != null && endDrawable != null) {
            startImage.setImageDrawable(startDrawable);
            middleImage.setImageDrawable(middleDrawable);
            endImage.setImageDrawable(endDrawable);
        }
    }
}
