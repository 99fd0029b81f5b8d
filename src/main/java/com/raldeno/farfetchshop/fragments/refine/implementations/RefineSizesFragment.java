/*
 * A single-list refine screen for sizes that swaps in a size-specific adapter and adds a
 * size-guide footer. onViewCreated inflates the footer once and builds the adapter with the
 * presenter's sizing-conversion flag. It also wires the footer button to open the size guide with
 * category values from RefineManager. Each later call to setAvailableFilterValues lets the parent
 * fill the list and then attaches that same footer view.
 */
package com.raldeno.farfetchshop.fragments.refine.implementations;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.branding.FFbItemDecorator;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefineSizesPresenter;
import com.raldeno.farfetchshop.fragments.products.ProductListSizeGuideFragment;
import com.raldeno.farfetchshop.fragments.refine.RefineSingleListFragment;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.views.adapters.filters.FiltersSizeRecyclerViewAdapter;

import java.util.List;
import java.util.Map;

public class RefineSizesFragment extends RefineSingleListFragment<RefineSizesPresenter> {

    public static final String TAG = "RefineSizesFragment";

    public static RefineSizesFragment newInstance(FFFilter filter) {
        RefineSizesFragment fragment = new RefineSizesFragment();
        Bundle args = new Bundle();
        args.putSerializable("FILTER", filter);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The footer view is inflated once per view in onViewCreated and reused on every update of the
     * filter values; it is null until then.
     */
    private ConstraintLayout sizeGuideView;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The footer is inflated with attachToRoot false, so it is not added to the fragment
        // layout; the adapter places it as a footer instead.
        sizeGuideView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.refine_size_size_guide_layout, (ViewGroup) view, false);
        TextView ffbButton = sizeGuideView.findViewById(R.id.refine_size_view_size_guide_button);

        // The adapter is assigned after the parent call, so this adapter is the one attached to
        // mRecyclerView and used by later updates.
        mAdapter = new FiltersSizeRecyclerViewAdapter(getContext(), mGlideRequest,mDataSource.showSizingConversions());
        mAdapter.setRecyclerItemClickListener(this);
        mAdapter.setHasStableIds(false);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new FFbItemDecorator(getActivity()));

        ffbButton.setOnClickListener(view1 -> {
            // Category values are read when the button is tapped, so the guide reflects the search
            // facet current at that moment rather than when the view was built.
            List<?> ffFilterValues = RefineManager.getInstance().getCategoriesValuesFromSearchFacet();

            //Redirect to size guide.
            executeFragOperation(new FragOperation(FragOperation.OP.ADD, ProductListSizeGuideFragment.newInstance(ffFilterValues), "ProductListSizeGuideFragment"));
        });
    }

    @Override
    public void setAvailableFilterValues(Map<FFFilterValue, List<FFFilterValue>> filterValues) {
        super.setAvailableFilterValues(filterValues);

        // The footer is added after the parent has set the items, once on each call.
        mAdapter.addFooterView(sizeGuideView);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_sizes;
    }
}
