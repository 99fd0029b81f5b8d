/*
 * Drives a search page that shows either suggestions for the typed text or default tag sections
 * followed by hot-search items. setSearchText and setGenderType store their input and call
 * loadData. loadData cancels any earlier load, tries suggestions first and falls back to tags,
 * then publishes the chosen list type through contentState. onItemClick reads that state to decide
 * which list a position refers to, emits a navigation or text-search action, and saves the item as
 * a recent search. The instance registers on EventBus at construction and unregisters in
 * onCleared.
 */
package com.raldeno.listingslice.search.viewmodels

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.combine
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.listingslice.R
import com.raldeno.listingslice.search.models.RecentlySearchModel
import com.raldeno.listingslice.search.models.SearchNavigationSource
import com.raldeno.listingslice.search.models.SearchSuggestionItemModel
import com.raldeno.listingslice.search.models.SearchSuggestionUIModel
import com.raldeno.listingslice.search.models.SearchTagHeaderModel
import com.raldeno.listingslice.search.models.SearchTagItemModel
import com.raldeno.listingslice.search.models.SearchTagUIModel
import com.raldeno.listingslice.search.models.SearchViewActionModel
import com.raldeno.listingslice.search.repos.RecentlySearchEvent
import com.raldeno.listingslice.search.repos.SearchPageRepository
import com.raldeno.pandakit.content.models.BWSearchModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchPageViewModel(searchRepo: SearchPageRepository) :
    ViewModel(), RecentlySearchEvent {

    private val repository = searchRepo

    /**
     * Lets only the latest load run; loadData cancels this job before starting another.
     */
    private var loadJob: Job? = null

    /**
     * Taken from accountRepo once at construction and changed afterwards only by setGenderType.
     */
    private var genderType: GenderType = accountRepo.genderType
    private var searchText = ""
    val searchModel = MutableLiveData<BWSearchModel?>()
    /**
     * Forces loadData to refetch tag sections even when the tags already have a value.
     */
    private var needsRefresh = false

    private val tagSections = MutableLiveData<List<SearchTagUIModel>>()
    internal val noResultsText = MutableLiveData<CharSequence?>(null)
    internal val viewActions = MutableLiveData<Event<SearchViewActionModel>>()
    /**
     * Stays Loading until the first load publishes Success or Failure.
     */
    internal val contentState = MutableLiveData<Result<SearchPageContentType>>(Result.Loading())
    internal val suggestions = MutableLiveData<List<SearchSuggestionUIModel>>()
    internal val tags by lazy {
        // Appends a header and the hot-search cells after the tag sections only when
        // cellItemsFor(genderType) returns items. For example, 2 sections plus 3 hot items give 6
        // entries: 2, a header, then 3. genderType is read each time the lambda runs.
        tagSections.combine(searchModel) { models: List<SearchTagUIModel>, hotSearch ->
            val cellItems = hotSearch?.hotSearch?.cellItemsFor(genderType).orEmpty()
            val all: List<SearchTagUIModel> = mutableListOf<SearchTagUIModel>().apply {
                addAll(models)
                if (cellItems.isNotEmpty()) {
                    val hotSearchTitle = localizedString(R.string.listing_search_hotsearch_title)
                    add(SearchTagHeaderModel(hotSearchTitle))
                    addAll(cellItems.map(::SearchTagItemModel))
                }
            }
            all
        }
    }

    init {
        // Lets onGenderChanged receive events; onCleared removes this registration.
        EventBus.register(RecentlySearchEvent::class, this)
    }

    fun loadData() {
        // Cancelling stops a slower response for older text from overwriting newer results; the
        // cancelled job ends in the CancellationException branch.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                // MINIMUM_TEXT_LENGTH is 1, so any non-empty text tries suggestions first; empty
                // text, or an empty suggestion list, falls through to tags.
                if (searchText.length >= MINIMUM_TEXT_LENGTH) {
                    // load suggestions data
                    val suggestions = repository.fetchSuggestions(searchText, genderType)
                    if (suggestions.isNotEmpty()) {
                        // The qualifier is needed because the local suggestions shadows the
                        // property.
                        this@SearchPageViewModel.suggestions.postValue(suggestions)
                        contentState.postValue(Result.Success(SearchPageContentType.SUGGESTIONS))
                        return@launch
                    }
                }
                // load default tags data
                val shouldReload = needsRefresh || getTags().value == null
                if (shouldReload) {
                    // viewModelScope runs on the main dispatcher, so setValue is allowed here.
                    tagSections.value = repository.loadTags(genderType)
                }
                contentState.postValue(Result.Success(SearchPageContentType.TAGS))
            } catch (e: CancellationException) {
                // ignore request
            } catch (e: Exception) {
                Logger.error("load data failure with ${e.localizedMessage}")
                // A null exception message becomes an empty failure string.
                contentState.postValue(Result.Failure(e.localizedMessage.orEmpty()))
            }
        }
    }

    fun showNoResultsMessage(searchText: String) {
        val head = localizedString(R.string.listing_noResultsFound)
        // Greys only the heading: with a 10-character heading, the span covers indices 0 to 9, and
        // the quoted search text on the next line keeps its default colour.
        val subHead = SpannableStringBuilder("$head\n“$searchText”")
        subHead.setSpan(
            ForegroundColorSpan(appConfig.context.getColor(R.color.text4)),
            0, head.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        noResultsText.postValue(subHead)
    }

    fun setSearchModel(searchModel: BWSearchModel?) {
        this.searchModel.value = searchModel
    }

    /**
     * Reload the data when the event concerns the current gender
     *
     * @param genderType the gender of the event
     */
    override fun onGenderChanged(genderType: GenderType) {
        // Events for any gender other than the current one are ignored.
        if (genderType != this.genderType) {
            return
        }
        // Mark the tags to be reloaded
        needsRefresh = true
        // If the text still yields suggestions, those are shown and the tags are not refetched on
        // this pass.
        loadData()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.unregister(RecentlySearchEvent::class, this)
    }

    fun clearRecentSearches() {
        // Clears recent searches for the current gender only.
        repository.recentlySearchRepository().clear(genderType)
    }

    fun onItemClick(position: Int) {
        // handle action click and generate actions
        val success = getContentState().value as? Result.Success<SearchPageContentType>
        when (success?.data) {
            SearchPageContentType.TAGS -> handleTagClick(position)
            SearchPageContentType.SUGGESTIONS -> handleSuggestionClick(position)
            else -> null
        }
    }

    private fun handleSuggestionClick(position: Int) {
        // An out-of-range position yields null; only suggestion items, not other entries, trigger
        // an action.
        val item = getSuggestions().value?.getOrNull(position)
        if (item is SearchSuggestionItemModel) {
            var action: SearchViewActionModel
            val repo = repository.recentlySearchRepository()
            val model = RecentlySearchModel(item)
            val navigation = model.navigation
            // With navigation, the action carries the SUGGESTION source and the item id; otherwise
            // it is a plain text search labelled CONTEXTUAL_SUGGESTION.
            action = if (navigation != null) {
                SearchViewActionModel.HandleNavigation(
                    navigation,
                    genderType,
                    item.text,
                    SearchNavigationSource.SUGGESTION,
                    item.id
                )
            } else {
                SearchViewActionModel.SearchText(item.text, SearchNavigationSource.CONTEXTUAL_SUGGESTION)
            }
            // The action is emitted before the item is saved as a recent search.
            viewActions.value = Event(action)
            // save into recent searches
            repo.save(model, genderType)
        }
    }

    private fun handleTagClick(position: Int) {
        val item = getTags().value?.getOrNull(position)
        // Header rows and out-of-range positions are ignored.
        if (item is SearchTagItemModel) {
            var action: SearchViewActionModel
            val repo = repository.recentlySearchRepository()
            val model = RecentlySearchModel(item)
            val navigation = model.navigation
            action = if (navigation != null) {
                // Unlike suggestions, tag navigation keeps the tag's own source and passes no id.
                SearchViewActionModel.HandleNavigation(
                    navigation,
                    genderType,
                    item.text,
                    item.source,
                    null
                )
            } else {
                SearchViewActionModel.SearchText(item.text, item.source)
            }
            viewActions.value = Event(action)
            // save into recent searches
            repo.save(model, genderType)
        }
    }

    fun setGenderType(genderType: GenderType) {
        // Reselecting the same gender skips a redundant load.
        if (this.genderType == genderType) return
        this.genderType = genderType
        loadData()
    }

    fun setSearchText(text: String) {
        // Identical non-empty text is skipped, but empty text always reloads, so clearing the
        // field twice still refreshes the tags.
        if (searchText.isNotEmpty() && searchText == text) return
        searchText = text
        // Clearing first keeps an old no-results message from showing beside new results.
        clearNoResultsText()
        loadData()
    }

    fun clearNoResultsText() {
        noResultsText.postValue(null)
    }

    /**
     * These getters expose the mutable fields as read-only LiveData.
     */
    fun getNoResultsText(): LiveData<CharSequence?> {
        return noResultsText
    }

    fun getContentState(): LiveData<Result<SearchPageContentType>> {
        return contentState
    }

    fun getSuggestions(): LiveData<List<SearchSuggestionUIModel>> {
        return suggestions
    }

    fun getTags(): LiveData<List<SearchTagUIModel>> {
        return tags
    }

    fun getViewActions(): LiveData<Event<SearchViewActionModel>> {
        return viewActions
    }

}
