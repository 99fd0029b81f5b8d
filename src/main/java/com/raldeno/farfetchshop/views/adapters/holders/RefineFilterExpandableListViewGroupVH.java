/*
 * Binds and restyles one group header row of the refine-filter expandable list. In its summary
 * mode, setValues swaps the plain description for a label copied from it plus the chosen values,
 * and once the values are laid out it adds a total count if the first text line was ellipsized;
 * removeValues reverses that swap. setDescription must therefore run before setValues, because the
 * label copies whatever text the description view holds at that moment. The other setters only
 * change colors, visibility, icon and margin of the views found in bindViews.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.ff.FFFontTextView;

public class RefineFilterExpandableListViewGroupVH {

    private View rootView;
    private ImageView leftDrawable;
    private TextView descriptionView;
    private ImageView selectedIndicator;
    private View separator;
    private FFFontTextView filledLabel;
    private FFFontTextView filledValues;
    private FFFontTextView filledValuesCount;


    public RefineFilterExpandableListViewGroupVH(View rootView) {
        bindViews(rootView);

    }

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

    public void setDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
        }
    }

    /**
     * Null or empty values change nothing, leaving the row in whatever mode it was.
     */
    public void setValues(String values, final int totalValues) {
        if (!TextUtils.isEmpty(values)) {
            filledLabel.setText(descriptionView.getText());
            filledLabel.setVisibility(View.VISIBLE);
            filledValues.setText(values);
            filledValues.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);
            // Ellipsis is only known after layout, so the check waits for the next pre-draw pass
            // instead of reading getLayout now, when it may still be null.
            filledValues.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes the listener one-shot; left registered it would
                    // run before every frame.
                    filledValues.getViewTreeObserver().removeOnPreDrawListener(this);
                    Layout layout = filledValues.getLayout();
                    if (layout != null) {
                        // A positive count means characters on the first text line were cut off,
                        // and only then is totalValues shown through the value_in_parenthesis
                        // format.
                        int ellipsisCount = layout.getEllipsisCount(0);
                        if (ellipsisCount > 0) {
                            filledValuesCount.setText(String.format(RaldenoShopApp.getContext().getString(R.string.value_in_parenthesis), String.valueOf(totalValues)));
                            filledValuesCount.setVisibility(View.VISIBLE);
                        }
                    }
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
        }
    }

    /**
     * A resId of 0 is the no-icon sentinel and hides the image instead of setting a background.
     */
    public void setLeftDrawable(int resId) {
        if (resId == 0) {
            leftDrawable.setVisibility(View.GONE);
        } else {
            leftDrawable.setBackgroundResource(resId);
            leftDrawable.setVisibility(View.VISIBLE);
        }
    }

    public void setIsAvailable(boolean isAvailable) {
        if (!isAvailable) {
            descriptionView.setTextColor(ContextCompat.getColor(RaldenoShopApp.getContext(), R.color.ff_light_grey));
        } else {
            descriptionView.setTextColor(ContextCompat.getColor(RaldenoShopApp.getContext(), R.color.ff_black));
        }
    }

    /**
     * Converts dp to pixels with the display density, e.g. 16 dp at density 2.0 gives 32 px,
     * truncated by the int cast. The description view's parent must give it RelativeLayout params
     * or the cast throws ClassCastException.
     */
    public void addDescriptionMargin(Context context, int leftMarginDP) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descriptionView.getLayoutParams();
        int leftMarginPixels = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, leftMarginDP, context.getResources().getDisplayMetrics());
        params.leftMargin = leftMarginPixels;
        descriptionView.setLayoutParams(params);
    }

    /**
     * Restores the plain-description mode and also hides the count that setValues may have shown.
     */
    public void removeValues() {
        filledLabel.setVisibility(View.GONE);
        filledValues.setVisibility(View.GONE);
        filledValuesCount.setVisibility(View.GONE);
        descriptionView.setVisibility(View.VISIBLE);
    }

    private void bindViews(View convertView) {
        rootView = convertView;
        leftDrawable = (ImageView) convertView.findViewById(R.id.ff_filter_value_drawable_left);
        selectedIndicator = (ImageView) convertView.findViewById(R.id.ff_filter_value_is_selected_drawable);
        descriptionView = (TextView) convertView.findViewById(R.id.ff_filter_value_description);
        separator = convertView.findViewById(R.id.ff_filter_value_bottom_separator);
        filledLabel = (FFFontTextView) convertView.findViewById(R.id.ff_filter_view_filled_label);
        filledValues = (FFFontTextView) convertView.findViewById(R.id.ff_filter_view_filled_values);
        filledValuesCount = (FFFontTextView) convertView.findViewById(R.id.ff_filter_view_filled_values_count);
    }
}
