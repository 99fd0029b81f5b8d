/*
 * Wraps one child row of the refine-filter expandable list, binding its views once in the
 * constructor and then restyling them per item. Selection sets the background and check indicator,
 * availability sets the text color, and the bottom separator can be hidden. There is no
 * RecyclerView base, so the caller keeps this object with the row and must call setDescription,
 * setSelected and the other setters again each time the row is reused.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;

public class RefineFilterExpandableListViewChildVH {

    private View rootView;
    private TextView descriptionView;
    private ImageView selectedIndicator;
    private View separator;

    public RefineFilterExpandableListViewChildVH(View rootView) {
        bindViews(rootView);
    }

    /**
     * Both branches set background and indicator together, so a reused row never keeps the
     * previous item's highlight.
     */
    public void setSelected(final Context context, boolean selected) {
        if (selected) {
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.ff_selected_gray));
            selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            selectedIndicator.setVisibility(View.GONE);
        }
    }

    public void hideSeparator(boolean hide) {
        if (hide) {
            separator.setVisibility(View.GONE);
        } else {
            separator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty text leaves the previous description in place rather than clearing it.
     */
    public void setDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
        }
    }

    /**
     * Colors are resolved through the application context, so this setter needs no Context from
     * the caller.
     */
    public void setIsAvailable(boolean isAvailable) {
        if (!isAvailable) {
            descriptionView.setTextColor(ContextCompat.getColor(RaldenoShopApp.getContext(), R.color.ff_light_grey));
        } else {
            descriptionView.setTextColor(ContextCompat.getColor(RaldenoShopApp.getContext(), R.color.ff_black));
        }
    }

    private void bindViews(View convertView) {
        rootView = convertView;
        selectedIndicator = (ImageView) convertView.findViewById(R.id.ff_filter_value_is_selected_drawable);
        descriptionView = (TextView) convertView.findViewById(R.id.ff_filter_value_description);
        separator = convertView.findViewById(R.id.ff_filter_value_bottom_separator);
    }
}
