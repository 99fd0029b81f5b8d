/*
 * A text span that applies a given Typeface both when text is measured and when it is drawn, so
 * that layout and rendering agree. When the text's previous typeface had bold or italic and the
 * new one lacks it, the missing style is synthesised on the paint. The family string is only
 * passed to the TypefaceSpan superclass.
 */
package com.raldeno.farfetchshop.views;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class FFTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    /**
     * Creates a new {@code TypefaceSpan} wrapping an existing {@link Typeface}.
     */
    public FFTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyStyle(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint);
    }

    public final void applyStyle(TextPaint paint) {
        final Typeface oldTypeface = paint.getTypeface();
        final int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
        // Keeps only the style bits the old typeface had and the new one lacks. For example, an
        // old BOLD_ITALIC (3) with a BOLD typeface gives 3 & ~1 = 2, so italic is faked with a
        // skew and bold is not.
        final int fakeStyle = oldStyle & ~typeface.getStyle();

        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
