/*
 * Single-list refine screen backed by a RefineAttributePresenter that titles its toolbar with the
 * description of the filter held by the data source.
 */
package com.raldeno.farfetchshop.fragments.refine.implementations;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefineAttributePresenter;
import com.raldeno.farfetchshop.fragments.refine.RefineSingleListFragment;
import com.raldeno.farfetchshop.models.FFFilter;

public class RefineAttributeFragment extends RefineSingleListFragment<RefineAttributePresenter> {

    public static final String TAG = RefineAttributeFragment.class.getSimpleName();

    public static RefineAttributeFragment newInstance(FFFilter filter) {
        RefineAttributeFragment fragment = new RefineAttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILTER", filter);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs mDataSource and its filter to be non-null once the view is created; otherwise this
        // line throws NullPointerException.
        mFFbToolbar.setTitle(mDataSource.getFilter().getFilterDescription());
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_single_filter;
    }
}
