/*
 * Image view that scales its drawable to cover the frame, centers it horizontally and anchors it
 * to the top, bottom or vertical center. On each setFrame it builds an image matrix from the
 * drawable's intrinsic size, the optional margins and a vertical offset. The anchor comes from a
 * styled attribute or from setMatrixType. The setters only store values, which take effect at the
 * next frame change.
 */
package com.raldeno.farfetchshop.views.imageViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import androidx.annotation.IntDef;
import android.util.AttributeSet;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.ff.images.FFBlendImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageScaleView extends FFBlendImageView {

    /**
     * These anchor values are read through matrixType, and 0 (TOP_CENTER) is the default.
     */
    public static final int TOP_CENTER = 0;
    public static final int BOTTOM_CENTER = 1;
    public static final int CENTER = 2;
    private int matrixType = 0;
    private int marginLeft = 0;
    private int marginTop = 0;
    private int marginRight = 0;
    private int marginBottom = 0;
    private int imageTranslationY = 0;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TOP_CENTER, BOTTOM_CENTER, CENTER})
    public @interface MatrixCropType {};

    public ImageScaleView(Context context) {
        this(context, null);
    }

    public ImageScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.ImageScaleView,
                    0, 0);

            try {
                // The anchor is read from the first styleable index, and the array is recycled in
                // finally even if reading throws.
                matrixType = a.getInteger(0, 0);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        Drawable drawable = getDrawable();
        if (drawable != null) {
            float maxWidth = r - l;
            float maxHeight = b - t;

            /* crop image so that it fills the frame */
            float width = (float) drawable.getIntrinsicWidth();
            float height = (float) drawable.getIntrinsicHeight();

            float horizontalZoom = ((float)maxWidth - marginLeft - marginRight) / width;
            float verticalZoom = ((float)maxHeight - marginTop - marginBottom) / height;
            // Taking the larger ratio makes the image cover the area inside the margins and crops
            // the other axis. A 300x400 frame with a 100x100 drawable gives ratios 3 and 4, so
            // zoom is 4 and the image becomes 400x400.
            float zoom = Math.max(horizontalZoom, verticalZoom);

            width *= zoom;
            height *= zoom;
            // This centers on the full frame width, not the margin area. In the example, dx = (300
            // - 400) / 2 = -50, cropping 50 px on each side.
            float dx = (maxWidth - width) / 2.0f;
            Matrix matrix = getImageMatrix();
            matrix.setScale(zoom, zoom, 0, 0);

            // A matrixType outside the three constants matches no case, leaving only the scale
            // with no translation.
            switch (matrixType) {
                case TOP_CENTER:
                    matrix.postTranslate(dx, imageTranslationY);
                    break;
                case BOTTOM_CENTER:
                    // Aligns the image bottom with the frame bottom. The 400x400 image in a 400 px
                    // high frame gets an offset of 0 plus imageTranslationY.
                    matrix.postTranslate(dx, maxHeight - height + imageTranslationY);
                    break;
                case CENTER:
                    float dy = (maxHeight - height) / 2.0f;
                    matrix.postTranslate(dx, dy + imageTranslationY);
                    break;
            }

            // The image matrix is used for drawing only when the scale type is MATRIX.
            setImageMatrix(matrix);
        }

        return super.setFrame(l, t, r, b);
    }

    public void setImageTranslationY(int imageTranslationY) {
        this.imageTranslationY = imageTranslationY;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    public void setMatrixType(@MatrixCropType int matrixType) {
        this.matrixType = matrixType;
    }
}
