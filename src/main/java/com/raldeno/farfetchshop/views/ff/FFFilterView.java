package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

/**
 * Filter row that shows either a plain label, or a label with its selected values plus a "(count)"
 * shown when the values are cut off.
 */
public class FFFilterView extends LinearLayout {

    private TextView label;
    private FFFontTextView filledLabel;
    private FFFontTextView filledValues;
    private FFFontTextView filledValuesCount;

    public FFFilterView(Context context) {
        super(context);
        initView(context);
    }

    public FFFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FFFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * INVISIBLE keeps the separator's space, so the row height does not change.
     */
    public void hideSeparator() {
        findViewById(R.id.ff_filter_view_separator).setVisibility(View.INVISIBLE);
    }

    /**
     * The ellipsis check must wait until the values text has been laid out. The listener removes
     * itself only once a Layout exists; if none exists yet, it stays registered and tries again on
     * the next pass.
     */
    public void setLabelWithSelectedValues(String labelValue, String valuesValue, final int totalValues) {
        filledLabel.setText(labelValue);
        filledLabel.setVisibility(View.VISIBLE);

        filledValues.setText(valuesValue);
        filledValues.setVisibility(View.VISIBLE);

            filledValues.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Layout textLayout = filledValues.getLayout();
                            if (textLayout != null) {
                                int lines = textLayout.getEllipsisCount(0);
                                if (lines > 0) {
                                    filledValuesCount.setText(
                                            String.format(getContext().getString(
                                                    R.string.value_in_parenthesis), String.valueOf(totalValues)));
                                    // The count is never hidden here, so once shown it stays
                                    // visible through later calls.
                                    filledValuesCount.setVisibility(VISIBLE);
                                }
                                filledValues.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
            );
    }

    public void setLabel(String labelValue) {
        label.setText(labelValue);
        label.setVisibility(View.VISIBLE);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.ff_filter_view, this, true);

        label = (TextView) view.findViewById(R.id.ff_filter_view_simple_label);
        filledLabel = (FFFontTextView) view.findViewById(R.id.ff_filter_view_filled_label);
        filledValues = (FFFontTextView) view.findViewById(R.id.ff_filter_view_filled_values);
        filledValuesCount = (FFFontTextView) view.findViewById(R.id.ff_filter_view_filled_values_count);
    }
}
