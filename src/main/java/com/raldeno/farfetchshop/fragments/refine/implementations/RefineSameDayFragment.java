/*
 * A refine screen for same-day delivery that reuses the single-list refine fragment and supplies
 * only its own layout and toolbar title. newInstance passes the filter in the arguments bundle
 * under the "FILTER" key, and list handling is inherited from the parent.
 */
package com.raldeno.farfetchshop.fragments.refine.implementations;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefineFilterPresenter;
import com.raldeno.farfetchshop.fragments.refine.RefineSingleListFragment;
import com.raldeno.farfetchshop.models.FFFilter;

public class RefineSameDayFragment extends RefineSingleListFragment<RefineFilterPresenter> {

    public static final String TAG = "RefineSameDayFragment";

    /**
     * The filter is stored as a Serializable under "FILTER", the same key every refine factory in
     * these files uses.
     */
    public static RefineSameDayFragment newInstance(FFFilter filter) {
        RefineSameDayFragment fragment = new RefineSameDayFragment();
        Bundle args = new Bundle();
        args.putSerializable("FILTER", filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after super.onViewCreated, so the title is applied on top of whatever the
        // parent set up on mFFbToolbar.
        mFFbToolbar.setTitle(view.getContext().getString(R.string.same_day_delivery_label));
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_single_filter;
    }

}
