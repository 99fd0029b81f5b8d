/*
 * Lists products for a page whose listing query is built per gender, with a bottom filter bar made
 * from the data source's filter values. On activity creation or refreshProducts the data source
 * creates the list query; when products first arrive the bar is shown and this fragment becomes
 * its click listener. A bar tap maps back to the data source's own filter value, selects or
 * deselects it in currentSearchQuery, clears the list and paging, and reloads. A successful refine
 * result hides the bar, syncs the selected values, rebuilds the bar and reloads, and the bar
 * reappears with the next batch of products.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.Gucci90MDListDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.Gucci90MDListCallback;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.utils.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.views.ff.FFBottomFilterBar;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;

import java.util.ArrayList;
import java.util.List;

public class Gucci90MDListFragment extends BaseProductsListFragment<Gucci90MDListDataSource>
    implements Gucci90MDListCallback, FFBottomFilterBar.OnFilterClickListener {

    public static Gucci90MDListFragment newInstance(String pageName, int gender) {
        Gucci90MDListFragment fragment = new Gucci90MDListFragment();

        Bundle args = new Bundle();
        args.putInt("TOOLBAR_TYPE", -1);
        args.putString("PAGE_NAME", pageName);
        args.putInt("gender", gender);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Null until onViewCreated binds it from the inflated layout.
     */
    private FFBottomFilterBar filterBar;

    @Override
    public void onFilterClick(com.raldeno.data.model.search.FFFilterValue barFilter) {
        // A null result means the tapped value matches none of the data source's values, so the
        // query and list stay unchanged.
        FFFilterValue filterValue = listFilter(barFilter);
        if (filterValue != null && dataSource != null) {
            if (filterValue.isActive()) {
                dataSource.selectFilterValue(currentSearchQuery, filterValue);
            } else {
                dataSource.deselectFilterValue(currentSearchQuery, filterValue);
            }
            // Old results, adapter rows and paging are reset before the load, so the filtered
            // listing starts from the first page instead of being appended to the previous one.
            searchResult = null;
            mAdapter.clear();
            dataSource.resetPaging();
            dataSource.loadProducts(currentSearchQuery);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (dataSource != null) {
                if (filterBar != null) {
                    // Hidden rather than removed, so addProductsToList finds it not visible and
                    // shows it again, registering the listener anew, once the reloaded products
                    // arrive.
                    filterBar.setVisibility(View.INVISIBLE);
                }
                // Synced before barFilters() runs, since the bar is rebuilt from the data source's
                // values.
                dataSource.updateSelectedValues(currentSearchQuery);
                filterBar.setFilters(getContext(), getString(2131755302),
                    barFilters());
                dataSource.loadProducts(currentSearchQuery);
            }
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filterBar = view.findViewById(R.id.filterBar);
    }

    public void refreshProducts() {
        if (dataSource != null) {
            setRefreshing(true);
            loadListingByGender();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131427397, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (dataSource != null) {
            setRefreshing(true);
            loadListingByGender();
        }
    }

    @Override
    public void addProductsToList(List<ProductSummary> products) {
        super.addProductsToList(products);
        // The visibility check means the bar is shown and the listener set only when the bar is
        // not already visible, not on every page of products.
        if (filterBar != null && filterBar.getVisibility() != View.VISIBLE) {
            filterBar.setVisibility(View.VISIBLE);
            filterBar.setOnFilterClickListener(this);
        }
    }

    @Override
    public void applySearchQuery(FFSearchQuery searchQuery) {
        if(dataSource != null) {
            if (searchQuery != null) {
                // Two separate objects are built: the original is kept as it was passed in, while
                // selectDefault applies its defaults only to the working copy that becomes
                // currentSearchQuery.
                mOriginalSearchQuery = new FFSearchQuery(searchQuery);
                FFSearchQuery newSearchQuery = new FFSearchQuery(searchQuery);
                dataSource.selectDefault(newSearchQuery);
                currentSearchQuery = newSearchQuery;
                // Both queries also go into the arguments under CURRENT_QUERY and ORIGINAL_QUERY,
                // the same keys ProductsListFragment.newInstance writes.
                getArguments().putSerializable("CURRENT_QUERY", currentSearchQuery);
                getArguments().putSerializable("ORIGINAL_QUERY", mOriginalSearchQuery);
                dataSource.loadProducts(currentSearchQuery);
                filterBar.setFilters(getContext(), getString(2131755302),
                    barFilters());
            } else {
                // A null query falls through to the superclass; with no data source the whole call
                // does nothing.
                super.applySearchQuery(searchQuery);
            }
        }
    }

    @Override
    protected void openRefine() {
        // The facet type is forced only when the data source reports exactly one filter value.
        // Otherwise refine opens with whatever facet type RefineManager already holds.
        if (dataSource.getFilterValues() != null && dataSource.getFilterValues().size() == 1) {
            RefineManager.getInstance().setFacetType(com.raldeno.domainmodels.search.facet.Facet.Type.NINETY_MINUTES_DELIVERY);
        }
        super.openRefine();
    }

    @Override
    protected void setSearch(Search search) {
        // The passed Search is ignored and the data source's own Search is stored instead.
        this.search = dataSource.getSearch();
    }

    /** The data source's city values in the form the filter bar shows. */
    private List<com.raldeno.data.model.search.FFFilterValue> barFilters() {
        if (dataSource.getFilterValues() == null) {
            return null;
        }
        List<com.raldeno.data.model.search.FFFilterValue> filters = new ArrayList<>();
        for (FFFilterValue value : dataSource.getFilterValues()) {
            com.raldeno.data.model.search.FFFilterValue barFilter = new com.raldeno.data.model.search.FFFilterValue(value.getValue());
            barFilter.setName(value.getDescription());
            barFilter.setSelected(value.isChecked());
            barFilter.setAvailable(value.isAvailable());
            filters.add(barFilter);
        }
        return filters;
    }

    /** The city value a tapped bar filter stands for, active when the bar selected it. */
    private FFFilterValue listFilter(com.raldeno.data.model.search.FFFilterValue barFilter) {
        if (barFilter != null && dataSource != null && dataSource.getFilterValues() != null) {
            for (FFFilterValue value : dataSource.getFilterValues()) {
                // The first data source value with a matching getValue is returned, and its active
                // flag is set here from the bar's selection, so onFilterClick can tell select from
                // deselect.
                if (value.getValue() == barFilter.getValue()) {
                    value.setActive(barFilter.isSelected());
                    return value;
                }
            }
        }
        return null;
    }

    public int getGender() {
        // Falls back to the gender from SettingsManager when the arguments hold none.
        return getArguments().getInt("gender", SettingsManager.getInstance().getGender());
    }

    private void loadListingByGender() {
        // Cases 0, 1 and 3 pass the gender through unchanged; any other value, for example 2, is
        // replaced by the gender from SettingsManager.
        switch (getGender()) {
            case 0:
                dataSource.createListSearchQuery(0);
                break;
            case 1:
                dataSource.createListSearchQuery(1);
                break;
            case 3:
                dataSource.createListSearchQuery(3);
                break;
            default:
                dataSource.createListSearchQuery(SettingsManager.getInstance().getGender());
                break;
        }
    }
}
