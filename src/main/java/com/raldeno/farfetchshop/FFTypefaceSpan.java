/*
 * Applies one fixed Typeface to a span both when text is measured and when it is drawn, so
 * measured widths match what is rendered.
 */
package com.raldeno.farfetchshop;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Span that applies a custom typeface, faking the bold and italic styles it lacks.
 */
@SuppressLint("ParcelCreator")
public class FFTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public FFTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }

    private void applyTypeface(Paint paint) {
        final Typeface oldTypeface = paint.getTypeface();
        final int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
        // Keeps the style bits the text asked for that the new typeface lacks; e.g. old
        // BOLD_ITALIC (3) with a NORMAL (0) face gives 3, faking both, while a BOLD (1) face gives
        // 2, faking only italic. A null old typeface counts as style 0, so nothing is faked.
        final int styleDifference = oldStyle & ~typeface.getStyle();

        if ((styleDifference & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((styleDifference & Typeface.ITALIC) != 0) {
            // A negative horizontal skew slants glyphs to the right, imitating italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
