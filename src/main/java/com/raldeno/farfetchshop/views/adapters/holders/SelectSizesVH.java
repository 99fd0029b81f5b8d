/*
 * Holds one size option row in a size selector: the size label, its unit, a more-info line and an
 * optional different-price line. Each setter toggles visibility from its input, so passing null or
 * an empty value hides the matching view. The selected flag lives only in the holder and no view
 * here reflects it, so callers must set and read it themselves.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

public class SelectSizesVH extends RecyclerView.ViewHolder {

    private final View differentPriceLayout;
    private final TextView sizeTextView;
    private final TextView sizeCountryTextView;
    private final TextView moreInfoTextView;
    private final TextView differentPriceValueTextView;
    private boolean selected = false;

    public SelectSizesVH(View itemView) {
        super(itemView);

        differentPriceLayout = itemView.findViewById(R.id.size_guide_selector_different_price_layout);
        sizeTextView = (TextView) itemView.findViewById(R.id.size_guide_selector_size_text_view);
        sizeCountryTextView = (TextView) itemView.findViewById(R.id.size_guide_selector_size_country_text_view);
        moreInfoTextView = (TextView) itemView.findViewById(R.id.size_guide_selector_more_info_text_view);
        differentPriceValueTextView = (TextView) itemView.findViewById(R.id.size_guide_selector_different_price_value);
    }

    public String getMoreInfoText() {
        // Returns an empty string when the layout has no more-info view.
        return moreInfoTextView != null ? moreInfoTextView.getText().toString() : "";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDifferentPrice(String amount) {
        // A null amount hides the whole price layout and keeps the old value text; any non-null
        // amount, even an empty one, shows it.
        differentPriceLayout.setVisibility((amount != null) ? View.VISIBLE : View.GONE);
        if (amount != null) {
            differentPriceValueTextView.setText(amount);
        }
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMerchantInfoDebug(String boutiqueName) {
        if (sizeTextView != null) {
            // Appends to the current size text, so it must follow setSizeTextView on each bind, or
            // the suffix stacks onto earlier text.
            sizeTextView.append(" -- (" + boutiqueName + ")");
            sizeTextView.setVisibility((boutiqueName == null) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMoreInfoText(SpannableString text) {
        if (moreInfoTextView != null) {
            moreInfoTextView.setText(text);
            moreInfoTextView.setVisibility((text == null) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMoreInfoText(int stringResourceId) {
        if (moreInfoTextView != null) {
            // Zero hides the line without touching its text; a positive id sets the text and shows
            // the line.
            if (stringResourceId > 0) {
                moreInfoTextView.setText(stringResourceId);
            }
            moreInfoTextView.setVisibility((stringResourceId == 0) ? View.GONE : View.VISIBLE);
        }
    }

    public void setSizeTextView(String size) {
        if (sizeTextView != null) {
            sizeTextView.setText(size);
        }
    }

    public void setSizeUnit(String unit) {
        sizeCountryTextView.setVisibility(TextUtils.isEmpty(unit) ? View.GONE : View.VISIBLE);
        sizeCountryTextView.setText(TextUtils.isEmpty(unit) ? "" : unit);
    }
}
