/*
 * A deprecated text view whose font is chosen by an integer index. The index comes from the
 * ff_font attribute at construction, defaulting to 2, and can be changed later through setFont.
 * setFont fetches the typeface from the shared TypefaceManager and, when one is returned, turns on
 * subpixel text rendering before applying it. In edit mode nothing is changed.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.TypefaceManager;

@Deprecated
public class FFFontTextView extends AppCompatTextView {

    public FFFontTextView(final Context context) {
        // Every constructor funnels into the three-argument one with defStyle 0, so the attribute
        // is read once.
        this(context, null);
    }

    public FFFontTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFFontTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FFFontTextView);
        int font = typedArray.getInt(R.styleable.FFFontTextView_ff_font, 2);

        setFont(font);

        typedArray.recycle();
    }

    public void setFont(int font) {
        if (!isInEditMode() && getContext() != null) {
            TypefaceManager instance = TypefaceManager.getInstance(getContext().getAssets());
            Typeface fontTypeFace = instance.getFontTypeFace(font);
            // A null typeface leaves both the current typeface and the paint flags unchanged.
            if (fontTypeFace != null) {
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                setTypeface(fontTypeFace);
            }
        }
    }
}
