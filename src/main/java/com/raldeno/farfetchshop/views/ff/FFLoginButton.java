/*
 * A button that holds two captions read from styled attributes, and shows one of them depending on
 * the login status passed to setLoginStatus. A font type, also read from the attributes, selects a
 * typeface from TypefaceManager once, at construction.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.TypefaceManager;

public class FFLoginButton extends AppCompatButton {

    private String loggedOutText;
    private String loggedInText;
    private int fontType;

    public FFLoginButton(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public FFLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public FFLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * If the chosen caption attribute was missing, the text is null, and the button shows empty
     * text.
     */
    public void setLoginStatus(final boolean isLoggedIn) {
        String txt = isLoggedIn ? loggedInText : loggedOutText;
        setText(txt);
    }

    /**
     * A null typeface leaves the button's current font. Otherwise subpixel text positioning is
     * added to the existing paint flags before the typeface is set.
     */
    private void applyFont(final Context context, int fontType) {
        Typeface tf = TypefaceManager.getInstance(context.getAssets()).getFontTypeFace(fontType);
        if (tf != null) {
            this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            this.setTypeface(tf);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.FFLoginButton, defStyleAttr, 0);

        loggedOutText = typedArray.getString(1);
        loggedInText = typedArray.getString(2);
        // The font type defaults to 0 when the attribute is absent.
        fontType = typedArray.getInt(0, 0);

        typedArray.recycle();

        // Applied after recycling, because only the int copied out of the array is needed.
        applyFont(context, fontType);
    }
}
