/*
 * A Glide bitmap transformation that crops an image to its left or right half, depending on the
 * side value given at construction. Equality, the hash code and the disk cache key all include the
 * side, so Glide caches the two crops of one picture separately.
 */
package com.raldeno.farfetchshop.images;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops a bitmap to one half for the sides of a three-image row: side 1 (start) keeps the left
 * half, side 0 (end) keeps the right half.
 */
public class CropImageTransformation extends BitmapTransformation {
    private static final String ID = "com.raldeno.farfetchshop.images.CropImageTransformation";

    private final int side;

    public CropImageTransformation(int side, Context context) {
        this.side = side;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Halving uses integer division. A width of 5 keeps 2 columns, starting at x 0 on side 1
        // or at x 3 otherwise, so the middle column is dropped. Widths 0 and 1 give a half of 0,
        // and the bitmap is returned uncropped.
        int half = toTransform.getWidth() / 2;
        if (half == 0) {
            return toTransform;
        }
        int x = side == 1 ? 0 : toTransform.getWidth() - half;
        return Bitmap.createBitmap(toTransform, x, 0, half, toTransform.getHeight());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropImageTransformation && ((CropImageTransformation) o).side == side;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + side;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + side).getBytes(StandardCharsets.UTF_8));
    }
}
