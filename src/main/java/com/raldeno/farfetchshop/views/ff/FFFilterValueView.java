/*
 * Displays one filter value row with an optional left icon, a description, a checkmark that
 * mirrors the selected state and a divider. The constructor inflates nothing, so initViews must
 * run before any setter, because each setter uses the child views it looks up.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

public class FFFilterValueView extends LinearLayout {

    protected TextView descriptionView;

    protected ImageView checkmark;

    protected ImageView leftIcon;

    protected View divider;

    public FFFilterValueView(Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Unselected rows hide the checkmark with GONE, so it takes no space.
        if (selected) {
            checkmark.setVisibility(VISIBLE);
        } else {
            checkmark.setVisibility(GONE);
        }
    }

    public void setDescription(String desc) {
        // Null or empty text leaves the previous description in place rather than clearing it.
        if (!TextUtils.isEmpty(desc)) {
            descriptionView.setText(desc);
        }
    }

    public void setLeftDrawable(int drawableResId) {
        leftIcon.setBackgroundResource(drawableResId);
        leftIcon.setVisibility(VISIBLE);
    }

    /**
     * Unavailable rows stop taking clicks and switch the description to another colour resource;
     * available rows restore both.
     */
    public void setIsAvailable(boolean available) {
        if (!available) {
            setClickable(false);

            descriptionView.setTextColor(
                    ContextCompat.getColor(getContext(),
                            2131034239));
        } else {
            setClickable(true);

            descriptionView.setTextColor(
                    ContextCompat.getColor(getContext(),
                            2131034234));
        }
    }

    /**
     * The argument means hidden: true removes the divider with GONE, and false shows it.
     */
    public void setDividerVisible(boolean shouldBeHidden) {
        if (shouldBeHidden) {
            divider.setVisibility(GONE);
        } else {
            divider.setVisibility(VISIBLE);
        }
    }

    public void initViews() {

        LayoutInflater.from(getContext()).inflate(2131427488, this, true);

        leftIcon = (ImageView) findViewById(R.id.icon);
        checkmark = (ImageView) findViewById(R.id.checkmark);
        descriptionView = (TextView) findViewById(R.id.description);
        divider = findViewById(R.id.divider);
    }
}
