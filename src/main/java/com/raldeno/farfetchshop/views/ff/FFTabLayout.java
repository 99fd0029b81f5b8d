/*
 * A TabLayout that restyles each tab's text as the tab is added. Every constructor calls init,
 * which reads the typeface index, text size and letter spacing from the FFTabLayout attributes.
 * addTab then applies these values through a to the new tab's text views.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import com.google.android.material.tabs.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.TypefaceManager;

public class FFTabLayout extends TabLayout {
    /**
     * Index into TypefaceManager; it defaults to 3 when the attribute is absent.
     */
    private int typefaceIndex;
    private int textSize;
    /**
     * Stays -1 only below Lollipop, where init skips reading it and a never applies it.
     */
    private float letterSpacing = -1f;

    public FFTabLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public FFTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FFTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
        // The setSelected argument is not passed on, so tabs are always added unselected.
        super.addTab(tab, false);
        a(tab);
    }

    // Applies the configured typeface, letter spacing and text size to the tab's text views.
    public void a(Tab tab) {
        if (tab != null) {
            // Expects the first child to be the strip holding one view per tab, in tab order, so
            // the tab's position indexes its view.
            View childView = ((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition());
            ViewGroup tabView = (ViewGroup) childView;
            for (int i = 0; i < tabView.getChildCount(); i++) {
                View tabViewChild = tabView.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    TextView textView = ((TextView) tabViewChild);
                    textView.setTypeface(TypefaceManager.getInstance(getContext().getAssets()).getTypeface(typefaceIndex), Typeface.NORMAL);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        textView.setLetterSpacing(letterSpacing);
                    }
                    // -1 means no size attribute was set, so the tab keeps its own size; any other
                    // value is applied in pixels.
                    if (textSize != -1) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }
            }
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FFTabLayout);
        typefaceIndex = a.getInt(R.styleable.FFTabLayout_typeIndex, 3);
        textSize = a.getDimensionPixelSize(R.styleable.FFTabLayout_itemTextSize, -1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The letter spacing defaults to 0.09375 em when the attribute is missing.
            letterSpacing = a.getFloat(R.styleable.FFTabLayout_letterSpacing, 0.09375f);
        }
        a.recycle();
    }

}
