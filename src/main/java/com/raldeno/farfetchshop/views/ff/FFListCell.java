/*
 * A list row inflated from a layout with a text, a left icon and a right icon, set up from styled
 * attributes at construction and changed later through setters. Backgrounds and padding are
 * applied to the inner root_view rather than to this FrameLayout. That background comes from
 * setAsLastCell unless a background attribute replaces it.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raldeno.farfetchshop.R;

public class FFListCell extends FrameLayout {

    private ImageView rightIconView;
    private ImageView icon;
    private FFFontTextView textView;

    public FFListCell(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public FFListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public FFListCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public void setRightIcon(@DrawableRes int resId) {
        rightIconView.setImageResource(resId);
    }

    public void setRightIconVisible(boolean visible) {
        if (rightIconView != null) {
            rightIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setIcon(@DrawableRes int resId) {
        icon.setImageResource(resId);
    }

    public void setIconVisible(boolean visible) {
        if (icon != null) {
            icon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setText(int id) {
        if (textView != null) {
            textView.setText(id);
        }
    }

    /**
     * A last cell gets the plain cell_background color, and any other cell gets the
     * separator_line_bottom drawable.
     */
    public void setAsLastCell(boolean last) {
        setDrawableBg(last ? R.color.cell_background : R.drawable.separator_line_bottom);
    }

    /**
     * The resource is applied to the inflated root_view child, not to this FrameLayout.
     */
    private void setDrawableBg(int resId ) {
        findViewById(R.id.root_view).setBackgroundResource(resId);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.ff_cell, this, true);

        textView = (FFFontTextView) findViewById(R.id.ff_cell_text);
        icon = (ImageView) findViewById(R.id.ff_cell_icon);
        rightIconView = (ImageView) findViewById(R.id.ff_cell_arrow);

        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.FFListCell, defStyleAttr, 0);

        // This runs before the background attribute is read, so a background set in XML replaces
        // this one.
        boolean isLast = typedArray.getBoolean(6, false);
        setAsLastCell(isLast);

        // icon
        boolean iconVisible = typedArray.getBoolean(8, false);
        // Both icons are hidden unless their visibility attributes are true.
        icon.setVisibility(iconVisible ? View.VISIBLE : View.GONE);

        // right icon arrow
        boolean rightIconVisible =
                typedArray.getBoolean(12, false);
        rightIconView.setVisibility(rightIconVisible ? View.VISIBLE : View.GONE);

        String text = typedArray.getString(13);
        if (text != null) {
            textView.setText(text);
        }

        textView.setFont(typedArray.getInt(5, 1));

        int textStyle = typedArray.getInt(1, 0);
        if (textStyle != 0) {
            textView.setTypeface(null, textStyle);
        }

        int colorId = typedArray.getColor(
                2,
                ContextCompat.getColor(getContext(), R.color.theme_color_primary));
        textView.setTextColor(colorId);

        int rightIconResId =
                typedArray.getResourceId(11, R.drawable.ff_cell_arrow);
        rightIconView.setImageResource(rightIconResId);

        // icon
        int iconDraw = typedArray.getResourceId(7, 0);
        if (iconDraw != 0) {
            icon.setImageResource(iconDraw);
        }

        int bgId = typedArray.getResourceId(4, 0);
        if (bgId != 0) {
            setDrawableBg(bgId);
        }

        // The values are read as pixel sizes and default to 0.
        int paddingStart = typedArray.getDimensionPixelSize(9, 0);
        int paddingEnd = typedArray.getDimensionPixelSize(10, 0);

        // Padding is applied only when either value is positive; top and bottom padding of
        // root_view are then set to 0.
        if (paddingStart > 0 || paddingEnd > 0) {
            findViewById(R.id.root_view).setPadding(paddingStart, 0, paddingEnd, 0);
        }

        // The TypedArray goes back to the system pool and must not be read after this.
        typedArray.recycle();
    }
}
