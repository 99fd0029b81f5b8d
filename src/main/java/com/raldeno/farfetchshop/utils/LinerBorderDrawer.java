/*
 * Draws a stroked rectangle whose line width and inset are given in dp. init converts both to
 * pixels once, and drawLine uses them for each draw.
 */
package com.raldeno.farfetchshop.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Draws a rectangular border, inset from the given size.
 */
public class LinerBorderDrawer {
    private Paint paint;

    private int borderInset;

    public LinerBorderDrawer(Context context, int thicknessInDp,int insetBorderInDp,int borderColor) {
        init(context, thicknessInDp, insetBorderInDp, borderColor);
    }


    /**
     * Draws rectangle on the explicitly passed use size but not on view size
     * @param canvas
     */
    public void drawLine(Canvas canvas,int width,int height) {
        // The stroke is centred on the edges, so half its width lies outside the inset. At density
        // 2, a 4dp inset is 8px, so a 100x50 size gives the rectangle 8,8 to 92,42.
        canvas.drawRect(borderInset, borderInset, width - borderInset, height - borderInset,paint );
    }

    public void init(Context context,float thicknessInDp,float insetBorderInDp,int borderColor) {
        this.paint = new Paint();
        this.paint.setColor(borderColor);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);

        this.paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thicknessInDp, context.getResources().getDisplayMetrics()));
        // The cast truncates, so 0.75dp at density 1.5 (1.125px) becomes a 1px inset.
        this.borderInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, insetBorderInDp, context.getResources().getDisplayMetrics());
    }
}
