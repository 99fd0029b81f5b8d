/*
 * Single-list refine screen for colours. Before the shared list code fills the adapter, it drops
 * colours that ColorUtils rejects and replaces each remaining value's name and icon with a
 * localized colour name and a drawable looked up by the value.
 */
package com.raldeno.farfetchshop.fragments.refine.implementations;

import android.os.Bundle;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefineFilterPresenter;
import com.raldeno.farfetchshop.fragments.refine.RefineSingleListFragment;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.ColorUtils;

import java.util.List;
import java.util.Map;

public class RefineColorsFragment extends RefineSingleListFragment<RefineFilterPresenter> {

    public static final String TAG = RefineColorsFragment.class.getSimpleName();

    public static RefineColorsFragment newInstance(FFFilter filter) {
        RefineColorsFragment fragment = new RefineColorsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILTER", filter);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_colors;
    }

    @Override
    public void setAvailableFilterValues(Map<FFFilterValue, List<FFFilterValue>> availableFilterValuesByCategory) {
        ColorUtils.removeInvalidColors(availableFilterValuesByCategory);
        // Without a map the loop is skipped, and super still hides the loading indicator.
        if (availableFilterValuesByCategory != null)
            for (FFFilterValue filterValue : availableFilterValuesByCategory.keySet()) {
                // Both lookups are keyed on the value and may return null for an unknown one; the
                // name or icon is then left as received.
                Integer colorName = ColorUtils.getColorNameForColorId(filterValue.getValue());
                Integer drawableId = ColorUtils.getColorDrawableForColorId(filterValue.getValue());

                if (colorName != null)
                    filterValue.setName(getResources().getString(colorName));
                if (drawableId != null)
                    filterValue.setFilterIconId(drawableId);
            }

        // Super runs last so the adapter receives the renamed values with their icons.
        super.setAvailableFilterValues(availableFilterValuesByCategory);
    }
}
