/*
 * A single-list refine screen for sale discounts that rewrites each filter value's display name
 * from its numeric range before the parent shows the list. Names are set in place on the key
 * objects of the given map, which is then passed on to the parent as is.
 */
package com.raldeno.farfetchshop.fragments.refine.implementations;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefineSaleDiscountPresenter;
import com.raldeno.farfetchshop.fragments.refine.RefineSingleListFragment;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;

import java.util.List;
import java.util.Map;

public class SaleDiscountFragment extends RefineSingleListFragment<RefineSaleDiscountPresenter> {

    public static final String TAG = "SaleDiscount";

    public static SaleDiscountFragment newInstance(FFFilter filter) {
        SaleDiscountFragment fragment = new SaleDiscountFragment();
        Bundle args = new Bundle();
        args.putSerializable("FILTER", filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFFbToolbar.setTitle(view.getContext().getString(R.string.sale_discount_filter_label));
    }

    @Override
    public void setAvailableFilterValues(Map<FFFilterValue, List<FFFilterValue>> filterValues) {
        if (filterValues != null) {
            for (FFFilterValue value : filterValues.keySet()) {
                // Examples: 0–0 becomes the full-price label, 0–30 becomes the up-to text for 30
                // followed by %, 50–100 becomes "+50%", and 30–50 becomes "30-50%". Order matters:
                // a 0–100 range takes the up-to branch, not the "+" branch.
                if (value.getValue() == 0 && value.getValueUpperBound() == 0) {
                    value.setName(getResources().getString(R.string.sale_discount_full_price_filter));
                } else if (value.getValue() == 0 && value.getValueUpperBound() > 0) {
                    String upTo = String.format(getString(R.string.sale_discount_up_to_filter), value.getValueUpperBound());
                    // The %% in the format yields a literal percent sign after the up-to text.
                    value.setName(String.format("%1$s%%", upTo));
                } else if (value.getValueUpperBound() == 100) {
                    value.setName(String.format("+%1$s%%", value.getValue()));
                } else {
                    value.setName(String.format("%1$s-%2$s%%", value.getValue(), value.getValueUpperBound()));
                }
            }
        }

        // The parent is also reached for null input, so it decides how to handle that case.
        super.setAvailableFilterValues(filterValues);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_single_filter;
    }

}
