/*
 * Category refine screen built on RefineMultiFilterFragment with a RefineCategoryPresenter; it
 * only adds a factory and its own category layout.
 */
package com.raldeno.farfetchshop.fragments.refine.implementations;

import android.os.Bundle;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefineCategoryPresenter;
import com.raldeno.farfetchshop.fragments.refine.RefineMultiFilterFragment;
import com.raldeno.farfetchshop.models.FFFilter;

public class RefineCategoryFragment extends RefineMultiFilterFragment<RefineCategoryPresenter> {

    public static final String TAG = RefineCategoryFragment.class.getSimpleName();

    public static RefineCategoryFragment newInstance(FFFilter filter) {
        RefineCategoryFragment fragment = new RefineCategoryFragment();
        Bundle bundle = new Bundle();
        // Uses the same "FILTER" argument key as the other refine screens.
        bundle.putSerializable("FILTER", filter);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_category;
    }
}
