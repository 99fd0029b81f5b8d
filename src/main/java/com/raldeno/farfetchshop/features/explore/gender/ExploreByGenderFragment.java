/*
 * Shows search suggestions for one gender tab and opens product results when one is tapped. Typed
 * text arrives from mDataSource.observeSearchChanges, which is subscribed in onActivityCreated,
 * and each change reruns searchSuggestions. That method fills ExploreByGenderListAdapter or falls
 * back to a single suggestion holding the typed text. A tap either hands that typed-text
 * suggestion to the parent ExploreSearchFragment or builds a query, saves it as a recent search
 * and adds a ProductsListFragment. The gender comes from the argument bundle, so instances must be
 * made with newInstance.
 */
package com.raldeno.farfetchshop.features.explore.gender;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.branding.FFbItemDecorator;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragment;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.tracker.views.explore.search.ExploreSearchCollect;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.farfetchshop.views.ff.FFSearchSuggestion;
import com.raldeno.farfetchshop.views.ff.FFbNoResultsTextLayout;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.sdk.models.search.SearchSuggestion;

public class ExploreByGenderFragment extends FFChildFragment<ExploreByGenderPresenter>
        implements FFBaseRecyclerAdapter.OnRecyclerItemClickListener {
    public static final String TAG = ExploreByGenderFragment.class.getSimpleName();
    private static final String BUNDLE_GENDER = "BUNDLE_GENDER";

    private ExploreByGenderListAdapter listAdapter;

    private FFbNoResultsTextLayout noResultsLayout;
    private RecyclerView recyclerView;

    /**
     * Reads the gender given to newInstance, or 0 if the key is absent; it needs the arguments
     * bundle that newInstance sets.
     */
    private int getGenderArgument() {
        return getArguments().getInt(BUNDLE_GENDER, 0);
    }

    public static ExploreByGenderFragment newInstance(int genderValue) {

        ExploreByGenderFragment fragment = new ExploreByGenderFragment();

        Bundle args = new Bundle();
        args.putInt(BUNDLE_GENDER, genderValue);
        fragment.setArguments(args);

        return fragment;
    }

    @ExploreSearchCollect("suggestedTermTapped")
    private void searchWithSuggestion(@TrackParam("suggestedTermTapped") SearchSuggestion suggestion) {
        // FFSearchSuggestion is the typed-text fallback made by createSuggestion, so it goes to
        // the parent instead of becoming a suggestion query; the cast requires any parent to be an
        // ExploreSearchFragment.
        if (suggestion instanceof FFSearchSuggestion) {
            ExploreSearchFragment parentFragment = ((ExploreSearchFragment) getParentFragment());

            if (parentFragment != null) {
                parentFragment.searchForStopWord();
            }

        } else {
            int gender = getGenderArgument();
            FFSearchQuery searchQuery = mDataSource.getSearchQueryForSuggestion(suggestion, gender);
            // The save is fire-and-forget: it is tracked with addDisposable, its result is ignored
            // and the listing opens without waiting for it.
            addDisposable(mDataSource.saveRecentSearch(searchQuery, suggestion.getSuggestion())
                    .compose(applyTransformationAndBind())
                    .subscribe());

            openProductsList(suggestion.getSuggestion(), searchQuery);
        }
    }

    public void hideNoResults() {
        noResultsLayout.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Subscribing here, after onViewCreated has set listAdapter and noResultsLayout, keeps
        // searchSuggestions from touching views that do not exist yet.
        addDisposable(mDataSource.observeSearchChanges().subscribe(this::searchSuggestions));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.content_explore_gender_fragment, container, false);
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder viewHolder) {
        if (listAdapter.getItem(position) != null) {
            searchWithSuggestion(listAdapter.getItem(position));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listAdapter = new ExploreByGenderListAdapter();
        listAdapter.setRecyclerItemClickListener(this);

        recyclerView = view.findViewById(R.id.explore_gender_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        FFbItemDecorator itemDecoration = new FFbItemDecorator(view.getContext());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(listAdapter);
        // Returning false leaves the touch unconsumed, so the list still scrolls and taps still
        // reach items, while showKeyBoard(false) runs on each touch.
        recyclerView.setOnTouchListener((v, event) -> {
            showKeyBoard(false);
            return false;
        });

        noResultsLayout = view.findViewById(R.id.explore_gender_no_results_text_layout);
    }

    @SuppressWarnings("unused")
    public void searchSuggestions(String inputText) {
        hideNoResults();

        // Under three characters, for example "ab", the list is cleared and no request is made.
        if (inputText.isEmpty() || inputText.length() < 3) {
            showMainLoading(false);
            listAdapter.clear();
        } else {
            int gender = getGenderArgument();
            addDisposable(mDataSource.searchSuggestions(gender, inputText)
                    .compose(applyTransformationAndBind())
                    .subscribe(result -> {
                        showMainLoading(false);
                        switch (result.status) {
                            case SUCCESS:
                                hideNoResults();

                                // An empty but non-null list shows only the typed-text suggestion
                                // so the user can still search for it; a null list goes to addAll.
                                if ((result.data != null) && result.data.isEmpty()) {
                                    listAdapter.clear();
                                    listAdapter.addItem(createSuggestion(inputText));
                                } else {
                                    listAdapter.addAll(result.data);
                                }
                                break;
                            case ERROR:
                                // A failed request still leaves one tappable typed-text entry, and
                                // the error is then passed to mDataSource.onError.
                                listAdapter.clear();
                                listAdapter.addItem(createSuggestion(inputText));
                                mDataSource.onError(result.requestError);
                                break;
                        }
                    }));
        }
    }

    public void showNoResults(String inputText) {
        noResultsLayout.show(inputText);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Builds the typed-text fallback with type OTHER and the tab's gender converted by
     * GenderUtils.parseToProductGender.
     */
    private FFSearchSuggestion createSuggestion(String inputText) {
        FFSearchSuggestion resultRecent = new FFSearchSuggestion();
        resultRecent.setSuggestion(inputText);
        resultRecent.setType(SearchSuggestion.Type.OTHER);
        resultRecent.setGender(GenderUtils.parseToProductGender(getGenderArgument()));
        return resultRecent;
    }

    private void openProductsList(String description, FFSearchQuery searchQuery) {
        // Nothing opens when the query is null or mParent is null, although by then a tap has
        // already saved the recent search.
        if (searchQuery != null && mParent != null) {
            executeFragOperation(
                    new FragOperation(
                            FragOperation.OP.ADD,
                            ProductsListFragment.newInstance(
                                    description,
                                    searchQuery,
                                    "Search Results Listing"
                            ),
                            "ProductsListFragment"
                    )
            );
        }
    }

}
