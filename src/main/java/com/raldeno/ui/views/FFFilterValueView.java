/*
 * Shows one selectable filter value with an optional left icon, a description, a check mark that
 * follows the selected state, and a bottom separator. Every constructor calls init, which inflates
 * the layout into this view and looks up the child views. Subclasses that override init must keep
 * those lookups, because every setter relies on them.
 */
package com.raldeno.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.ui.R;

public class FFFilterValueView extends FrameLayout {

    protected ImageView mLeftDrawable;
    protected ImageView mIsSelected;
    protected TextView mDescription;
    protected View mSeparator;

    public FFFilterValueView(Context context) {
        super(context);
        init();
    }


    public void hideSeparator(boolean hide) {
        if (hide) {
            mSeparator.setVisibility(View.GONE);
        } else {
            mSeparator.setVisibility(View.VISIBLE);
        }
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ff_filter_value_view,
                this,
                true);
        mLeftDrawable = (ImageView) findViewById(R.id.ff_filter_value_drawable_left);
        mIsSelected = (ImageView) findViewById(R.id.ff_filter_value_is_selected_drawable);
        mDescription = (TextView) findViewById(R.id.ff_filter_value_description);
        mSeparator = findViewById(R.id.ff_filter_value_bottom_separator);
    }

    /**
     * A null or empty description is ignored, so the previous text stays.
     */
    public void setDescription(final String description) {
        if (!TextUtils.isEmpty(description)) {
            mDescription.setText(description);
        }
    }

    /**
     * An unavailable value stops being clickable and shows light grey text, and an available one
     * is clickable again with black text.
     */
    public void setIsAvailable(boolean isAvailable) {
        if (!isAvailable) {
            this.setClickable(false);
            mDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.ffb_light_grey));
        } else {
            this.setClickable(true);
            mDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.ffb_black));
        }
    }

    /**
     * The resource is applied as the icon's background, and the icon is made visible only here.
     */
    public void setLeftDrawable(int resId) {
        mLeftDrawable.setBackgroundResource(resId);
        mLeftDrawable.setVisibility(VISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            mIsSelected.setVisibility(VISIBLE);
        } else {
            mIsSelected.setVisibility(GONE);
        }
    }

    public FFFilterValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FFFilterValueView(Context context,
                             AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
