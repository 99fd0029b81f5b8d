// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), written from the app's call sites; not the library's code.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/** Pinch-zoom and pan for an ImageView, drawn through an image matrix (scale 1..3). */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                PhotoViewAttacher.this.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        // Only scrolling is handled in this stub, while the real attacher also zooms on double-tap
        // and flings the image.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > MIN_SCALE) {
                    // Panning is not clamped in this stub, so the image can be dragged out of
                    // view, while the real attacher keeps its edges within the view.
                    suppMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
        update();
    }

    /** Applies one pinch step, keeping the scale within 1..3. */
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float target = getScale() * scaleFactor;
        if (target < MIN_SCALE) scaleFactor = MIN_SCALE / getScale();
        else if (target > MAX_SCALE) scaleFactor = MAX_SCALE / getScale();
        suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        apply();
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale, boolean animate) {
        // The animate flag is ignored and the scale is not range-checked in this stub, while the
        // real method animates on request and throws IllegalArgumentException outside its min and
        // max scale.
        suppMatrix.setScale(scale, scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
        apply();
    }

    public void setScaleType(ImageView.ScaleType type) {
        if (type != null && type != ImageView.ScaleType.MATRIX) {
            scaleType = type;
            update();
        }
    }

    public ImageView.ScaleType getScaleType() { return scaleType; }

    /** Recomputes the base matrix for the current drawable and view size, and resets the zoom. */
    public void update() {
        Drawable d = imageView.getDrawable();
        baseMatrix.reset();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                    : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END
                    : scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER;
            baseMatrix.setRectToRect(src, dst, fit);
        }
        suppMatrix.reset();
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        if (l != ol || t != ot || r != or || b != ob) update();
    }
}
