/*
 * Static helpers for product images: two delegate to the ImageUtils of the images package, one
 * building the sized Image list from an ImageGroup and one loading a large drawable resource. The
 * rest hand such a list to Glide for an ImageView.
 */
package com.raldeno.farfetchshop.utils.image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.RequestManager;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.common.ImageGroup;

import java.util.List;

/**
 * Loads the API's sized image lists into views; Glide picks the size from the list (FFImagesLoader).
 */
public final class ImageUtils {

    /**
     * Never instantiated; every member is static.
     */
    private ImageUtils() {
    }

    public static List<Image> getImages(ImageGroup imageGroup) {
        return com.raldeno.farfetchshop.images.ImageUtils.createImagesList(imageGroup);
    }

    public static Drawable loadDrawable(Resources resources, @DrawableRes int resId) {
        return com.raldeno.farfetchshop.images.ImageUtils.loadBigResources(resources, resId);
    }

    public static void loadImage(RequestManager glide, ImageView imageView, List<Image> images) {
        glide.load(images).into(imageView);
    }

    public static void loadImage(RequestManager glide, ImageView imageView, List<Image> images, @DrawableRes int placeholder) {
        // The same drawable serves as placeholder and as error image, so a failed load leaves it
        // showing.
        glide.load(images).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadImageWithPlaceholder(RequestManager glide, ImageView imageView, List<Image> images, @DrawableRes int placeholder) {
        loadImage(glide, imageView, images, placeholder);
    }
}
