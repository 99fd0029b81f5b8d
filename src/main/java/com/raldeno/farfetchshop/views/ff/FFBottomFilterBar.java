/*
 * Shows a bar of filter values at the bottom of a coordinator layout, where the attached behavior
 * hides and reveals it as content scrolls. Construction inflates the layout and caches the title
 * label and button container, and setFilters rebuilds the content each time it is called. With two
 * or more values each becomes a toggle button that flips its own selection and reports it to the
 * registered listener, while a single value is shown as text under the title instead of a button.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.farfetchshop.R;

import java.util.List;

@CoordinatorLayout.DefaultBehavior(FFBottomFilterBarBehavior.class)
public class FFBottomFilterBar extends LinearLayout {

    public LinearLayout bottomContainer;
    public FFFontTextView titleLabel;
    public OnFilterClickListener filterClickListener;

    public interface OnFilterClickListener {
        void onFilterClick(FFFilterValue item);
    }

    public FFBottomFilterBar(Context context) {
        super(context);
        inflateViews(context);
    }

    public FFBottomFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    public FFBottomFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    /**
     * Converts density-independent pixels to raw pixels for the current screen; for example 8 dp
     * at density 2.0 gives 16.0, which callers truncate to int.
     */
    public static float convertDpToPixel(Context ctx, float dp) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public final void inflateViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ff_filter_bottom_bar, this, true);
        titleLabel = findViewById(R.id.filter_title_text_label);
        bottomContainer = findViewById(R.id.filter_bottom_container);
    }

    public void setFilters(Context context, String filterType, List<FFFilterValue> filters) {
        if (bottomContainer != null && filters != null && !filters.isEmpty()) {
            setVisibility(VISIBLE);
            // Old buttons are removed first so repeated calls replace, rather than append to, the
            // previous filter set.
            bottomContainer.removeAllViews();
            int filtersSize = filters.size();
            // For example a list of three cities yields three buttons under the filter type title,
            // whereas a list of one city takes the text-only branch below.
            if (filtersSize > 1) {
                titleLabel.setText(filterType);
                for (final FFFilterValue filterValue : filters) {
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    FFFontButton button = new FFFontButton(new ContextThemeWrapper(context, R.style.FF90MDSecondaryButtonStyle), null, 0);
                    layoutParams.setMargins((int) convertDpToPixel(context, 5), (int) convertDpToPixel(context, 8),
                            (int) convertDpToPixel(context, 5), 0);
                    button.setText(filterValue.getName());
                    button.setActivated(filterValue.isSelected());
                    if (filterValue.isAvailable()) {
                        button.setEnabled(true);
                        button.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no listener registered a click changes nothing, so the
                                // button and the filter value stay in agreement about selection.
                                if (filterClickListener != null) {
                                    // The button state and the model flag are both inverted before
                                    // the callback, so the listener receives the value already
                                    // carrying its new selection.
                                    button.setActivated(!button.isActivated());
                                    filterValue.setSelected(!filterValue.isSelected());
                                    filterClickListener.onFilterClick(filterValue);
                                }
                            }
                        });
                    } else {
                        button.setEnabled(false);
                    }
                    bottomContainer.addView(button, layoutParams);
                }
            } else {
                // If the filter only contains one value/city, don't show in a button
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLabel.getLayoutParams();
                layoutParams.setMargins((int) convertDpToPixel(context, 5), 0,
                        (int) convertDpToPixel(context, 5), 0);
                titleLabel.setText(String.format("%1$s\n%2$s", filterType,
                        String.format(context.getString(R.string.refine_90md_bottom_banner_available_city), filters.get(0).getName())));
            }
        } else {
            // Without a container or with no filters the view is hidden
            setVisibility(GONE);
        }
    }

    /**
     * Can be set before or after setFilters, because click handlers read this field at click time.
     */
    public void setOnFilterClickListener(OnFilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }
}
