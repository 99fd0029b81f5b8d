/*
 * Holds the discovery home screen's state: a nullable star header and the selected tab as Compose
 * State, with category and refresh results as LiveData. Construction runs load(), which fetches
 * the header and the omnibus contents on viewModelScope and turns the contents into CategoryItem
 * tabs. retry() runs the same load again, while refresh() refetches only the header and reports
 * its progress as Event-wrapped LoadState. The page feeds scroll and header-collapse values back
 * through the update methods, and expandHeader() emits the current tab as an Event.
 */
package com.raldeno.discoveryslice.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.utils.Color
import com.raldeno.discoveryslice.common.data.CategoryItem
import com.raldeno.discoveryslice.common.data.DiscoveryRepository
import com.raldeno.discoveryslice.common.data.HeaderWidget
import com.raldeno.discoveryslice.home.ui.StarHeaderUiState
import com.raldeno.pandakit.content.models.getSource
import com.raldeno.pandakit.uimodel.StarCardUiState
import kotlinx.coroutines.launch

/**
 * The discovery home: the star header from content, and the category tabs taken from the
 * categories of the omnibus contents, in their order.
 */
class DiscoveryHomeViewModel(private val repository: DiscoveryRepository) : ViewModel() {
    private val headerState = mutableStateOf<StarHeaderUiState?>(null)
    val starHeaderUiState: State<StarHeaderUiState?> = headerState

    private val tabPosition: MutableState<Int> = mutableIntStateOf(0)
    val selectedTabPosition: State<Int> = tabPosition

    /** True while the first (home) tab is selected. */
    val isHomeTabSelected: () -> Boolean = { tabPosition.value == 0 }

    /** Set when the page was opened from another tab, so it shows the first category again. */
    var isFromCrossFire: Boolean = false

    private val categoriesResult = MutableLiveData<Result<List<CategoryItem>>>()
    val categories: LiveData<Result<List<CategoryItem>>> = categoriesResult

    private val refreshResult = MutableLiveData<Event<LoadState>>()
    val refreshState: LiveData<Event<LoadState>> = refreshResult

    private val headerExpand = MutableLiveData<Event<Int>>()

    /** Asks the page to open the header, with the tab position it is asked for. */
    val headerExpandState: LiveData<Event<Int>> = headerExpand

    /** Scroll positions of the header's rows, kept across view recreation. */
    val scrollPositions = mutableMapOf<String, Pair<Int, Int>>()

    private var headerOffset = 0

    /**
     * The header counts as expanded only at offset 0, so any collapse, even 1 px, makes this
     * false.
     */
    val isHeaderExpanded: Boolean get() = headerOffset == 0

    var isScrolling = false
        private set

    /**
     * Loading starts on construction, so observers of categories get Loading first without calling
     * anything.
     */
    init {
        load()
    }

    fun selectTab(position: Int) {
        tabPosition.value = position
    }

    fun expandHeader() {
        // Carries the tab selected at call time, e.g. 2 when the third tab is selected.
        headerExpand.value = Event(tabPosition.value)
    }

    /** [offset] is how far the header is collapsed, in pixels. */
    fun updateHeaderExpandedState(offset: Int) {
        headerOffset = offset
    }

    fun updateScrollingState(scrolling: Boolean) {
        isScrolling = scrolling
    }

    fun refresh() {
        viewModelScope.launch {
            // Loading goes out before the fetch. A failing fetch then gives Error(e). A header
            // with a blank title clears the header but still reports NotLoading.
            refreshResult.value = Event(LoadState.Loading)
            refreshResult.value = Event(
                try {
                    headerState.value = repository.getHeader()?.toUiState()
                    LoadState.NotLoading(endOfPaginationReached = false)
                } catch (e: Exception) {
                    LoadState.Error(e)
                }
            )
        }
    }

    fun retry() = load()

    private fun load() {
        viewModelScope.launch {
            categoriesResult.value = Result.Loading()
            try {
                // A header failure becomes null here, so the categories still load; unlike in
                // refresh(), the header cannot make this load fail.
                headerState.value = runCatching { repository.getHeader()?.toUiState() }.getOrNull()
                // Only contents with a non-blank categoryId and category become tabs, one per
                // categoryId, keeping the first. For example, ids A, B, A give tabs A then B. A
                // null omnibus gives an empty Success.
                val categories = repository.getOmniBus()?.contents.orEmpty()
                    .filter { !it.categoryId.isNullOrBlank() && !it.category.isNullOrBlank() }
                    .distinctBy { it.categoryId }
                    .map {
                        CategoryItem(
                            id = it.categoryId.orEmpty(),
                            name = it.category.orEmpty(),
                            imageUrl = it.imageSet.cover.image?.url.orEmpty(),
                            title = it.category.orEmpty(),
                        )
                    }
                categoriesResult.value = Result.Success(categories)
            } catch (e: Exception) {
                Logger.error("Failed to load discovery categories", e)
                // Any exception from getOmniBus or the mapping ends here as a Failure carrying the
                // exception's message.
                categoriesResult.value = Result.Failure(e.message, e)
            }
        }
    }

    private fun HeaderWidget.toUiState(): StarHeaderUiState? {
        // A missing or blank title makes the whole header null, whatever its other fields hold.
        val titleText = title?.takeIf { it.isNotBlank() } ?: return null
        return StarHeaderUiState(
            title = titleText,
            titleColor = Color(titleColor, android.graphics.Color.BLACK),
            subtitle = subtitle.orEmpty(),
            subtitleColor = Color(subtitleColor, android.graphics.Color.DKGRAY),
            description = description.orEmpty(),
            descriptionColor = Color(descriptionColor, android.graphics.Color.DKGRAY),
            avatarUrl = avatar?.getSource().orEmpty(),
            bgImageUrl = media?.getSource().orEmpty(),
            ctaDeepLink = deepLink,
            cards = items.orEmpty().map { StarCardUiState(it.title.orEmpty(), it.media?.getSource().orEmpty(), it.deepLink) },
        )
    }
}
