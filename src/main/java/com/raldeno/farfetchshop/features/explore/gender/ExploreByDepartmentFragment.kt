/*
 * Shows search suggestions for one department as the user types, and opens a product listing when
 * a suggestion is tapped. Typed text arrives from dataSource's search-change stream.
 * searchSuggestions records it as the current term and requests suggestions, and only replies
 * whose term still matches the current one update the list or the no-results layout. A tap asks
 * dataSource for a search query. A result with hits saves a recent search, reports tracking
 * through TrackingCallBack and navigates, and any other result reports no results. The department
 * comes from the arguments set by newInstance.
 */
package com.raldeno.farfetchshop.features.explore.gender

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbItemDecorator
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.fragments.FFChildFragment
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.features.explore.gender.components.ExploreByDepartmentListAdapter
import com.raldeno.farfetchshop.features.explore.gender.uimodels.SearchSuggestionUIModel
import com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragmentDirections
import com.raldeno.farfetchshop.features.explore.search.TrackingCallBack
import com.raldeno.farfetchshop.views.ff.FFbNoResultsTextLayout
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import com.raldeno.searchspotlight.tracking.models.SearchQueryModel
import com.raldeno.searchspotlight.usecases.models.SearchResult
import com.raldeno.toolkit.rx.RxResult
import com.raldeno.tracking.omnitracking.events.search.NoSearchResultAction

class ExploreByDepartmentFragment : FFChildFragment<ExploreByDepartmentPresenter>(),
    FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    private lateinit var exploreRecyclerView: RecyclerView
    private lateinit var noResultsLayout: FFbNoResultsTextLayout

    private var trackingCallBack: TrackingCallBack? = null
    /**
     * Holds the latest term passed to searchSuggestions. Replies for older terms are checked
     * against it and dropped, so a slow reply for "dre" cannot overwrite the results for "dres".
     */
    private var currentSearchTerm: String? = null

    /**
     * Set only through newInstance, and invoked right after navigating to the listing.
     */
    private var launchPlpCallback: (() -> Unit)? = null

    /**
     * True from onResume until onPause.
     */
    private var isResumed: Boolean = false

    private val adapter by lazy {
        ExploreByDepartmentListAdapter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every text emitted by the search-change stream goes through searchSuggestions, and the
        // subscription is kept with addDisposable.
        addDisposable(dataSource?.observeSearchChanges()?.subscribe { text ->
            searchSuggestions(text)
        })
    }

    private fun searchSuggestions(text: String) {
        currentSearchTerm = text
        hideNoResults()
        // Terms shorter than three characters send no request: loading is turned off and the list
        // emptied. For example, "dr" clears the list while "dre" queries.
        if (text.isEmpty() || text.length < 3) {
            showMainLoading(false)
            adapter.clear()
            return
        }
        // The department is read from the arguments, with -1 when it is absent. The success, error
        // and loading callbacks each do nothing unless text still equals currentSearchTerm.
        addDisposable(
            dataSource.searchSuggestions(
                requireArguments().getInt(BUNDLE_DEPARTMENT, -1), text
            ).uiSubscribe(
                { suggestions -> if (text == currentSearchTerm) handleResult(suggestions, text) },
                { if (text == currentSearchTerm) handleError(text) },
                { if (text == currentSearchTerm) showMainLoading(it) })
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.content_explore_gender_fragment, container, false)
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    override fun onRecyclerItemClick(position: Int, viewHolder: RecyclerView.ViewHolder) {
        // If the adapter has no item for the position, the tap does nothing.
        val item = adapter.getItem(position) ?: return
        // isCreatedSuggestion is true only when the tapped item is a SearchSuggestionUIModel.
        dataSource.getSearchQueryForSuggestionTapped(
            suggestion = item,
            department = requireArguments().getInt(BUNDLE_DEPARTMENT, -1),
            isCreatedSuggestion = item is SearchSuggestionUIModel
        ).compose(applyTransformationAndBind())
            .startWithItem(RxResult.loading())
            .subscribe { result ->
                showMainLoading(result.status == RxResult.Status.LOADING)
                // A loading result is emitted first so the spinner shows at once, and any later
                // non-loading result turns it off.
                when (result.status) {
                    RxResult.Status.SUCCESS -> {
                        val searchResult = result.data
                        // Only a success whose data is present and hasResults moves on. Null data
                        // or no results reports the suggestion text through showSearchNoResults
                        // instead.
                        if (searchResult != null && searchResult.hasResults) {
                            onSuggestionSearchQueryReceived(result, item, position)
                        } else {
                            trackingCallBack?.showSearchNoResults(item.suggestion)
                        }
                    }
                    // Errors show a generic retry snackbar, and the other statuses only toggle
                    // loading.
                    RxResult.Status.ERROR -> showSnackBar(R.string.generic_please_try_again_error, 1)
                    else -> {}
                }
            }
            .addDisposable(this)
    }

    private fun onSuggestionSearchQueryReceived(
        result: RxResult<SearchResult>,
        item: SearchSuggestionDTO,
        position: Int
    ) {
        val searchResult = result.data
        // Saving the recent search is started and not waited on, so the tracking and navigation
        // below do not depend on it.
        addDisposable(
            dataSource?.saveRecentSearch(
                query = searchResult?.searchQuery,
                displayValue = item.suggestion,
                department = requireArguments().getInt(BUNDLE_DEPARTMENT, -1),
                searchType = searchResult?.searchType
            )
                ?.compose(applyTransformationAndBind())
                ?.subscribe()
        )
        // Create tracking model
        val viewTerm = item.suggestion
        val searchTerm = item.suggestion
        val userInput = searchResult?.userSearchTerm
        // A missing search type falls back to StopWords for the tracking model.
        val searchType =
            searchResult?.searchType
                ?: OTExtendedContract.SearchType.StopWords
        val suggestionType =
            dataSource.getSuggestionType(item.type)
        val suggestionMode = OTExtendedContract.SearchMode.Suggestions
        // The tracking list holds the text of every adapter item that is a SearchSuggestionDTO, in
        // list order.
        val list =
            adapter.items.mapNotNull { it as? SearchSuggestionDTO }
                .map { it.suggestion }
        // Tracking positions are 1-based: the third row, position 2, is sent as "3".
        val trackingPosition = (position + 1).toString()
        val trackingModel = SearchQueryModel(
            viewTerm,
            searchTerm,
            userInput,
            searchType,
            suggestionType,
            suggestionMode,
            null,
            null,
            trackingPosition,
            list,
            null
        )
        // Tracking
        trackingCallBack?.run {
            // searchMade gets the raw, possibly null, search type, not the StopWords fallback used
            // in the model.
            searchMade(searchResult?.searchType)
            onSuggestionTapped(trackingModel)
        }
        // Handle navigation
        item.suggestion.let { suggestion ->
            searchResult?.searchQuery?.let { searchQuery ->
                navigateTo(
                    ExploreSearchFragmentDirections.openPLP(
                        suggestion,
                        suggestion,
                        searchQuery,
                        "Search Results Listing"
                    )
                )
                // Runs only when a search query was present and navigateTo was called; without a
                // query, tracking still runs but no navigation happens.
                launchPlpCallback?.invoke()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true

        // On return to the screen, a list holding a single OTHER suggestion is tracked as no
        // suggestions. Otherwise, a visible no-results layout is tracked as no results, and only
        // the first matching case runs.
        when {
            adapter.items.size == 1 && adapter.items.firstOrNull()?.type == SearchSuggestionDTO.Type.OTHER -> trackingCallBack?.onNoSuggestionTrack(
                NoSearchResultAction.NoResultValue.SUGGESTIONS
            )
            noResultsLayout.visibility == View.VISIBLE -> trackingCallBack?.onNoSuggestionTrack(
                NoSearchResultAction.NoResultValue.RESULTS
            )
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views are bound here, so hideNoResults and showNoResults, which searchSuggestions
        // calls, need this to have run first.
        exploreRecyclerView = requireView().findViewById(R.id.exploreRecyclerView)
        noResultsLayout = requireView().findViewById(R.id.noResultsLayout)

        adapter.setRecyclerItemClickListener(this)

        exploreRecyclerView.layoutManager = LinearLayoutManager(view.context)
        exploreRecyclerView.addItemDecoration(
            FFbItemDecorator(view.context, dimenRes = com.raldeno.branding.R.dimen.spacing_C16)
        )
        exploreRecyclerView.adapter = adapter
        // Hides the keyboard when the list is touched
        exploreRecyclerView.setOnTouchListener { touchedView, _ ->
            touchedView.context.getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(touchedView.windowToken, 0)
            // Returning false leaves the touch unconsumed, so scrolling and item clicks still work
            // after the keyboard is hidden.
            false
        }
    }

    override fun registerToEventBus(): Boolean = false

    /**
     * Until this is set, every tracking and no-results report is skipped by the ?. calls.
     */
    fun setTrackingListener(listener: TrackingCallBack) {
        this.trackingCallBack = listener
    }

    /**
     * A failed request is shown the same way as a term with no results.
     */
    private fun handleError(searchTerm: String) {
        showMainLoading(false)
        showNoResults(searchTerm)
    }

    private fun handleResult(suggestions: List<SearchSuggestionDTO>, searchTerm: String) {
        showMainLoading(false)
        showContent(suggestions)

        // No results is shown for an empty list or a list of one OTHER item. The adapter is filled
        // first, so that lone item sits in the adapter while the recycler view is hidden.
        if (suggestions.isEmpty() || suggestions.size == 1 && suggestions.first().type == SearchSuggestionDTO.Type.OTHER) {
            showNoResults(searchTerm)
        } else {
            hideNoResults()
        }
    }

    fun hideNoResults() {
        noResultsLayout.hide()
        exploreRecyclerView.visibility = View.VISIBLE
    }

    /**
     * The recycler view is set to GONE, so it takes no space while the no-results layout shows the
     * term.
     */
    fun showNoResults(searchTerm: String?) {
        noResultsLayout.show(searchTerm)
        exploreRecyclerView.visibility = View.GONE
    }

    private fun showContent(suggestions: List<SearchSuggestionDTO>) {
        adapter.setItems(suggestions)
    }

    companion object {
        private const val BUNDLE_DEPARTMENT = "BUNDLE_DEPARTMENT"

        val TAG = "ExploreByDepartmentFragment"

        /**
         * Stores the department under BUNDLE_DEPARTMENT in the arguments. The callback is kept
         * only in a field and is not part of the bundle.
         */
        fun newInstance(
            category: Int,
            onLaunchPLPCallBack: (() -> Unit)? = null
        ): ExploreByDepartmentFragment =
            ExploreByDepartmentFragment().apply {
                this.arguments = bundleOf(
                    BUNDLE_DEPARTMENT to category
                )
                this.launchPlpCallback = onLaunchPLPCallBack
            }
    }
}
