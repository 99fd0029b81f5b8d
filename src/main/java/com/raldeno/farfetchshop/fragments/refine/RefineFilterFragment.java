/*
 * Base for a refine screen that edits a single filter. The filter comes from the fragment
 * arguments and is given to the presenter in onViewCreated, before onActivityCreated loads that
 * filter's values. Toggling a value builds a new query through the presenter and starts a search.
 * When new filters arrive, the presenter's filter and the Clear button are refreshed.
 */
package com.raldeno.farfetchshop.fragments.refine;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.farfetchshop.datasources.refine.RefineFilterPresenter;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.toolkit.rx.RxResult;

import java.util.List;
import java.util.Map;

public abstract class RefineFilterFragment<T extends RefineFilterPresenter> extends BaseRefineFragment<T> {

    protected static final String FILTER = "FILTER";

    private FFFilter getFilterArgument() {
        // Requires arguments holding a serializable FFFilter under FILTER.
        return (FFFilter) getArguments().getSerializable(FILTER);
    }

    protected void addRemoveFilterValue(FFFilterValue filterValue) {
        // Values that are null or unavailable are ignored, as is any click made while there is no
        // presenter.
        if (filterValue != null && filterValue.isAvailable() && mDataSource != null) {
            showMainLoading(true);

            FFSearchQuery searchQuery;

            // The query is chosen from the selection state before the flag is flipped. A selected
            // value is removed from the query and becomes unselected; an unselected value is added
            // and becomes selected.
            if (filterValue.isSelected()) {
                searchQuery = mDataSource.removeQueryFilterValue(filterValue);
            } else {
                searchQuery = mDataSource.addQueryFilterValue(filterValue);
            }
            filterValue.setIsSelected(!filterValue.isSelected());

            // The loading shown above is hidden again by onRefineSearchCompleted or onRefineError
            // in the base class.
            mDataSource.searchProductsWithParameters(searchQuery);
        }
    }

    @Override
    public void loadFilters() {
        if(mDataSource != null) {
            // startWith emits LOADING first, so the spinner appears at once. Any later status
            // hides it: SUCCESS hands over the value map, ERROR shows a full-screen error, and any
            // other status only hides the spinner.
            addDisposable(
                    ((RefineFilterPresenter<?>) mDataSource).loadFilterValuesByType()
                            .compose(applyTransformationAndBind())
                            .startWith(RxResult.loading())
                            .subscribe(result -> {
                                showMainLoading(result.status == RxResult.Status.LOADING);

                                switch (result.status) {
                                    case SUCCESS:
                                        setAvailableFilterValues(result.data);
                                        break;
                                    case ERROR:
                                        mDataSource.onFullScreenError(result.requestError);
                                        break;
                                }
                            })
            );
        }
    }

    protected abstract void setAvailableFilterValues(Map<FFFilterValue, List<FFFilterValue>> filterValues);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadFilters();
    }

    @Override
    public void onClearButtonClickListener() {
        // mClear stays true until onRefineNewFilters resets it. The search uses the presenter's
        // query with this filter cleared.
        mClear = true;
        dismissNotification();

        if (getActivityCallback() != null) {
            showMainLoading(true);

            mDataSource.searchProductsWithParameters(mDataSource.getClearFilterSearchQuery());
        }
    }

    @Override
    public void onRefineNewFilters(List<FFFilter> newFilters) {
        if(mDataSource != null) {
            // The presenter's filter is updated first, so updateClearButton reads the new
            // selection count.
            mDataSource.updateFilter(newFilters);
        }

        updateClearButton();
        mClear = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mDataSource != null) {
            mDataSource.setFilter(getFilterArgument());
        }
    }

    protected void updateClearButton() {
        if (mDataSource != null && mDataSource.getFilter() != null) {
            // Clear is enabled when at least one value is selected. With no presenter or no
            // filter, its state is left as it is.
            mClearButton.setEnabled(mDataSource.getFilter().getSelectFiltersCount() > 0);
        }
    }
}
