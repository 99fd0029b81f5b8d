/*
 * Single-list refine screen that uses the shared single-filter layout and takes its toolbar title
 * from a string resource rather than from the filter.
 */
package com.raldeno.farfetchshop.fragments.refine.implementations;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefineFilterPresenter;
import com.raldeno.farfetchshop.fragments.refine.RefineSingleListFragment;
import com.raldeno.farfetchshop.models.FFFilter;

public class Refine90MDFragment extends RefineSingleListFragment<RefineFilterPresenter> {

    public static final String TAG = Refine90MDFragment.class.getSimpleName();

    public static Refine90MDFragment newInstance(FFFilter filter) {
        Refine90MDFragment fragment = new Refine90MDFragment();
        Bundle bundle = new Bundle();
        // The filter is stored in the arguments bundle under "FILTER", and the bundle is kept when
        // the system recreates the fragment.
        bundle.putSerializable("FILTER", filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the toolbar set up by the base classes already exists.
        mFFbToolbar.setTitle(view.getContext().getString(R.string.delivery90m_dialog_title));
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_single_filter;
    }
}
