/*
 * Fills a rectangle except for a V-shaped notch cut into its top edge, with the notch tip touching
 * the bottom edge at the horizontal centre. onResize rebuilds the outline for the new bounds, and
 * draw only paints that stored path.
 */
package com.raldeno.farfetchshop.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.shapes.Shape;

public class SeparatorShape extends Shape {

    private final Path path = new Path();

    private final Paint paint = new Paint();

    public SeparatorShape(int fillColor) {
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(path, this.paint);
    }

    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);

        final PointF topLeft = new PointF(0, 0);
        final PointF bottomLeft = new PointF(0, height);
        final PointF topRight = new PointF(width, 0);
        final PointF bottomRight = new PointF(width, height);

        // Bottom point of separator
        float bottomPointWidth = (width / 2);
        float bottomPointHeight = height;

        final PointF bottomPoint = new PointF(bottomPointWidth, bottomPointHeight);
        // The notch edges start height pixels either side of the centre, so they slope at 45
        // degrees. For example, with width 400 and height 20 the notch runs from x 180 to x 220,
        // with its tip at (200, 20).
        final PointF lBottomLeft = new PointF(bottomPointWidth - height, 0);
        final PointF lTopRight = new PointF(bottomPointWidth + height, 0);

        // Reset so that each resize replaces the outline instead of adding a second one to it.
        path.reset();
        path.moveTo(topLeft.x, topLeft.y);
        path.lineTo(lBottomLeft.x, lBottomLeft.y);
        path.lineTo(bottomPoint.x, bottomPoint.y);
        path.lineTo(lTopRight.x, lTopRight.y);
        path.lineTo(topRight.x, topRight.y);
        path.lineTo(bottomRight.x, bottomRight.y);
        path.lineTo(bottomLeft.x, bottomLeft.y);
        path.lineTo(topLeft.x, topLeft.y);
        path.close();
    }
}
