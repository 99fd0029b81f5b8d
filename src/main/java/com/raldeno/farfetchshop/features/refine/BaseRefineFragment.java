/*
 * Base screen for refine views, keeping shared search state in the static RefineManager in step
 * with the toolbar "Clear" button and the "show results" call-to-action. On each start it
 * subscribes to RefineManager's new-filters subject, hands every list to the subclass through
 * onRefineNewFilters, and asks RefineManager to reload the available filters. Search results and
 * errors arrive through the BaseRefineCallback methods. Both post state or forward errors, reload
 * filters and hide the loader. Pressing the call-to-action hands the current query back to the
 * parent as a fragment result, then leaves the refine flow and clears the shared search.
 */
package com.raldeno.farfetchshop.features.refine;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.core.datasources.FFBaseDataSource;
import com.raldeno.core.utils.extensions.RxExtensions;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domainmodels.search.ProductSearchResult;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.core.BaseDataSource;
import com.raldeno.farfetchshop.core.FFParentFragment;
import com.raldeno.farfetchshop.features.listing.ActionConsumer;
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.toolkit.http.RequestError;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public abstract class BaseRefineFragment<T extends BaseDataSource> extends FFParentFragment<T>
        implements BaseRefineCallback {
    /**
     * Key under which onShowResultsClick sets the fragment result on the parent fragment manager;
     * the receiving screen must listen on the same key.
     */
    public static String REFINE_REQUEST_KEY = "REFINE_REQUEST_KEY";

    protected Button mShowResultsButton;
    protected TextView mClearButton;

    public BaseRefineFragment() {
    }

    public abstract void onRefineNewFilters(List<FilterUIModel> newFilters);

    public void loadFilters() {
    }

    /**
     * The returned stream is discarded, so this subscribes only for whatever RefineManager does
     * while loading; an error becomes an empty list, so the subscribe call without an error
     * handler never sees a failure.
     */
    public void loadAvailableFilters() {
        RefineManager.loadAvailableFilters()
                .onErrorReturnItem(new ArrayList<>())
                .subscribe();
    }

    @Override
    public void onRefineSearchCompleted(FFSearchQuery originalQuery,
                                        ProductSearchResult queryResult) {
        // The query is posted before its result, and filters are reloaded only after both are
        // stored in RefineManager.
        RefineManager.postCurrentSearchQuery(originalQuery);
        RefineManager.postCurrentSearchResult(queryResult);

        loadAvailableFilters();
        showMainLoading(false);
    }

    public abstract void onClearButtonClickListener();

    @Override
    public void onRefineError(final RequestError requestError) {
        // Filters are reloaded even on failure so the screen still shows a usable set; the error
        // reaches the data source only if one is attached.
        loadAvailableFilters();
        showMainLoading(false);
        if (mDataSource != null) {
            mDataSource.onError(requestError);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered through addDisposable so the subscription is owned by the fragment's
        // disposable bookkeeping; the handler returns Unit.INSTANCE because uiSubscribe takes a
        // Kotlin function.
        addDisposable(
                RxExtensions.uiSubscribe(
                        RefineManager.getNewFiltersPublishSubject(),
                        filters -> {
                            onRefineNewFilters(filters);
                            return Unit.INSTANCE;
                        },
                        new ActionConsumer(7),
                        new ActionConsumer(8)));

        loadAvailableFilters();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The menu must be inflated first, since the clear button is looked up inside the toolbar
        // and would otherwise be null.
        mFFbToolbar.inflateMenu(R.menu.refine_menu_item);

        mClearButton = mFFbToolbar.findViewById(R.id.refine_clear_button);
        if (mClearButton == null) {
            throw new NullPointerException("Refine screens must have a \"Clear\" button.");
        }
        // Clear starts disabled; subclasses enable it once there is something to clear.
        mClearButton.setEnabled(false);
        mClearButton.setText(getString(R.string.clear));
        mClearButton.setOnClickListener((v) -> onClearButtonClickListener());

        mShowResultsButton = view.findViewById(R.id.refine_screen_cta);
        if (mShowResultsButton == null) {
            throw new NullPointerException("Refine screens must have a CTA.");
        }

        // The label uses plural rules, so a count of 1 picks the singular form and 0 or 2 the
        // plural one, with the count also filled into the text.
        if (getActivityCallback() != null) {
            int count = RefineManager.getItemCount();
            mShowResultsButton.setText(
                    getResources().getQuantityString(R.plurals.show_results, count, count));
            mShowResultsButton.setOnClickListener((v) -> onShowResultsClick());
        }
    }

    public void onShowResultsClick() {
        Bundle result = new Bundle();
        // The query is read and put into the bundle before clearSearch runs, so the result still
        // carries it after the shared state is wiped.
        FFSearchQuery currentSearchQuery = RefineManager.getCurrentSearchQuery();
        result.putSerializable("CurrentSearchQuery", currentSearchQuery);
        RefineManager.postCurrentSearchQuery(currentSearchQuery);
        getParentFragmentManager().setFragmentResult(REFINE_REQUEST_KEY, result);
        // Passing true pops refineMainFragment itself too, closing the whole refine flow.
        NavHostFragment.findNavController(this)
                .popBackStack(R.id.refineMainFragment, true);
        RefineManager.clearSearch();
    }

    @Override
    public void removeError() {
        super.removeError();
        loadFilters();
    }

    public void updateShowResultsCTA() {
        int count = RefineManager.getItemCount();
        mShowResultsButton.setText(getResources().getQuantityString(R.plurals.show_results, count,
                count));
        // A count of zero disables the button, so no empty result set can be shown.
        mShowResultsButton.setEnabled(count > 0);
    }

    @Override
    public void showMainLoading(boolean show) {
        // Loader changes are ignored while the fragment is not visible, e.g. when a callback
        // arrives after it was hidden.
        if (isVisible()) {
            super.showMainLoading(show);
        }
    }
}
