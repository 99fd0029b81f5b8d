/*
 * A deprecated button that reads a font index and a letter spacing from its XML attributes and
 * applies them at construction. The font index defaults to 1 and is turned into a Typeface through
 * the shared TypefaceManager. That lookup is skipped in edit mode, the layout preview.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.TypefaceManager;

@Deprecated
public class FFFontButton extends AppCompatButton {

    public FFFontButton(final Context context) {
        // Delegates with a null attribute set, so both values fall back to their defaults.
        this(context, null);
    }

    public FFFontButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FFFontButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(final Context context, final AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FFFontButton);
        int font = typedArray.getInt(R.styleable.FFFontButton_ff_font, 1);
        // Letter spacing is in ems, so a button without the attribute gets 0.09375 em.
        float letterSpacing = typedArray.getFloat(R.styleable.FFFontButton_android_letterSpacing, 0.09375f);
        setLetterSpacing(letterSpacing);
        // The array is recycled once both values are read, because a TypedArray must not be read
        // after recycle.
        typedArray.recycle();

        if (!isInEditMode()) {
            TypefaceManager instance = TypefaceManager.getInstance(context.getAssets());
            Typeface fontTypeFace = instance.getFontTypeFace(font);
            setTypeface(fontTypeFace);
        }
    }

}
