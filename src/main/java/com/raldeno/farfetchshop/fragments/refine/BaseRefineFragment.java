/*
 * Base for the refine screens: it wires the toolbar Clear button and the Show results button, and
 * hands each list emitted by RefineManager's new-filters stream to the subclass. onViewCreated
 * must run first, because it assigns both buttons and throws if either view is missing from the
 * layout. The search callbacks store the new query and search object in RefineManager, reload the
 * available filters and hide the loading state. Show results returns the manager's current query
 * to the activity and then clears the manager's persisted state.
 */
package com.raldeno.farfetchshop.fragments.refine;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.datasources.refine.BaseRefineCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefineFragment<T extends BaseDataSource> extends FFParentFragment<T> implements BaseRefineCallback {

    protected TextView mClearButton;
    protected Button mShowResultsButton;
    /**
     * Set to true by subclasses when Clear starts a search. Subclasses set it back to false when
     * new filters arrive or the search fails.
     */
    protected Boolean mClear = false;

    protected void loadAvailableFilters() {
        // Errors become an empty list, so the bare subscribe() never receives an error. The
        // emitted list itself is discarded here.
        RefineManager.getInstance().loadLegacyAvailableFilters().onErrorReturnItem(new ArrayList<FFFilter>()).subscribe();
    }

    @Override
    public void onRefineError(RequestError error) {
        // The available filters are reloaded even when the refine search fails.
        loadAvailableFilters();

        showMainLoading(false);

        if (mDataSource != null) {
            mDataSource.onError(error);
        }
    }

    @Override
    public void onRefineSearchCompleted(FFSearchQuery searchQuery, int totalItems, Search searchObj) {
        // The query and search object are stored before the reload, so the reload runs with the
        // manager already holding the new search.
        RefineManager.getInstance().setCurrentSearchQuery(searchQuery);
        RefineManager.getInstance().setCurrentSearchObject(searchObj);
        loadAvailableFilters();

        showMainLoading(false);
    }

    protected void onShowResultsClick() {
        Bundle bundle = new Bundle();
        // The activity receives the query under the key "CurrentSearchQuery".
        bundle.putSerializable("CurrentSearchQuery", RefineManager.getInstance().getLegacyCurrentSearchQuery());

        if (getActivityCallback() != null) {
            getActivityCallback().finishActivityWithExtras(bundle);
            // Persistence is cleared only after the extras are sent. With no activity callback,
            // the click does nothing.
            RefineManager.getInstance().clearPersistence();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFFbToolbar.inflateMenu(R.menu.refine_menu_item);
        // The Clear button is looked up in the toolbar after its menu is inflated. It starts
        // disabled until a subclass decides there is something to clear.
        mClearButton = (TextView) mFFbToolbar.findViewById(R.id.refine_clear_button);
        if (mClearButton != null) {
            mClearButton.setEnabled(false);
            mClearButton.setText(getString(R.string.clear));
            mClearButton.setOnClickListener(v -> onClearButtonClickListener());
        } else {
            throw new NullPointerException("Refine screens must have a \"Clear\" button.");
        }

        mShowResultsButton = (Button) view.findViewById(R.id.refine_screen_cta);
        if (mShowResultsButton != null) {
            if (getActivityCallback() != null) {
                // The item count is used twice: once to pick the plural form and once as the
                // format argument. The click handler is attached only when an activity callback
                // exists.
                mShowResultsButton.setText(getResources().getQuantityString(R.plurals.show_results, RefineManager.getInstance().getCurrentSearchItemsCount(), RefineManager.getInstance().getCurrentSearchItemsCount()));
                mShowResultsButton.setOnClickListener(v -> onShowResultsClick());
            }
        } else {
            throw new NullPointerException("Refine screens must have a CTA.");
        }

        // The subscription is released through addDisposable. It observes on the main thread
        // because it updates views, and it refreshes the button count before calling the subclass
        // hook.
        addDisposable(RefineManager.getInstance().getLegacyNewFiltersObs()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filters -> {
                    updateShowResultsCTA();
                    onRefineNewFilters(filters);
                }));
    }

    @Override
    public void removeError() {
        super.removeError();

        // After the error view is removed, the filters are requested again.
        loadFilters();
    }

    protected void updateShowResultsCTA() {
        mShowResultsButton.setText(getResources().getQuantityString(R.plurals.show_results, RefineManager.getInstance().getCurrentSearchItemsCount(), RefineManager.getInstance().getCurrentSearchItemsCount()));
    }

    public abstract void onClearButtonClickListener();

    public abstract void onRefineNewFilters(List<FFFilter> newFilters);

    /**
     * Does nothing by default. Screens that load their own values override it.
     */
    public void loadFilters() {
    }
}
