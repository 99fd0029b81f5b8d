/*
 * Shows one department's search panel: a list of recent searches, or suggestions for the text
 * being typed, and a no-results view when a typed search finds nothing. The host drives it through
 * textSearchInteraction and freeSearch. It receives taps and search outcomes as Event objects
 * through the callback given to setCallback, and a resolved query ends in OpenPLP. Every lookup
 * goes through dataSource, and its result reaches the adapter or the callback in the uiSubscribe
 * handlers. Views are bound in onViewCreated, so text and search calls must come after it.
 * onResume reads showingSuggestions, currentQuery and the no-results view's visibility to report
 * what is on screen.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.recyclerview.DSNoResultsTextLayout
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.core.fragments.FFChildFragment
import com.raldeno.common.logging.AppLogger
import com.raldeno.core.utils.extensions.plusAssign
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.search.R
import com.raldeno.searchspotlight.events.OnClearAllRecentSearch
import com.raldeno.searchspotlight.events.OnClearNoResults
import com.raldeno.searchspotlight.events.OnClearRecentSearch
import com.raldeno.searchspotlight.events.OnNoResults
import com.raldeno.searchspotlight.events.OnRecentSearchTapped
import com.raldeno.searchspotlight.events.OnSearchQuery
import com.raldeno.searchspotlight.events.OnSuggestionTapped
import com.raldeno.searchspotlight.events.OpenPLP
import com.raldeno.searchspotlight.events.TextSearchListener
import com.raldeno.searchspotlight.ui.adapter.SearchByDepartmentAdapter
import com.raldeno.searchspotlight.ui.models.NoRecentSearch
import com.raldeno.searchspotlight.ui.models.SearchItem
import com.raldeno.searchspotlight.ui.models.SearchRecent
import com.raldeno.searchspotlight.ui.models.SearchSuggestion
import com.raldeno.searchspotlight.usecases.models.SearchResult
import com.raldeno.tracking.omnitracking.events.search.NoSearchResultAction
import com.raldeno.ui.Event
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SearchByDepartmentFragment : FFChildFragment<SearchByDepartmentPresenter>(), TextSearchListener {

    private lateinit var searchModulesRecyclerView: RecyclerView
    private lateinit var noResultsTextLayout: DSNoResultsTextLayout

    /**
     * Stays null until setCallback runs; every send uses a safe call, so events raised before that
     * are dropped.
     */
    private var eventCallback: ((Event) -> Unit)? = null

    /**
     * True while the list holds suggestions for typed text, false while it holds recent searches;
     * comparing it with the incoming flag detects a mode switch.
     */
    private var showingSuggestions = false

    /**
     * Set and cleared by onResume and onPause so a switch back to recent searches is tracked only
     * while the fragment is resumed.
     */
    private var isResumed = false

    /**
     * Last text passed to textSearchInteraction, reported by onResume when it sends no-results
     * tracking.
     */
    private var currentQuery: String = ""

    // The search key's searches, apart from the subscriptions that a text change clears, so the
    // suggestions asked for the same text, 300 ms after the last key, do not drop the search.
    private val searches = CompositeDisposable()

    /**
     * The fallback is used only when the fragment has no arguments at all; a bundle without the
     * key makes getInt return 0.
     */
    private val department: Int
        get() = (arguments?.getInt(BUNDLE_DEPARTMENT) ?: dataSource.defaultDepartment())

    /**
     * Built on first use; item taps come back through processEvents.
     */
    private val adapter by lazy {
        SearchByDepartmentAdapter(callback = ::processEvents)
    }

    /**
     * Sets where taps and search outcomes are sent.
     */
    fun setCallback(adapterCallback: ((Event) -> Unit)) {
        eventCallback = adapterCallback
    }

    /**
     * Also writes the value into the arguments, so onViewCreated can apply it again after the view
     * is recreated; with no arguments, only the data source gets it.
     */
    fun setUniqueViewId(uniqueViewIdValue: String) {
        dataSource?.setUniqueViewIdValue(uniqueViewIdValue)
        arguments?.putString(
            BUNDLE_UNIQUE_VIEW_ID,
            uniqueViewIdValue
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentLayout = R.layout.content_search_by_department
        return inflater.inflate(fragmentLayout, container, false)
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    /**
     * Reports whether recent searches are on screen, then sends a no-results event if the view
     * still shows one. For example, a list holding exactly one SearchSuggestion flagged
     * isCreatedSuggestion reports SUGGESTIONS; with two items it falls through to the RESULTS
     * check.
     */
    override fun onResume() {
        isResumed = true

        dataSource.dispatchRecentSearchSeen(!showingSuggestions, department)

        val hasSingleSuggestion =
            (adapter.items.firstOrNull() is SearchSuggestion && adapter.items.size == 1)
        val isSuggestionQuery =
            (adapter.items.firstOrNull() as? SearchSuggestion)?.suggestionNavigationQuery?.isCreatedSuggestion == true

        when {
            hasSingleSuggestion && isSuggestionQuery -> {
                dataSource.dispatchNoResultsAction(
                    currentQuery, department, NoSearchResultAction.NoResultValue.SUGGESTIONS
                )
            }
            noResultsTextLayout.visibility == View.VISIBLE -> {
                dataSource.dispatchNoResultsAction(
                    currentQuery, department, NoSearchResultAction.NoResultValue.RESULTS
                )
            }
        }

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list and the no-results layout must be bound here, before any text or search call
        // touches them.
        searchModulesRecyclerView =
            requireView().findViewById(R.id.search_modules_recycler_view)
        noResultsTextLayout =
            requireView().findViewById(com.raldeno.farfetchshop.R.id.noResultsLayout)

        searchModulesRecyclerView.layoutManager = LinearLayoutManager(context)
        searchModulesRecyclerView.adapter = adapter

        arguments?.getString(BUNDLE_UNIQUE_VIEW_ID)?.let {
            dataSource.setUniqueViewIdValue(it)
        }
        // Starts on recent searches without scrolling, matching showingSuggestions' initial false.
        loadRecentSearches(false)
    }

    /**
     * Every keystroke first hides the no-results view, which also sends OnClearNoResults to the
     * host.
     */
    override fun textSearchInteraction(text: String, shouldShowSuggestions: Boolean) {
        currentQuery = text

        showNoResults(null, false)

        val modeChanged = shouldShowSuggestions != showingSuggestions
        showingSuggestions = shouldShowSuggestions
        if (shouldShowSuggestions) {
            // Drops the previous request, so only suggestions for the latest text can reach the
            // list.
            clearCompositeDisposable()
            dataSource
                .getSearchSuggestions(department, text)
                .map { it.toSearchItems(text, department) }
                .uiSubscribe(
                    onNext = {
                        setSearchItems(it)
                        // Back to the top of the list when switching between suggestions and recent searches
                        if (modeChanged) searchModulesRecyclerView.scrollToPosition(0)
                    },
                    onError = ::logError
                )
                .addDisposable(this)
        } else {
            // onResume already reports this on its own, so it is sent here only when the user
            // switches back from suggestions while the screen is resumed. Typing "ab" and then
            // clearing it sends one event; later empty inputs send none.
            if (modeChanged && isResumed) {
                dataSource.dispatchRecentSearchSeen(true, department)
            }

            // Drops any pending suggestions so they cannot replace the recent searches.
            clearCompositeDisposable()
            loadRecentSearches(modeChanged)
        }
    }

    /**
     * afterMapping scrolls to the first row once the new items are set; callers pass true only on
     * a mode switch.
     */
    private fun loadRecentSearches(afterMapping: Boolean) {
        dataSource
            .loadRecentSearches(department)
            .map { it.toSearchItems(getNoRecentSearchItems()) }
            .uiSubscribe(
                onNext = {
                    setSearchItems(it)
                    if (afterMapping) searchModulesRecyclerView.scrollToPosition(0)
                },
                onError = ::logError
            )
            .addDisposable(this)
    }

    /**
     * A single placeholder row carrying the localized "no recent searches" text.
     */
    fun getNoRecentSearchItems(): List<SearchItem> {
        return mutableListOf(NoRecentSearch(getString(com.raldeno.search.R.string.no_recent_searches)))
    }

    private fun logError(error: Throwable) {
        AppLogger.tag(TAG).e(error, "Search request failed")
    }

    /**
     * An empty list hides the RecyclerView rather than leaving a blank area.
     */
    private fun setSearchItems(searchItems: List<SearchItem>) {
        adapter.setItems(searchItems)
        if (adapter.itemCount > 0) {
            searchModulesRecyclerView.visibility = View.VISIBLE
        } else {
            searchModulesRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Returning false keeps the fragment off the event bus; its outgoing events travel only
     * through eventCallback.
     */
    override fun registerToEventBus(): Boolean {
        return false
    }

    private fun processEvents(event: Event) {
        when (event) {
            is OnRecentSearchTapped -> {
                // Replaces the tapped model's entries with every recent search currently listed,
                // in list order.
                val submittedQuery = event.searchQueryModel.copy(
                    entries = adapter
                        .items
                        .filterIsInstance<SearchRecent>()
                        .map { recentSearchItem -> recentSearchItem.recentSearch }
                )
                eventCallback?.invoke(
                    OnRecentSearchTapped(
                        submittedQuery
                    )
                )
                // OpenPLP's title comes from submittedQuery; both submittedQuery and searchQuery
                // must be non-null, or the !! throws.
                with(submittedQuery) {
                    eventCallback?.invoke(
                        OpenPLP(
                            searchTitle = submittedQuery.submittedQuery!!,
                            searchQuery = submittedQuery.searchQuery!!,
                            submittedQuery = submittedQuery.submittedQuery
                        )
                    )
                }
            }
            is OnSuggestionTapped -> {
                // The tapped suggestion is resolved to a query asynchronously. The host gets
                // OnSearchQuery and then OpenPLP, built in Suggestions mode, with an empty title
                // when there is no user search term.
                dataSource
                    .getSearchQueryForSuggestionTapped(event.navigationQuery)
                    .uiSubscribe(
                        onNext = { result ->
                            val suggestionTapped =
                                dataSource.createSearchQueryModel(result, OTExtendedContract.SearchMode.Suggestions)
                            eventCallback?.invoke(
                                OnSearchQuery(
                                    suggestionTapped
                                )
                            )
                            with(suggestionTapped) {
                                eventCallback?.invoke(
                                    OpenPLP(
                                        searchTitle = this.userSearchTerm
                                            ?: "",
                                        searchQuery = this.searchQuery!!,
                                        submittedQuery = this.submittedQuery
                                    )
                                )
                            }
                        },
                        onError = ::logError
                    )
                    .addDisposable(this)
            }
            is OnClearRecentSearch -> {
                // Deletes the entry whose timestamp matches, in this department only.
                dataSource.clearRecentSearch(
                    event.searchTimeStamp,
                    department
                )
                    .uiSubscribe(
                        {
                            // The cache was dropped, so the list is loaded again without the entry.
                            loadRecentSearches(false)
                            // The host hears about the removal only after it succeeds.
                            eventCallback?.invoke(event)
                        },
                        ::logError
                    )
                    .addDisposable(this)
            }
            is OnClearAllRecentSearch -> {
                // Shows the placeholder directly instead of reloading the list from the data
                // source.
                dataSource.clearAllRecentSearches(department)
                    .uiSubscribe({ setSearchItems(getNoRecentSearchItems()) }, ::logError)
                    .addDisposable(this)
            }
            else -> {
            }
        }
    }

    /**
     * A result opens the product list only when it has results and a query. Otherwise the
     * no-results view is shown with the term from the result, not currentQuery.
     */
    private fun onSearchResult(
        it: SearchResult
    ) {
        if (it.hasResults && it.searchQuery != null) {
            val searchQueryModel = dataSource
                .createSearchQueryModel(it, OTExtendedContract.SearchMode.Written)
            // OnSearchQuery is sent before OpenPLP, in Written mode.
            eventCallback?.invoke(OnSearchQuery(searchQueryModel))
            with(searchQueryModel) {
                eventCallback?.invoke(
                    OpenPLP(
                        searchTitle = this.userSearchTerm ?: "",
                        searchQuery = this.searchQuery!!,
                        submittedQuery = this.submittedQuery
                    )
                )
            }
        } else {
            showNoResults(
                it.searchTerm,
                true
            )
        }
    }

    /**
     * newInstance stores category under BUNDLE_DEPARTMENT, which is where department reads it
     * back.
     */
    companion object {
        const val TAG = "SearchByDepartmentFragment"
        private const val BUNDLE_DEPARTMENT = "BUNDLE_DEPARTMENT"
        private const val BUNDLE_UNIQUE_VIEW_ID = "BUNDLE_UNIQUE_VIEW_ID"

        fun newInstance(category: Int, uniqueViewId: String): SearchByDepartmentFragment =
            SearchByDepartmentFragment().apply {
                arguments = bundleOf(
                    BUNDLE_DEPARTMENT to category,
                    BUNDLE_UNIQUE_VIEW_ID to uniqueViewId
                )
            }
    }

    /**
     * The subscription goes into searches, not into the disposables that text changes clear, so
     * typing after submitting does not cancel the result.
     */
    override fun freeSearch(searchTerm: String) {
        searches += dataSource
            .freeSearch(searchTerm, department)
            .uiSubscribe(
                {
                    onSearchResult(
                        it
                    )
                },
                { throwable: Throwable -> logError(throwable) }
            )
    }

    override fun onDestroyView() {
        // clear disposes any pending free search, so its result cannot touch views that are gone,
        // and leaves the container usable for a recreated view.
        searches.clear()
        super.onDestroyView()
    }

    /**
     * show=true tracks a RESULTS no-result for the term, fills the layout in the data source's
     * locale, swaps it in for the list and sends OnNoResults. show=false swaps back and sends
     * OnClearNoResults. A null term becomes an empty string.
     */
    private fun showNoResults(searchTerm: String?, show: Boolean) {
        if (show) {
            dataSource.dispatchNoResultsAction(
                searchTerm.orEmpty(),
                department,
                NoSearchResultAction.NoResultValue.RESULTS
            )
            noResultsTextLayout.show(searchTerm.orEmpty(), dataSource.getLocale())
            noResultsTextLayout.visible()
            searchModulesRecyclerView.gone()
            eventCallback?.invoke(OnNoResults())
        } else {
            noResultsTextLayout.gone()
            searchModulesRecyclerView.visible()
            eventCallback?.invoke(OnClearNoResults())
        }
    }
}
