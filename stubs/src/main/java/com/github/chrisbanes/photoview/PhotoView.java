// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), written from the app's call sites; not the library's code.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView with pinch-zoom through a {@link PhotoViewAttacher}. */
public class PhotoView extends ImageView {
    private PhotoViewAttacher attacher;
    private ScaleType pendingScaleType;

    public PhotoView(Context context) { this(context, null); }
    public PhotoView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScaleType initial = pendingScaleType;
        attacher = new PhotoViewAttacher(this);
        if (initial != null) attacher.setScaleType(initial);
        pendingScaleType = null;
    }

    public PhotoViewAttacher getAttacher() { return attacher; }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (attacher == null) {
            pendingScaleType = scaleType;
            super.setScaleType(scaleType);
        } else if (scaleType == ScaleType.MATRIX) {
            // A MATRIX scale type goes straight to ImageView in this stub, while the real
            // PhotoView passes it to the attacher, which throws IllegalStateException.
            super.setScaleType(scaleType);
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) attacher.update();
    }
}
