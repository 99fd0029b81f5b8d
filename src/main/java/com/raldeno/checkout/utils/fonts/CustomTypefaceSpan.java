/*
 * A text span that sets one given typeface on the paint both when text is measured and when it is
 * drawn, so layout widths match the drawn glyphs.
 */
package com.raldeno.checkout.utils.fonts;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override public void updateDrawState(TextPaint drawState) {
        drawState.setTypeface(typeface);
    }

    @Override public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
