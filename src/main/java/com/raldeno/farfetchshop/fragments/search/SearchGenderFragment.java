/*
 * A per-gender search screen that sits inside a parent SearchFragment and shows suggestions,
 * recent, popular and 90-minute-delivery searches, a no-results banner and a
 * product-recommendation carousel in one RecyclerView. The banners are inflated once and added as
 * header views of the suggestions adapter, so showing or hiding a section means toggling its
 * visibility and notifying the adapter. Text typed in the parent arrives through an observable:
 * queries under three characters reset the screen to its default sections, and longer ones go to
 * the presenter for suggestions. Taps on any entry build an FFSearchQuery through the presenter
 * and add a listing fragment, saving popular and suggestion picks as recent searches first.
 */
package com.raldeno.farfetchshop.fragments.search;

import android.animation.Animator;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.branding.FFbListCell;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.ui.animations.AnimationUtils;
import com.raldeno.farfetchshop.datasources.search.SearchGenderPresenter;
import com.raldeno.farfetchshop.fragments.listing.F90MDListFragment;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.models.FFPopularSearch;
import com.raldeno.farfetchshop.models.FFRecentSearch;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.RecyclerItemModel;
import com.raldeno.farfetchshop.tracker.data.CertonaDataCollection;
import com.raldeno.farfetchshop.tracker.views.search.SearchCollect;
import com.raldeno.branding.utils.CustomTypeFaceSpan;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.adapters.SearchSuggestionsAdapter;
import com.raldeno.farfetchshop.views.ff.FFSearchRecommendationCard;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.search.SearchSuggestion;
import com.raldeno.toolkit.rx.RxResult;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own item-click listener for the suggestions adapter, so taps on suggestion
 * rows come back to onRecyclerItemClick.
 */
public class SearchGenderFragment extends FFChildFragment<SearchGenderPresenter> implements FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    private static final String logTag = SearchGenderFragment.class.getSimpleName();

    /**
     * Created in onViewCreated; several public update methods can run before that, which is why
     * most of them null-check it before notifying.
     */
    private SearchSuggestionsAdapter suggestionsAdapter;
    /**
     * Each banner below is inflated in onCreateView without being attached, then handed to the
     * adapter as a header view in onViewCreated.
     */
    private View recentSearchesBanner;
    private View popularSearchesBanner;
    private View noResultsBanner;
    private TextView noResultsText;
    private View delivery90Banner;

    /**
     * Containers inside the banners that are emptied and refilled with one FFbListCell per entry
     * on every update.
     */
    private LinearLayout recentSearchesContainer;
    private LinearLayout popularSearchesContainer;
    private LinearLayout delivery90SearchesContainer;
    private LinearLayout recommendationsContainer;
    /**
     * Carousel layout that is only registered as a header once recommendations load; it gets the
     * tag "LayoutRecommendationsTag" at that point, and the show and hide methods look it up by
     * that tag to know whether it is registered.
     */
    private View recommendationsLayout;

    /**
     * The gender is stored under "GENDER" and read back by getGenderArgument with a default of 0;
     * instances must come from here, because getArguments() returns null when no arguments were
     * set.
     */
    public static Fragment newInstance(int gender) {
        SearchGenderFragment searchGenderFragment = new SearchGenderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("GENDER", gender);
        searchGenderFragment.setArguments(bundle);
        return searchGenderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container for correct layout params but not attached (false), since
        // the adapter owns them as headers.
        recentSearchesBanner = inflater.inflate(R.layout.search_recent_banner, container, false);
        popularSearchesBanner = inflater.inflate(R.layout.search_popular_banner, container, false);
        noResultsBanner = inflater.inflate(R.layout.search_no_results_banner, container, false);
        delivery90Banner = inflater.inflate(R.layout.search_f90_banner, container, false);
        recommendationsLayout = inflater.inflate(R.layout.search_product_recommendations_layout, container, false);
        return inflater.inflate(R.layout.content_search_gender, container, false);
    }

    /**
     * Order matters here: the adapter has to exist before headers are added, and all container
     * fields have to be assigned before the update calls further down, which read them and notify
     * the adapter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView suggestionsList = (RecyclerView) view.findViewById(R.id.gender_suggestions_list);
        suggestionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestionsList.setHasFixedSize(true);

        suggestionsAdapter = new SearchSuggestionsAdapter(getContext(), mGlideRequest);
        suggestionsAdapter.setRecyclerItemClickListener(this);
        suggestionsList.setAdapter(suggestionsAdapter);

        // The sticky-header decoration reads header data from the same adapter, so both share one
        // data set.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(suggestionsAdapter);
        suggestionsList.addItemDecoration(headersDecor);

        recommendationsContainer = (LinearLayout) recommendationsLayout.findViewById(R.id.carousel_cards_container);
        // Headers are added in the order no-results, 90-minute delivery, recent, popular; the
        // recommendations layout is inserted later at position 0, ahead of these.
        suggestionsAdapter.addHeaderView(noResultsBanner);

        noResultsText = (TextView) noResultsBanner.findViewById(R.id.no_search_results_for_term);

        delivery90SearchesContainer = (LinearLayout) delivery90Banner.findViewById(R.id.delivery_90_searches_container);
        suggestionsAdapter.addHeaderView(delivery90Banner);

        recentSearchesContainer = (LinearLayout) recentSearchesBanner.findViewById(R.id.recent_searches_container);
        ImageView recentSearchesClear = (ImageView) recentSearchesBanner.findViewById(R.id.recent_searches_clear_button);
        recentSearchesClear.setOnClickListener(this::onClearRecentSearchesClick);
        suggestionsAdapter.addHeaderView(recentSearchesBanner);

        popularSearchesContainer = (LinearLayout) popularSearchesBanner.findViewById(R.id.popular_searches_container);
        suggestionsAdapter.addHeaderView(popularSearchesBanner);

        // Initial fill: every section is requested with show=true, so each appears once its data
        // arrives; the delivery section is only requested when the presenter reports the 90MD
        // feature.
        updateRecentSearchesContainer(true);
        updatePopularSearchesContainer(true);
        if (mDataSource.is90MD()) {
            updateDelivery90SearchesContainer(true);
        }
        // Recommendations load once per view; the two bind calls then keep listening to query
        // changes and recent-search changes until the disposables are released.
        loadProductRecommendations();
        bindSuggestions();
        bindRecentSearches();
    }

    /**
     * Only asks the presenter to clear; the banner is updated by the recent-searches stream bound
     * in bindRecentSearches, which receives the empty list and hides it.
     */
    private void onClearRecentSearchesClick(View v) {
        mDataSource.clearRecentSearches();
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder holder) {
        // A position with no item is ignored; otherwise the wrapped SearchSuggestion is taken from
        // the row model and sent down the tracked search path.
        if (suggestionsAdapter.getItem(position) != null) {
            searchWithSuggestion(suggestionsAdapter.getItem(position).getOriginalElement());
        }
    }

    /**
     * Collapses the carousel only when it has been registered as a header and is currently
     * visible, so repeated calls do not restart the animation.
     */
    public void hideRecommendations() {
        View recommendationHeader = suggestionsAdapter.findViewByTag("LayoutRecommendationsTag");
        if (recommendationHeader != null && recommendationsLayout.getVisibility() == View.VISIBLE) {
            recommendationsLayout
                    .measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Animator animator = AnimationUtils.fadeOutAndCollapse(recommendationsLayout);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
            animator.start();
        }
    }

    /**
     * show=true starts an asynchronous fetch for the current gender and renders on arrival;
     * show=false hides the banner right away without fetching.
     */
    public void updatePopularSearchesContainer(boolean show) {
        if (show) {
            addDisposable(mDataSource.getPopularSearchesList(getGenderArgument())
                    .compose(applyTransformationAndBind())
                    .subscribe(this::renderPopularSearches));
        } else if (popularSearchesBanner != null) {
            popularSearchesBanner.setVisibility(View.GONE);
        }
        if (suggestionsAdapter != null) {
            suggestionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the popular list from scratch on each success, marking only index 0 as the first
     * cell; a null container or null data leaves the banner as it was, and an error goes to the
     * presenter's full-screen error handling.
     */
    private void renderPopularSearches(RxResult<List<FFPopularSearch>> result) throws Exception {
        switch (result.status) {
            case SUCCESS: {
                if (popularSearchesContainer != null && result.data != null) {
                    popularSearchesContainer.removeAllViews();
                    for (int i = 0; i < result.data.size(); i++) {
                        FFPopularSearch recentSearch = result.data.get(i);
                        FFbListCell item = new FFbListCell(getContext());
                        if (i == 0) {
                            item.setAsFirstCell(true);
                        }
                        item.setText(recentSearch.getSearchTerm());
                        // The lambda captures this loop's entry, so each cell opens its own
                        // popular search.
                        item.setOnClickListener(view -> onPopularSearchClick(recentSearch, view));
                        popularSearchesContainer.addView(item);
                    }
                    popularSearchesBanner.setVisibility(View.VISIBLE);
                }
                break;
            }
            case ERROR:
                mDataSource.onFullScreenError(result.requestError);
                break;
        }
    }


    private void onPopularSearchClick(FFPopularSearch recentSearch, View view) {
        searchWithPopular(recentSearch);
    }

    /**
     * With show=true the section is rebuilt only when isDelivery90Available is true, meaning
     * gender 0 or 1; for other genders it is left untouched rather than hidden.
     */
    public void updateDelivery90SearchesContainer(boolean show) {
        if (!show) {
            if (delivery90Banner != null) {
                delivery90Banner.setVisibility(View.GONE);
            }
        } else {
            if (isDelivery90Available()) {
                if (delivery90SearchesContainer != null) {
                    delivery90SearchesContainer.removeAllViews();
                }

                // The section always holds exactly one cell, with the 90-minute delivery title,
                // which opens the F90MD listing.
                FFbListCell item = new FFbListCell(getContext());
                item.setAsFirstCell(true);
                item.setText(R.string.delivery90m_plp_title);
                item.setOnClickListener(this::onDelivery90Click);
                delivery90SearchesContainer.addView(item);
                delivery90Banner.setVisibility(View.VISIBLE);
            }
        }
        if (suggestionsAdapter != null) {
            suggestionsAdapter.notifyDataSetChanged();
        }
    }

    private void onDelivery90Click(View view) {
        openDelivery90List();
    }

    /**
     * Returns the screen to its no-query state: empties the suggestion rows, requests the recent
     * searches again and hides the no-results banner.
     */
    public void clearSuggestions() {
        if (suggestionsAdapter != null) {
            suggestionsAdapter.clear();
        }
        updateRecentSearchesContainer(true);
        hideNoResults();
    }

    @CertonaDataCollection("Certona No Search")
    public void showNoResults(@TrackParam("noResultsFound") String searchTerm) {
        if (noResultsBanner != null) {
            final String decoratedTerm = "'" + searchTerm + "'";
            final String originalValue = String.format(getString(R.string.sorry_no_results_for), decoratedTerm);

            Spannable spannable = new SpannableString(originalValue);
            // The offset is searched in the final text because the term's position depends on the
            // translated format string.
            int offset = originalValue.indexOf(decoratedTerm);
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.ffb_polaris_bold);
            CustomTypeFaceSpan customTypeFaceSpan = new CustomTypeFaceSpan(typeface);
            spannable.setSpan(customTypeFaceSpan, offset, offset + decoratedTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noResultsText.setText(spannable);
            noResultsBanner.setVisibility(View.VISIBLE);

            // Signals the idling resource for UI tests
            if ("release".equalsIgnoreCase("uiTesting")) {
                if (getGender() == 0) {
                    RaldenoShopApp.getApplication().getSimpleIdlingResource().setIdleState(true);
                }
            }
            if(suggestionsAdapter != null)
                suggestionsAdapter.notifyDataSetChanged();
        }
    }

    public void hideNoResults() {
        if (noResultsBanner != null) {
            noResultsBanner.setVisibility(View.GONE);
            if(suggestionsAdapter != null) {
                suggestionsAdapter.notifyDataSetChanged();
            }
        }
    }

    public int getGender() {
        return getGenderArgument();
    }

    /**
     * One-shot read of the stored recent searches, switched to the main thread before touching
     * views, then passed to the overload with the same show flag.
     */
    public void updateRecentSearchesContainer(final boolean show) {
        addDisposable(mDataSource.getRecentSearchesList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recentSearches -> updateRecentSearchesContainer(show, recentSearches)));
    }

    /**
     * show=false hides the banner; show=true rebuilds it, hiding it again when the list is null or
     * empty. Each cell shows the search text and the title of the gender it was made under.
     */
    public void updateRecentSearchesContainer(boolean show, List<FFRecentSearch> recentSearches) {
        if (!show) {
            recentSearchesBanner.setVisibility(View.GONE);
        } else {
            if (recentSearchesBanner != null) {
                recentSearchesContainer.removeAllViews();
                if (recentSearches != null && !recentSearches.isEmpty()) {
                    for (int i = 0; i < recentSearches.size(); i++) {
                        FFRecentSearch recentSearch = recentSearches.get(i);
                        FFbListCell item = new FFbListCell(getContext());
                        if (i == 0) {
                            item.setAsFirstCell(true);
                        }
                        item.setText(recentSearch.getDisplayValue());
                        // getGenderTitleRes returns -1 for genders other than 0, 1 and 3; if
                        // setting the auxiliary text throws for any reason, the error is logged
                        // and the cell falls back to gender 0's title.
                        try {
                            item.setAuxiliarText(getGenderTitleRes(recentSearch.getGender()));
                        } catch (Exception ex) {
                            AppLogger.getInstance().log(LogLevel.ERROR, getClass(), "Error getting recent search " + recentSearch.getDisplayValue() + " with gender: " + recentSearch.getGender());
                            item.setAuxiliarText(getGenderTitleRes(0));
                        }

                        item.setOnClickListener((view) -> onRecentSearchClick(recentSearch, view));
                        recentSearchesContainer.addView(item);
                    }
                    recentSearchesBanner.setVisibility(View.VISIBLE);
                } else {
                    recentSearchesBanner.setVisibility(View.GONE);
                }
            }
        }
        if(suggestionsAdapter != null)
            suggestionsAdapter.notifyDataSetChanged();
    }

    private void onRecentSearchClick(FFRecentSearch recentSearch, View view) {
        searchWithRecent(recentSearch);
    }

    /**
     * The carousel expands only when all of these hold: it is registered as a header, the
     * no-results banner is not showing, the query is non-null and shorter than 3 characters, and
     * the carousel is currently GONE. For example, "ab" (length 2) can show it, while "abc"
     * cannot.
     */
    protected void showRecommendations(@Nullable String query) {
        View recommendationHeader = suggestionsAdapter.findViewByTag("LayoutRecommendationsTag");
        if (recommendationHeader != null && noResultsBanner.getVisibility() != View.VISIBLE && query != null && query.length() < 3
                && recommendationsLayout.getVisibility() == View.GONE) {

            View root = getView();
            // Width is measured exactly against the fragment's root once it has been laid out,
            // otherwise unspecified, and height is left unspecified, so measuredHeight is the
            // carousel's natural height that the expand animation grows to.
            int widthSpec = root != null && root.getWidth() > 0
                    ? View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            recommendationsLayout.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int measuredHeight = recommendationsLayout.getMeasuredHeight();
            Animator animator = AnimationUtils.expandAndFadeIn(recommendationsLayout, measuredHeight);
            // The animator is null-checked because expandAndFadeIn may return none.
            if (animator != null) {
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
                animator.start();
            }
        }
    }

    /**
     * Unlike the one-shot read in updateRecentSearchesContainer, this listens for every change to
     * the stored recent searches for as long as the disposable lives.
     */
    private void bindRecentSearches() {
        addDisposable(mDataSource.observeRecentSearches()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecentSearchesChanged));
    }

    private void onRecentSearchesChanged(List<FFRecentSearch> recentSearches) throws Exception {
        // An empty list maps to show=false, which hides the banner; a non-empty one rebuilds it.
        boolean hasRecentSearches = !recentSearches.isEmpty();
        updateRecentSearchesContainer(hasRecentSearches, recentSearches);
    }

    /**
     * Without a SearchFragment parent there is no query stream, so suggestions are never bound; a
     * parent of another type would fail the cast.
     */
    private void bindSuggestions() {
        SearchFragment parentFragment = (SearchFragment) getParentFragment();
        if (parentFragment == null) {
            return;
        }

        // doOnNext runs before the length filter, so every keystroke, including short and empty
        // text, reaches onQueryChanged. switchMap drops any pending request when a newer query
        // arrives, so only results for the latest query are delivered.
        addDisposable(parentFragment.updateSuggestionsObs()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onQueryChanged)
                .map(CharSequence::toString)
                .filter(SearchGenderFragment::isQueryLongEnough)
                .switchMap(this::fetchSuggestions)
                .compose(applyTransformationAndBind())
                .subscribe(this::onSuggestionsResult));
    }

    /**
     * Together with isQueryLongEnough this splits queries at three characters: text of 0 to 2
     * characters resets the default sections here and is filtered out of the suggestion request,
     * while 3 or more passes through to fetchSuggestions.
     */
    private void onQueryChanged(CharSequence charSequence) throws Exception {
        // user deleted all the text. Clear the suggestions and show recent searches
        if (charSequence.length() == 0) {
            // Clearing the stored query makes updateSuggestionResults ignore any suggestion result
            // that arrives after the text was erased.
            mDataSource.setSearchedQuery("");
        }
        if (charSequence.length() < 3 && charSequence.length() >= 0) {
            clearSuggestions();
            // An empty string passes the under-3-characters check in showRecommendations, so the
            // carousel can expand again once the query is short.
            showRecommendations("");
            updateRecentSearchesContainer(true);
            updatePopularSearchesContainer(true);
            if (mDataSource.is90MD()) {
                updateDelivery90SearchesContainer(true);
            }
        }
    }

    private static boolean isQueryLongEnough(String query) throws Exception {
        return query.length() >= 3;
    }

    /**
     * A failed request becomes an empty list, so one error does not end the switchMap chain and
     * later queries still fetch. The identity map only widens the list's element type to match the
     * stream.
     */
    private ObservableSource<List<RecyclerItemModel<SearchSuggestion>>> fetchSuggestions(String query) throws Exception {
        return mDataSource.getSearchSuggestions(getGenderArgument(), query).<List<RecyclerItemModel<SearchSuggestion>>>map(list -> list).onErrorReturn(SearchGenderFragment::emptySuggestionsOnError);
    }

    private static ArrayList emptySuggestionsOnError(Throwable throwable) throws Exception {
        return new ArrayList();
    }

    /**
     * Uses the presenter's stored query rather than the text that triggered the request; an error
     * status is treated like an empty result.
     */
    private void onSuggestionsResult(RxResult<List<RecyclerItemModel<SearchSuggestion>>> result) throws Exception {
        String searchedQuery = mDataSource.getSearchedQuery();
        switch (result.status) {
            case SUCCESS:
                updateSuggestionResults(searchedQuery, result.data);
                break;
            case ERROR:
                updateSuggestionResults(searchedQuery, null);
                break;
        }
    }

    /**
     * Nothing happens when the stored query is empty. A non-empty result hides the no-results
     * banner, the carousel and the default sections, then shows the rows; a null or empty result
     * brings the default sections back and empties the rows.
     */
    private void updateSuggestionResults(final String actualQuery, final @Nullable List<RecyclerItemModel<SearchSuggestion>> suggestions) {
        if (!TextUtils.isEmpty(actualQuery)) {
            if (suggestions != null && suggestions.size() > 0) {
                hideNoResults();
                hideRecommendations();
                popularSearchesBanner.setVisibility(View.GONE);
                updateRecentSearchesContainer(false);
                if (mDataSource.is90MD()) {
                    updateDelivery90SearchesContainer(false);
                }
                if(suggestionsAdapter != null) {
                    // The query is split on single spaces, so "red silk dress" gives the words
                    // "red", "silk" and "dress".
                    suggestionsAdapter.setQueryWords(actualQuery.split(" "));
                    suggestionsAdapter.addAll(suggestions);
                    suggestionsAdapter.notifyDataSetChanged();

                    // Signals the idling resource for UI tests
                    if ("release".equalsIgnoreCase("uiTesting")) {
                        if (getGender() == 0) {
                            RaldenoShopApp.getApplication().getSimpleIdlingResource().setIdleState(true);
                        }
                    }
                }
            } else {
                popularSearchesBanner.setVisibility(View.VISIBLE);
                updateRecentSearchesContainer(true);
                if (mDataSource.is90MD()) {
                    updateDelivery90SearchesContainer(true);
                }
                if(suggestionsAdapter != null) {
                    suggestionsAdapter.clear();
                }
            }
        }
    }

    /**
     * One recommendation request per view, scoped to this fragment's gender.
     */
    private void loadProductRecommendations() {
        addDisposable(mDataSource.getProductRecommendations(getGenderArgument())
                .compose(applyTransformationAndBind())
                .subscribe(this::renderRecommendations));
    }

    private void renderRecommendations(RxResult<List<Product>> result) throws Exception {
        switch (result.status) {
            case SUCCESS: {
                // Empty or null data adds nothing, so the carousel stays unregistered and
                // showRecommendations keeps doing nothing.
                if (result.data != null && result.data.size() > 0) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recommendationsContainer.getLayoutParams();
                    if (params != null) {
                        // A single card is centred horizontally; with two or more cards the
                        // container keeps its existing gravity.
                        if (result.data.size() == 1) {
                            params.gravity = Gravity.CENTER_HORIZONTAL;
                        }
                        recommendationsContainer.setLayoutParams(params);
                    }
                    // Each product needs a brand and at least one category, because the card takes
                    // the brand name and the first category's name.
                    for (final Product product : result.data) {
                        FFSearchRecommendationCard item = new FFSearchRecommendationCard(getContext());
                        item.setBrand(product.getBrand().getName());
                        item.setCategory(product.getCategories().get(0).getName());
                        item.setProduct(mGlideRequest, product);
                        item.setOnClickListener(view -> onRecommendationClick(product, view));
                        recommendationsContainer.addView(item);
                    }
                    // The tag is set before the layout is added so that findViewByTag can find it
                    // from then on; showRecommendations then runs right away with the stored
                    // query.
                    recommendationsLayout.setTag("LayoutRecommendationsTag");
                    suggestionsAdapter.addHeaderView(recommendationsLayout, 0);

                    if (mDataSource != null) {
                        showRecommendations(mDataSource.getSearchedQuery());
                    }
                }
                break;
            }
            case ERROR:
                // Errors are only logged; the carousel stays unregistered and the rest of the
                // screen keeps working.
                if (result.requestError != null) {
                    AppLogger.getInstance().log(LogLevel.ERROR, logTag, "Error getting product recommendations: " + result.requestError.getMsg());
                }
                break;
        }
    }

    private void onRecommendationClick(Product product, View view) {
        // Needs both the parent and the presenter; the listing is titled with the brand name and
        // queried by the presenter's brand-recommendation query for this gender.
        if (mParent != null && mDataSource != null) {
            FFSearchQuery query = mDataSource.getSearchQueryForBrandRecommendation(getGenderArgument(), product);
            mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                    ProductsListFragment.newInstance(product.getBrand().getName(), query),
                    ProductsListFragment.class.getSimpleName()));
        }
    }

    /**
     * Does nothing when the presenter returns a null query or there is no parent, so a tap with no
     * query leaves the screen as it is.
     */
    private void openProductsList(String name, FFSearchQuery query) {
        if (query != null && mParent != null) {
            executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                    ProductsListFragment.newInstance(name, query),
                    ProductsListFragment.class.getSimpleName())
            );
        }
    }

    @SearchCollect("popularSearch")
    private void searchWithPopular(@TrackParam("popularSearch") FFPopularSearch popularSearch) {
        recordPopularSearch(popularSearch);
    }

    /**
     * The popular term is saved as a recent search with id -1, type OTHER, the current time and
     * this fragment's gender; the term is used both as the display value and as the stored query.
     * The listing is then opened from the presenter's popular-search query.
     */
    private void recordPopularSearch(FFPopularSearch popularSearch) {
        if (popularSearch != null) {
            final FFRecentSearch recentPopularSearch = new FFRecentSearch();
            recentPopularSearch.setId(-1);
            recentPopularSearch.setDisplayValue(popularSearch.getSearchTerm());
            recentPopularSearch.setSearchQuery(popularSearch.getSearchTerm());
            recentPopularSearch.setType(SearchSuggestion.Type.OTHER);
            recentPopularSearch.setTimeStamp(System.currentTimeMillis());
            recentPopularSearch.setGender(getGender());
            mDataSource.saveRecentSearch(recentPopularSearch);
            openProductsList(popularSearch.getSearchTerm(), mDataSource.getSearchQueryForPopularSearch(popularSearch, getGender()));
        }
    }

    @SearchCollect("recentSearch")
    private void searchWithRecent(@TrackParam("recentSearch") FFRecentSearch searchItem) {
        performRecentSearch(searchItem);
    }

    /**
     * Replays the saved query, type, id and gender, so a recent search opens under the gender it
     * was recorded with, which may differ from this fragment's gender.
     */
    private void performRecentSearch(FFRecentSearch searchItem) {
        if (searchItem != null) {
            openProductsList(searchItem.getDisplayValue(), mDataSource.getSearchQueryForSuggestion(searchItem.getSearchQuery(), searchItem.getType(), searchItem.getId(), searchItem.getGender()));
        }
    }

    /**
     * The listing is titled with the 90-minute delivery string and filtered by this fragment's
     * gender.
     */
    private void openDelivery90List() {
        if (mParent != null) {
            executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                    F90MDListFragment.newInstance(getString(R.string.delivery90m_plp_title), getGender()),
                    F90MDListFragment.class.getSimpleName())
            );
        }
    }

    @SearchCollect("suggestionSearch")
    private void searchWithSuggestion(@TrackParam("suggestionSearch") SearchSuggestion searchSuggestion) {
        recordSuggestionSearch(searchSuggestion);
    }

    /**
     * The suggestion keeps its own id and type, and its stored query is null, so the presenter
     * builds the listing query from the id, type and gender. The same record is saved as a recent
     * search before the listing opens.
     */
    private void recordSuggestionSearch(SearchSuggestion searchItem) {
        if (searchItem != null && mDataSource != null) {
            final FFRecentSearch recentSuggestion = new FFRecentSearch();
            recentSuggestion.setId(searchItem.getId());
            recentSuggestion.setDisplayValue(searchItem.getSuggestion());
            recentSuggestion.setSearchQuery(null);
            recentSuggestion.setType(searchItem.getType());
            recentSuggestion.setTimeStamp(System.currentTimeMillis());
            recentSuggestion.setGender(getGenderArgument());
            mDataSource.saveRecentSearch(recentSuggestion);
            openProductsList(recentSuggestion.getDisplayValue(), mDataSource.getSearchQueryForSuggestion(recentSuggestion.getSearchQuery(), recentSuggestion.getType(), recentSuggestion.getId(), recentSuggestion.getGender()));
        }
    }

    /**
     * Defaults to 0 when the argument is absent; gender 0 is the value whose title is
     * R.string.women in getGenderTitleRes.
     */
    private int getGenderArgument() {
        return getArguments().getInt("GENDER", 0);
    }

    private boolean isDelivery90Available() {
        return (getGenderArgument() == 1 || getGenderArgument() == 0);
    }

    /**
     * Maps 0, 1 and 3 to their title strings; any other value, 2 included, yields -1, which is not
     * a valid resource id.
     */
    private int getGenderTitleRes(int gender) {
        int title;
        switch (gender) {
            case 0:
                title = R.string.women;
                break;
            case 1:
                title = R.string.men;
                break;
            case 3:
                title = R.string.kids;
                break;
            default:
                title = -1;
        }

        return title;
    }
}
