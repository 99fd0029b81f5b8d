/*
 * Lists products for one gender and adds a bottom filter bar that mirrors the presenter's list
 * filters. The bar is found in onViewCreated and is filled when the initial search is created, on
 * each resume and after a refine result. It becomes visible once a non-empty batch of products
 * arrives. A tap on the bar is mapped back to the matching list filter, which updates the
 * presenter's city filter values and reloads the list from the start. The list filters are saved
 * in the instance state under "FILTERS" and restored into the presenter. They also decide whether
 * the refine screen excludes the ninety-minute delivery facet.
 */
package com.raldeno.farfetchshop.fragments.listing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.listing.F90MDListPresenter;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.views.ff.FFBottomFilterBar;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.ArrayList;
import java.util.List;

public class F90MDListFragment extends BaseProductsListFragment<F90MDListPresenter>
        implements FFBottomFilterBar.OnFilterClickListener {

    public static final String TAG = "F90MDListFragment";

    private FFBottomFilterBar filterBar;

    @Override
    public int getResourceLayout() {
        return R.layout.content_f90_products_list;
    }

    private int getGender() {
        // With no "gender" argument, this falls back to the application's gender setting.
        return getArguments().getInt("gender", SettingsManager.getInstance().getApplicationGender());
    }

    public static F90MDListFragment newInstance(String pageName, int gender) {
        F90MDListFragment fragment = new F90MDListFragment();
        Bundle args = new Bundle();
        args.putInt("TOOLBAR_NAV_TYPE", -1);
        args.putString("PAGE_NAME", pageName);
        args.putInt("gender", gender);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void addProductsToList(List<ProductSummary> products) {
        super.addProductsToList(products);
        if (filterBar != null) {
            // Only the first non-empty batch shows the bar and attaches the click listener,
            // because later batches find it already visible. A null or empty batch leaves the bar
            // hidden.
            if (filterBar.getVisibility() != View.VISIBLE &&
                    products != null && products.size() > 0) {
                filterBar.setVisibility(View.VISIBLE);
                filterBar.setOnFilterClickListener(this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 1: refine screen
        if (requestCode == 1) {
            // On RESULT_OK the bar is hidden and refilled from the recomputed filters. It stays
            // invisible until the next non-empty batch makes it visible again in
            // addProductsToList.
            if (resultCode == Activity.RESULT_OK) {
                if(mDataSource != null) {
                    if(filterBar != null){
                        filterBar.setVisibility(View.INVISIBLE);
                    }
                    mDataSource.updateListFilters();
                    filterBar.setFilters(getContext(), getString(R.string.delivery_90m_bottom_filter_title_label),
                            barFilters());
                }
            }
        }
    }

    @Override
    public void onFilterClick(com.raldeno.data.model.search.FFFilterValue barFilter) {
        // This also writes the bar's selection into the presenter's own filter object.
        FFFilterValue filter = listFilter(barFilter);
        if (filter != null && mDataSource != null) {

            if (filter.isSelected()) {
                mDataSource.addCityFilterValue(filter);
            } else {
                mDataSource.removeCityFilterValue(filter);
            }

            // The filter values are changed before the search, adapter and count are reset, so the
            // reload from the first page uses the new selection.
            mDataSource.updateCurrentSearch(null);

            mAdapter.clear();

            mDataSource.restartCount();

            mDataSource.loadCurrentPage();
        }
    }

    /** The list filters in the form the filter bar shows. */
    private List<com.raldeno.data.model.search.FFFilterValue> barFilters() {
        // When the presenter has no filters, null is passed on to the bar instead of an empty
        // list.
        if (mDataSource.getListFilters() == null) {
            return null;
        }
        List<com.raldeno.data.model.search.FFFilterValue> filters = new ArrayList<>();
        for (FFFilterValue value : mDataSource.getListFilters()) {
            // Each value gets a new bar object with copied value, name, selection and
            // availability, so the bar and the presenter do not share filter instances.
            com.raldeno.data.model.search.FFFilterValue barFilter = new com.raldeno.data.model.search.FFFilterValue(value.getValue());
            barFilter.setName(value.getName());
            barFilter.setSelected(value.isSelected());
            barFilter.setAvailable(value.isAvailable());
            filters.add(barFilter);
        }
        return filters;
    }

    /** The list filter a tapped bar filter stands for, carrying the bar's new selection. */
    private FFFilterValue listFilter(com.raldeno.data.model.search.FFFilterValue barFilter) {
        if (barFilter != null && mDataSource != null && mDataSource.getListFilters() != null) {
            for (FFFilterValue value : mDataSource.getListFilters()) {
                // The first list filter with the same value wins. With no match, no tapped filter
                // or no list filters, null is returned and onFilterClick does nothing.
                if (value.getValue() == barFilter.getValue()) {
                    value.setIsSelected(barFilter.isSelected());
                    return value;
                }
            }
        }
        return null;
    }

    @Override
    protected void onInitialSearchCreated(FFSearchQuery model) {
        super.onInitialSearchCreated(model);
        if (mDataSource != null && mDataSource.getCurrentSearchQuery() != null) {
            // If a default is selected, the bar is filled and the first page loads with a loading
            // indicator. Otherwise the query is cleared, a null batch is added (which keeps the
            // bar hidden) and the header shows 0 results.
            if (mDataSource.selectDefault(mDataSource.getCurrentSearchQuery())) {
                filterBar.setFilters(getContext(), getString(R.string.delivery_90m_bottom_filter_title_label),
                        barFilters());
                showMainLoading(true);
                mDataSource.loadCurrentPage();
            } else {
                showMainLoading(false);
                mDataSource.updateCurrentSearchQuery(null);
                addProductsToList(null);
                showResultsHeader(0, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is refilled on every resume so it reflects any filter change made while the
        // fragment was paused.
        if (mDataSource.getListFilters() != null) {
            filterBar.setFilters(getContext(), getString(R.string.delivery_90m_bottom_filter_title_label),
                    barFilters());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The saved filters are put back into the presenter by onViewStateRestored, which runs
            // after onViewCreated.
            outState.putSerializable("FILTERS", mDataSource.getListFilters());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filterBar = (FFBottomFilterBar) view.findViewById(R.id.refine_filter_bottom_banner);
        if (mDataSource != null) {
            mDataSource.setGender(getGender());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // If nothing was saved under "FILTERS", this passes null to the presenter.
            mDataSource.setListFilters((ArrayList)
                    savedInstanceState.get("FILTERS"));
        }
    }

    @Override
    protected void openRefine() {
        // With exactly one list filter, the ninety-minute delivery facet is excluded from refine.
        // With two or more filters, or none, the facet stays.
        if (mDataSource.getListFilters() != null && mDataSource.getListFilters().size() == 1) {
            RefineManager.getInstance().addExcludedFacetType(Facet.Type.NINETYMINUTESDELIVERY);
        }
        super.openRefine();
    }
}
