/*
 * Builds and holds the state of the men's and women's home screens. currentContentFlow caches one
 * Pager per gender, and its paging source is given this view model. fetchContent turns the
 * gender's content pages into widgets through buildWidgets, which sends each custom component to a
 * parse method by type. Several parsers start background fetches (billboard, new-in brands,
 * stylist products, concierge spotlight, access POS) that write into LiveData or Compose state,
 * keyed by gender, deep link or title. Account, setting and dialog events arrive through EventBus:
 * init registers for them and onCleared unregisters. The companion's currGender is shared by every
 * instance and chooses the gender for most per-gender calls.
 */
package com.raldeno.homeslice.viewmodels

import android.util.SparseArray
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.PagingLoadStatus
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.throttle
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.compose.view.SearchBarUiState
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.content.BWComponent
import com.raldeno.appservice.content.BWCustom
import com.raldeno.appservice.content.BWEntry
import com.raldeno.appservice.content.BWList
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.message.AccessMessage
import com.raldeno.appservice.message.AccessMessageCode
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.Page
import com.raldeno.appservice.recommendation.SearchTermRecommendation
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.UserPreference
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.GenderFragmentAspect
import com.raldeno.homeslice.models.AccessBenefit
import com.raldeno.homeslice.models.AccessBenefitUiState
import com.raldeno.homeslice.models.BillboardItem
import com.raldeno.homeslice.models.BillboardUiState
import com.raldeno.homeslice.models.BillboardWidget
import com.raldeno.homeslice.models.BrandStoryWidget
import com.raldeno.homeslice.models.CellItem
import com.raldeno.homeslice.models.ConfigurableTab
import com.raldeno.homeslice.models.ConfigurableTabUiState
import com.raldeno.homeslice.models.DecorationWidget
import com.raldeno.homeslice.models.ExclusiveBrands
import com.raldeno.homeslice.models.ExclusiveBrandsUiState
import com.raldeno.homeslice.models.ExclusiveZoneItemUiState
import com.raldeno.homeslice.models.ExclusiveZoneUiState
import com.raldeno.homeslice.models.FashionConcierge
import com.raldeno.homeslice.models.FashionConciergeUiState
import com.raldeno.homeslice.models.HeroWidget
import com.raldeno.homeslice.models.HomeHeaderTheme
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.LocalDateTimeType
import com.raldeno.homeslice.models.MoreItem
import com.raldeno.homeslice.models.NewInUiState
import com.raldeno.homeslice.models.NewInWidget
import com.raldeno.homeslice.models.NewUserZoneWidget
import com.raldeno.homeslice.models.OperationWidget
import com.raldeno.homeslice.models.POSModel
import com.raldeno.homeslice.models.POSWidget
import com.raldeno.homeslice.models.RecommendationContentWidget
import com.raldeno.homeslice.models.RecommendationTitleWidget
import com.raldeno.homeslice.models.SpotlightItem
import com.raldeno.homeslice.models.StarWidget
import com.raldeno.homeslice.models.StylistWidget
import com.raldeno.homeslice.models.USPWidget
import com.raldeno.homeslice.models.components
import com.raldeno.homeslice.models.getContentCodeComponents
import com.raldeno.homeslice.models.items
import com.raldeno.homeslice.models.properties
import com.raldeno.homeslice.repos.BillboardRepository
import com.raldeno.homeslice.repos.fetchSpotlightItems
import com.raldeno.homeslice.repos.HomePagingSource
import com.raldeno.homeslice.repos.HomeRepository
import com.raldeno.pandakit.bottomnavigation.BottomNavRepository
import com.raldeno.pandakit.celebrity.CelebrityRepository
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.content.models.CampaignSkin
import com.raldeno.pandakit.content.models.LaunchBWCodes
import com.raldeno.pandakit.dialog.MainDialogHandler
import com.raldeno.pandakit.dialog.NotificationDialogHandler
import com.raldeno.pandakit.events.SettingEvent
import com.raldeno.pandakit.events.ShowDialogEvent
import com.raldeno.pandakit.navigations.BillboardCategoryParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.repos.AccessMessageRepository
import com.raldeno.pandakit.repos.BrandNewInRepository
import com.raldeno.pandakit.repos.CachedSpendLevelRepository
import com.raldeno.pandakit.repos.RecommendationRepository
import com.raldeno.pandakit.search.SearchRepository
import com.raldeno.pandakit.skin.AppSkin
import com.raldeno.pandakit.skin.AppSkinRepository
import com.raldeno.searchspotlight.tracking.SearchEntryPoint
import com.raldeno.pandakit.utils.CodeGuards
import com.raldeno.pandakit.utils.ListState
import com.raldeno.pandakit.utils.addIfNotNull
import com.raldeno.pandakit.utils.hasBirthday
import com.raldeno.pandakit.utils.isARDeepLink
import com.raldeno.pandakit.utils.isAccessUser
import com.raldeno.pandakit.utils.isPairRecommendationDeepLink
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Locale
import com.raldeno.homeslice.models.FashionRadarItem
import com.raldeno.homeslice.models.FashionRadarUiState
import com.raldeno.homeslice.models.FashionRadarWidget
import com.raldeno.homeslice.models.TodayFashionStrategy
import com.raldeno.homeslice.models.TodayFashionWidget
import com.raldeno.homeslice.models.parseDeepLink
import com.raldeno.homeslice.views.fashion.FashionRadarEvent
import com.raldeno.homeslice.views.fashion.TodayFashionEvent
import com.raldeno.homeslice.views.fashion.TodayFashionUiState
import com.raldeno.pandakit.navigations.ProductDetailParameter

/**
 * Handles the account, setting and dialog events it registers for on EventBus, and the
 * today-fashion and fashion-radar callbacks through its overrides. bottomNavRepo is not stored as
 * a property. It is only read while fields are set up and in init.
 */
class HomeViewModel(
    private val homeRepo: HomeRepository,
    private val recommendationRepo: RecommendationRepository,
    private val searchRepo: SearchRepository,
    private val msgRepo: AccessMessageRepository,
    private val billBoardRepo: BillboardRepository,
    private val brandNewInRepo: BrandNewInRepository,
    private val spendLevelRepo: CachedSpendLevelRepository,
    private val cachedContentRepo: CachedContentRepository,
    private val skinRepo: AppSkinRepository,
    private val celebrityRepo: CelebrityRepository,
    bottomNavRepo: BottomNavRepository
) : ViewModel(), AccountEvent, SettingEvent, ShowDialogEvent, TodayFashionEvent, FashionRadarEvent {

    val searchRepository: SearchRepository get() = searchRepo

    /** The promotion campaign running, tracked with the home page view. */
    val campaignId: String? get() = cachedContentRepo.promotionCampaign?.promotionId

    /**
     * Raised by one each time clearAllCaches runs. resetTrigger and resetCount() both hand out
     * this same state object.
     */
    private val resetCount = mutableIntStateOf(0)

    /** Changes each time all home content is dropped for a reload, so carousels start over. */
    fun resetTrigger(): State<Int> = resetCount

    val womenHomeLoadStatus = MutableLiveData<PagingLoadStatus<HomeWidget>>()
    val menHomeLoadStatus = MutableLiveData<PagingLoadStatus<HomeWidget>>()

    /** Why the home content is not shown: "loading unfinished", "empty content" or "loading fail"; null once shown. */
    val loadingStatus = MutableStateFlow<String?>(null)

    fun updateLoadingStatus(status: String?) {
        loadingStatus.value = status
    }

    /** The widgets loaded for [genderType]; GenderFragmentAspect maps their titles first. */
    fun loadMoreProducts(genderType: GenderType, result: List<HomeWidget>) {
        GenderFragmentAspect.aspectOf().loadMoreProducts(genderType, result)
        // A new mutable copy is stored, so later edits to the page's contents do not touch the
        // caller's list. Its size is the offset firstVisibleRecommendationId uses to locate
        // recommendations.
        pageData(genderType).contents = result.toMutableList()
    }

    /**
     * One job per gender. fetchBillboardCategories cancels the stored job before it launches a new
     * one.
     */
    private val billboardJobs = mutableMapOf<GenderType, Job>()

    var currentSearchLabel: String? = null

    /**
     * The coroutine that rotates the search bar labels. restartSearchBarLabels replaces it, and
     * showSkinTip cancels it.
     */
    private var searchLabelJob: Job? = null

    /**
     * eventFlow is an alias of this flow.
     */
    val unitEvents: SharedFlow<Unit> = bottomNavRepo.getEventsFlow()
    val skinFlow: StateFlow<AppSkin> = skinRepo.skinFlow

    /**
     * Kept as Any? so that HomeHeaderTheme.from gets the background unchanged, while
     * headerVibeImage keeps it only when it is a String. The upstream stays collected for 5 s
     * after the last subscriber leaves, and the value is null before the first emission.
     */
    val campaignBgFlow: StateFlow<Any?> = cachedContentRepo.campaignSkinFlow.map<CampaignSkin, Any?> { it.homeBackground }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The campaign color wins whenever it is set, and the skin's color is only a fallback. For
     * example, a campaign color of null with a skin color set gives the skin color. Both set gives
     * the campaign color. Neither set gives null.
     */
    val campaignColorFlow: StateFlow<Color?> = combine(
        skinFlow.map { skin -> skin.themeColor?.let { Color(it) } },
        cachedContentRepo.campaignSkinFlow.map { it.themeColor }
    ) { skinColor, campaignColor -> campaignColor ?: skinColor }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Starts as Default. searchBarState sets its last flag whenever the theme is anything other
     * than Default.
     */
    val headerThemeFlow: StateFlow<HomeHeaderTheme> = campaignBgFlow.map { HomeHeaderTheme.from(it) }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), HomeHeaderTheme.Default
    )

    private val searchTermFlow = MutableStateFlow<SearchTermRecommendation?>(null)
    /**
     * Holds the labels the search bar rotates through: the recommended term first, if there is
     * one, then the search model's placeholders.
     */
    private val dismissedRecommendations = MutableStateFlow<List<String>>(emptyList())
    /**
     * Starts fully opaque. setAppBarAlpha feeds it into searchBarState.
     */
    private val appBarAlpha = MutableStateFlow(1f)

    /**
     * Starts as the pair (null, null). observeSearchBarLabels collects it for as long as
     * viewModelScope lives, which keeps it subscribed.
     */
    private val searchLabelPairFlow = cachedContentRepo.searchModelFlow.combine(
        searchTermFlow
    ) { searchModel, searchTerm -> searchModel to searchTerm }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null to null)

    /**
     * Index into the label list. Each restart sets it back to 0, and the rotation advances it
     * modulo the list size.
     */
    private val searchLabelIndexFlow = MutableStateFlow(0)

    /**
     * Null until all four sources have emitted once. Any change in theme, alpha, index or labels
     * produces a new SearchBarUiState.
     */
    val searchBarState: StateFlow<SearchBarUiState?> = combine(
        headerThemeFlow,
        appBarAlpha,
        searchLabelIndexFlow,
        dismissedRecommendations
    ) { theme, alpha, index, labels ->
        SearchBarUiState(labels, index, alpha, theme != HomeHeaderTheme.Default)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Posted by onChangeGender only when the gender actually changes.
     */
    val genderResultLiveData = MutableLiveData<Event<Result<GenderType>>>()
    /**
     * Both genders start as true. flipGenderScrollFlag can only set them to false.
     */
    val scrollFlags: MutableMap<GenderType, Boolean> =
        mutableMapOf(GenderType.MAN to true, GenderType.WOMAN to true)
    /**
     * One alpha per gender, each starting at 0.
     */
    val genderAlphaMap: Map<GenderType, MutableLiveData<Float>> =
        mapOf(GenderType.MAN to MutableLiveData(0f), GenderType.WOMAN to MutableLiveData(0f))
    /**
     * Shared by both genders, so the stylist fetch that finishes last decides what observers see.
     */
    val stylistLiveData: MutableLiveData<Result<StylistWidget>> by lazy { MutableLiveData<Result<StylistWidget>>() }
    /**
     * Keyed by the concierge deep link returned by appendCurGender. An entry is added before its
     * fetch finishes and is dropped only by clearDetailCaches.
     */
    private val spotlightStates =
        mutableMapOf<String, MutableState<Result<List<SpotlightItem>>>>()

    // Main dialog events
    private val mainDialogLiveData = MutableLiveData<Event<MainDialogHandler>>()
    /**
     * A read-only view of the same LiveData object. Nothing is copied.
     */
    val mainDialogEvent = mainDialogLiveData as LiveData<Event<MainDialogHandler>>
    private var loginBarLiveData = MutableLiveData<Event<Boolean>>()
    /**
     * The setter is private, so only this class can replace it. emitLoginBarEvent posts a new
     * Event(true) each time.
     */
    var loginBarEvent = loginBarLiveData as LiveData<Event<Boolean>>
        private set
    /**
     * Always 0.
     */
    val titleHeight: Int by lazy { 0 }

    // List state event
    private val listStateLiveData = MutableLiveData<Event<ListState>>()
    /**
     * Posted by emitPageData with the list state saved for the gender.
     */
    val listStateEvent = listStateLiveData as LiveData<Event<ListState>>

    val isSearchVisible = mutableStateOf(true)
    private val headerRectState = mutableStateOf<Rect?>(null)
    val headerRect = headerRectState as State<Rect?>
    /**
     * Raised by incrementSearchCounter. parseExclusiveZone copies its value into each zone it
     * builds.
     */
    val tabIndexState = mutableIntStateOf(0)
    /**
     * Turns the comma-separated set and product ids into sets and asks the search repository for
     * matching summaries, passing DEFAULT_IMAGES_SIZE as the first argument. Each summary is
     * wrapped in a ProductDetail, keeping the repository's order. An empty result gives an empty
     * list. Exceptions from the repository propagate, and every caller catches them.
     */
    private suspend fun fetchDataByIds(
        gender: GenderType,
        sets: String? = null,
        products: String? = null
    ): ArrayList<ProductDetail> {
        val details = ArrayList<ProductDetail>()
        val summaries = searchRepo.fetchProductsByParameters(
            DEFAULT_IMAGES_SIZE,
            gender,
            setIds = parseIds(sets),
            productIds = parseIds(products)
        )
        if (summaries.isNotEmpty()) {
            summaries.forEach { details.add(ProductDetail(it)) }
        }
        return details
    }

    /**
     * The first value is computed while the object is being built, so whether the notice shows
     * depends on the signed-in user at that moment.
     */
    private val searchLabelLiveData = MutableLiveData<String?>(loginNoticeBarTitle())
    val searchLabelEvent = searchLabelLiveData as LiveData<String?>

    /**
     * One PageData per gender, created on first request. clearAllCaches empties this map, so a
     * PageData or LiveData fetched earlier is no longer the one pageData returns afterwards.
     */
    private val pageDataMap = mutableMapOf<GenderType, PageData>()
    /**
     * Created on demand with an empty list. clearAllCaches does not empty this map.
     */
    private val posLiveDataMap = mutableMapOf<GenderType, MutableLiveData<List<POSModel>>>()

    /**
     * Built only on first use, by onUserPreferencesDidFetch. The action it wraps ignores its Unit
     * argument.
     */
    private val throttledActionLazy = lazy {
        throttle(0L, viewModelScope, 3000L) { _: Unit -> }
    }

    private val throttledAction by throttledActionLazy

    /**
     * Updated by updateScrollOffset with the index of the first visible item.
     */
    private val firstVisibleFlow = MutableStateFlow(0)
    val scrollOffsetFlow = MutableStateFlow(0)

    /**
     * True only when both the first visible index and the scroll offset are 0. Until then it stays
     * at its false initial value, so init shows the bottom navigation.
     */
    private val reachTopFlow = firstVisibleFlow.combine(
        scrollOffsetFlow
    ) { offset, scrollOffset -> offset == 0 && scrollOffset == 0 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Keeps each gender's pager flow, so repeated currentContentFlow calls share one cached stream
     * until clearAllCaches drops them.
     */
    private val contentFlowMap = mutableMapOf<GenderType, Flow<PagingData<HomeWidget>>>()

    /**
     * Starts as true when the unlimited-greeting guard is on, or when the greeting date check
     * finds it has not been shown today.
     */
    private val dailyGreetingFlowInternal = MutableStateFlow(
        CodeGuards.UNLIMITED_DAILY_GREETING.isEnabled || homeRepo.isNotShownToday(LocalDateTimeType.DAILY_GREETING)
    )

    /**
     * The skin dailyGreetingFlow saw last. It starts as the current skin, so the first emission
     * does not count as a skin change.
     */
    private var skinApplied: AppSkin? = skinFlow.value

    /**
     * The transform has side effects. A visible result stores the greeting date, and a hidden
     * result calls hideGreeting. skinFlow is read here but is not a source, so a skin change is
     * only noticed on the next emission of login, greeting-enabled or shouldShow. Example: logged
     * in, enabled, a non-default skin that has not changed, and shouldShow true gives true.
     */
    val dailyGreetingFlow = combine(
        accountRepo.userFlow.map { it != null },
        celebrityRepo.greetingEnabledFlow,
        dailyGreetingFlowInternal
    ) { isLoggedIn, isGreetingEnabled, shouldShow ->
        // The greeting stays hidden when the skin has just changed.
        val isSkinChanged = skinApplied != skinFlow.value
        skinApplied = skinFlow.value
        // The greeting needs a skin other than AppSkin.DEFAULT.
        val hasSkin = skinFlow.value.let { it != null && it != AppSkin.DEFAULT }
        val visible = isLoggedIn && isGreetingEnabled && hasSkin && !isSkinChanged && shouldShow
        // hideGreeting reads dailyGreetingFlow.value, which at this point is still the previous
        // result. So the internal flag is only cleared when the greeting was showing before.
        if (visible) {
            onDailyGreetingShown()
        } else {
            hideGreeting()
        }
        visible
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Starts at 1. setTabStatus is its only writer.
     */
    private val tabCounterFlow = MutableStateFlow(1)
    val tabStatusFlow = tabCounterFlow.asStateFlow()

    /**
     * removeRecommendationItem replaces this set with an extended copy, so the StateFlow sees a
     * different value and emits.
     */
    val excludedIds = MutableStateFlow<Set<String>>(LinkedHashSet())

    val sectionIndexes = mutableMapOf<String, Int>()

    // skin tip visibility
    val skinTipVisible = mutableStateOf(homeRepo.isTooltipDisplayed(HomeTooltip.SKIN))

    // Tooltip currently shown on the home page.
    private val tooltipFlowInternal = MutableStateFlow<HomeTooltip?>(homeRepo.takeNextTooltip(isSkinTipEnabled()))
    /**
     * takeNextTooltip is asked once, while the object is being built, whether the skin tip is
     * enabled. Afterwards only clearTooltip writes here, always setting null, and showSkinTip
     * calls it.
     */
    val tooltipFlow = tooltipFlowInternal.asStateFlow()

    /**
     * Kotlin runs field initializers and init blocks in the order they appear. Fields declared
     * below this block, such as the fashion state maps and the greeting stage, are not set up yet
     * while it runs. Code started here must not reach them before init returns.
     */
    init {
        EventBus.register(AccountEvent::class, this)
        EventBus.register(SettingEvent::class, this)
        EventBus.register(ShowDialogEvent::class, this)

        // Fetch the initial search term
        fetchSearchTerm()
        observeSearchBarLabels()

        observeUserBenefits()

        viewModelScope.launch {
            // The bottom navigation shows whenever the list is not at its very top.
            reachTopFlow.collectLatest { bottomNavRepo.setShowing(!it) }
        }
    }

    /**
     * Stops the label rotation and leaves the index where it was. The rotation only starts again
     * on the next restartSearchBarLabels call.
     */
    fun showSkinTip() {
        searchLabelJob?.cancel()
        skinTipVisible.value = true
        clearTooltip()
    }

    fun clearTooltip() {
        tooltipFlowInternal.value = null
    }

    fun isSkinTipEnabled() = skinRepo.isSkinTipEnabled

    /**
     * Fetches a fresh term from the recommendation repository. fetchSearchTerm reads the cached
     * one instead. Both write searchTermFlow, which rebuilds the label list through
     * observeSearchBarLabels.
     */
    fun refreshSearchTerm() {
        viewModelScope.launch {
            searchTermFlow.value = recommendationRepo.fetchSearchTerm()
        }
    }

    private fun fetchSearchTerm() {
        viewModelScope.launch {
            searchTermFlow.value = recommendationRepo.getCachedSearchTerm()
        }
    }

    /**
     * Each new (search model, term) pair replaces the labels and restarts the rotation at index 0.
     * Example: term "coats" with placeholders ["bags", "shoes"] gives ["coats", "bags", "shoes"].
     * A null term gives just the placeholders.
     */
    private fun observeSearchBarLabels() {
        viewModelScope.launch {
            searchLabelPairFlow.collect { (searchModel, searchTerm) ->
                dismissedRecommendations.value =
                    listOfNotNull(searchTerm?.term) + searchModel?.placeholders.orEmpty()
                restartSearchBarLabels()
            }
        }
    }

    /**
     * The first emission is skipped. After that, only users with non-null benefits trigger the
     * login bar event. collectLatest drops any pending handling when a newer user arrives.
     */
    private fun observeUserBenefits() {
        viewModelScope.launch {
            accountRepo.userFlow
                .drop(1)
                .mapNotNull { it?.benefits }
                .collectLatest { emitLoginBarEvent() }
        }
    }

    /**
     * The label count is read once, when the rotation starts. A later change to the labels needs a
     * new call to take effect. Example with 3 labels: every 3.2 s the index goes 0, 1, 2, 0, and
     * so on. With 0 or 1 labels the loop never runs, and the index stays at 0.
     */
    fun restartSearchBarLabels() {
        searchLabelJob?.cancel()
        searchLabelIndexFlow.value = 0
        searchLabelJob = viewModelScope.launch {
            val labelsSize = dismissedRecommendations.value.size
            // Rotate through the labels while there is more than one.
            while (labelsSize > 1) {
                delay(3200L)
                searchLabelIndexFlow.value = (searchLabelIndexFlow.value + 1) % labelsSize
            }
        }
    }

    fun resetCelebrity() {
        celebrityRepo.reset()
    }

    /**
     * Suspends the caller for 6 s. If the caller is cancelled during the wait, the greeting is not
     * hidden.
     */
    suspend fun delayHideGreeting() {
        delay(6000L)
        hideGreeting()
    }

    /**
     * Writes false only when the greeting is currently published as visible. Setting the same
     * value again on a StateFlow causes no emission.
     */
    fun hideGreeting() {
        if (dailyGreetingFlow.value) {
            dailyGreetingFlowInternal.value = false
        }
    }

    /**
     * Stored under the same DAILY_GREETING key that the initial value of dailyGreetingFlowInternal
     * checks with isNotShownToday.
     */
    private fun onDailyGreetingShown() {
        homeRepo.saveLocalDateTime(LocalDateTimeType.DAILY_GREETING, true)
    }

    /**
     * Hides the notice at once and stores the date under the key that loginNoticeBarTitle checks.
     */
    fun clearLoginNotice() {
        searchLabelLiveData.value = null
        homeRepo.saveLocalDateTime(LocalDateTimeType.LOGIN_NOTICE_BAR)
    }

    /**
     * A notice is shown only to a signed-in user whose email is null or blank, and only when the
     * date check for LOGIN_NOTICE_BAR passes. The text comes from the cached content.
     */
    private fun loginNoticeBarTitle(): String? {
        val user = accountRepo.user
        val showNotice = user != null && user.email.isNullOrBlank()
        return if (showNotice && homeRepo.isNotShownToday(LocalDateTimeType.LOGIN_NOTICE_BAR)) {
            cachedContentRepo.getText(LaunchBWCodes.LOGIN_NOTICE_BAR_TITLE)
        } else {
            null
        }
    }

    /**
     * Exceptions from the content request propagate. Building the widgets starts background
     * fetches, and they keep running after this returns.
     */
    suspend fun fetchContent(genderType: GenderType): List<HomeWidget> {
        val pages: Page<BWEntry> = homeRepo.searchGenderContents(genderType)
        val list = buildWidgets(pages, genderType)
        list.forEach(::publishFashionState)
        return list
    }

    /**
     * Keyed by widget title, with a null title stored as the empty string, so two widgets with the
     * same title share one state.
     */
    private val todayFashionStates = mutableMapOf<String, MutableLiveData<TodayFashionUiState>>()
    private val fashionRadarStates = mutableMapOf<String, MutableLiveData<FashionRadarUiState>>()
    /**
     * Analytics keys of strategies whose image load has started. Keys are never removed, so each
     * strategy is loaded at most once per view model, even after a failure.
     */
    private val loadingStrategies = mutableSetOf<String>()

    /**
     * Uses postValue, so the new state reaches observers later on the main thread. The radar state
     * starts with no selection and empty extra data.
     */
    private fun publishFashionState(widget: HomeWidget) {
        when (widget) {
            is TodayFashionWidget -> todayFashionStates.getOrPut(widget.title.orEmpty()) { MutableLiveData() }
                .postValue(TodayFashionUiState(widget.title, widget.items))
            is FashionRadarWidget -> fashionRadarStates.getOrPut(widget.title.orEmpty()) { MutableLiveData() }
                .postValue(
                    FashionRadarUiState(
                        widget.radarKey, widget.gender, widget.title.orEmpty(), null,
                        widget.items.orEmpty(), emptyList(), emptyMap()
                    )
                )
            else -> Unit
        }
    }

    /**
     * Null until a today-fashion widget with this title has been published.
     */
    fun getTodayFashionUiStateFlow(widgetTitle: String?): LiveData<TodayFashionUiState>? =
        todayFashionStates[widgetTitle.orEmpty()]

    /**
     * Null until a radar widget with this title has been published or onUiStateChanged has stored
     * one.
     */
    fun getFashionRadarUiState(title: String?): LiveData<FashionRadarUiState>? = fashionRadarStates[title.orEmpty()]

    /**
     * Searches every today-fashion state for the first item carrying an equal strategy and opens
     * it. If no item matches, nothing happens.
     */
    override fun onStrategyClick(strategy: TodayFashionStrategy) {
        todayFashionStates.values.firstNotNullOfOrNull { state ->
            state.value?.items?.firstOrNull { it.strategy == strategy }
        }?.open()
    }

    /** Takes the strategy's image from its first product, once per strategy. */
    override fun loadStrategy(strategy: TodayFashionStrategy) {
        // A strategy with null or empty productIds loads nothing. If add returns false, a load for
        // this key has already started.
        val ids = strategy.productIds?.takeIf { it.isNotEmpty() } ?: return
        if (!loadingStrategies.add(strategy.analyticsKey)) return
        viewModelScope.launch {
            val image = try {
                // The ids are joined with commas and split again by parseIds. Only the first
                // returned product's image is used.
                fetchDataByIds(strategy.gender, products = ids.joinToString(",")).firstOrNull()?.imageUrl
            } catch (e: Exception) {
                Logger.error("Fail to load today fashion strategy", e)
                null
            } ?: return@launch
            // Every today-fashion state holding this strategy gets a copy in which that strategy
            // carries the new image. Other items are left unchanged.
            todayFashionStates.values.forEach { state ->
                val current = state.value ?: return@forEach
                if (current.items.any { it.strategy == strategy }) {
                    state.value = current.copy(items = current.items.map {
                        if (it.strategy == strategy) it.copy(strategy = strategy.copy(image = image)) else it
                    })
                }
            }
        }
    }

    /**
     * Opens product detail when a product id is given and the strategy is not an operation.
     * Otherwise the deep link is handled with the item title, and a null deep link does nothing.
     */
    override fun onClickFashionRadarItem(item: FashionRadarItem, gender: GenderType, productId: String?) {
        val deepLink = item.strategy.deepLink
        if (productId != null && !item.strategy.isOperation) {
            Navigator.navigator.navigate(getPageName(R.string.page_product_detail), ProductDetailParameter(productId))
        } else {
            deepLink?.parseDeepLink(item.title)
        }
    }

    override fun onUiStateChanged(uiState: FashionRadarUiState) {
        // Creates the holder if it is missing, so getFashionRadarUiState returns this state
        // afterwards. The value is set synchronously, so this must run on the main thread.
        fashionRadarStates.getOrPut(uiState.title) { MutableLiveData() }.value = uiState
    }

    fun billboardLiveData(genderType: GenderType): MutableLiveData<BillboardUiState> =
        pageData(genderType).billboardUiState

    fun newInLiveData(genderType: GenderType): MutableLiveData<NewInUiState> =
        pageData(genderType).newInUiState

    fun getNewInLiveData(genderType: GenderType): LiveData<NewInUiState> = newInLiveData(genderType)

    /** The gender whose home is shown; its key scopes the saved new-in scroll positions. */
    fun getHomeNewInState(): GenderType = currGender

    fun posLiveData(genderType: GenderType): MutableLiveData<List<POSModel>> =
        posLiveDataMap.getOrPut(genderType) { MutableLiveData(emptyList()) }

    fun pageData(genderType: GenderType): PageData =
        pageDataMap.getOrPut(genderType) { PageData() }

    /**
     * The first call for a gender publishes a loading state with skeleton items, built from the
     * widget. The job then fetches recommended category ids, loads the billboard items for them
     * and publishes them with loading off. Exceptions are logged, and the state is left as it was.
     */
    private fun fetchBillboardCategories(gender: GenderType, widget: BillboardWidget?) {
        if (widget == null) return
        if (billboardLiveData(gender).value == null) {
            billboardLiveData(gender).value = BillboardUiState(
                gender, widget.title.orEmpty(), widget.deepLink,
                widget.indicatorUiState(),
                true, billboardItemsSkeleton
            )
        }
        // Each gender has its own job, so starting a fetch cancels only a fetch still running for
        // the same gender.
        billboardJobs[gender]?.cancel()
        billboardJobs[gender] = viewModelScope.launch {
            try {
                val billboardIds = recommendationRepo.fetchCategoryRecommendation(gender).categories
                    ?.map { it.id.toString() }
                    ?.takeIf { it.isNotEmpty() }
                // Non-null only when there were category ids, at least one item converted, and a
                // current state existed to copy.
                val updated = billboardIds?.let { ids ->
                    billBoardRepo.fetchItemsByCategories(gender, categoryIds = ids)
                        .mapNotNull { BillboardItem.fromMarketing(it) }
                        .takeIf { it.isNotEmpty() }
                        ?.let { items ->
                            billboardLiveData(gender).value?.copy(isLoading = false, items = items)?.let {
                                billboardLiveData(gender).value = it
                            }
                        }
                }
                // Fall back to the skeleton items when nothing could be loaded.
                if (updated == null) {
                    billboardLiveData(gender).value
                        ?.copy(isLoading = true, items = billboardItemsSkeleton)
                        ?.let { billboardLiveData(gender).value = it }
                }
            } catch (ex: Exception) {
                Logger.error("Fetch billboard categories in home page error.", ex)
            }
        }
    }

    /**
     * Only the current gender's recommendations are searched. The id is added to excludedIds only
     * when something was actually removed.
     */
    fun removeRecommendationItem(productId: String) {
        val removed = pageData(currGender).recommendations.removeIf {
            it is RecommendationContentWidget && it.productDetail.summary?.id == productId
        }
        if (removed) {
            excludedIds.value = excludedIds.value.toMutableSet().apply { add(productId) }
        }
    }

    /**
     * Positions count the content widgets first and the recommendations after them. Example: with
     * 5 content widgets and the range 3..7, positions 3 and 4 map to indexes -2 and -1 and find
     * nothing, while position 5 maps to recommendation 0. Returns the first content recommendation
     * found. Returns null when none is found or when first is greater than last.
     */
    fun firstVisibleRecommendationId(
        firstCompletelyVisibleItemPosition: Int,
        lastCompletelyVisibleItemPosition: Int
    ): String? {
        for (position in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
            val data = pageData(currGender)
            val widget = data.recommendations.getOrNull(position - data.contents.size)
            if (widget is RecommendationContentWidget) {
                return widget.productDetail.summary?.id
            }
        }
        return null
    }

    fun setTabStatus(status: Int) {
        tabCounterFlow.value = status
    }

    fun emitPageData(genderType: GenderType) {
        // Posts the list state saved for the gender by saveListState.
        listStateLiveData.value = Event(pageData(genderType).listState)
    }

    fun saveListState(genderType: GenderType, position: Int, offsetY: Int = 0) {
        pageData(genderType).listState = ListState(position, offsetY)
    }

    /**
     * onUpdate runs only when the index changes, and it runs before the flow is updated. That new
     * value also recomputes reachTopFlow.
     */
    fun updateScrollOffset(offset: Int, onUpdate: () -> Unit) {
        if (firstVisibleFlow.value != offset) {
            onUpdate()
        }
        firstVisibleFlow.value = offset
    }

    /**
     * Both aliases return the same state object as resetTrigger.
     */
    fun resetCount(): State<Int> = resetTrigger()

    fun headerTheme(): StateFlow<HomeHeaderTheme> = headerThemeFlow

    /** Screen area in which home modules count as seen. */
    fun impressionBounds(): State<Rect?> = headerRect

    /**
     * Both impressionBounds and this method return the rectangle set by setHeroRect.
     */
    fun getImpressionRect(): State<Rect?> = headerRect

    fun setHeroRect(rect: Rect) {
        headerRectState.value = rect
    }

    fun setAppBarAlpha(alpha: Float) {
        appBarAlpha.value = alpha
    }

    /**
     * Only zones built after this call pick up the new index. Zones already built keep theirs.
     */
    fun incrementSearchCounter() {
        tabIndexState.intValue = tabIndexState.intValue + 1
    }

    fun emitLoginBarEvent() {
        // A new Event is wrapped each time, so repeated true values still reach observers.
        loginBarLiveData.value = Event(true)
    }

    override fun showMainDialog(model: MainDialogHandler) {
        mainDialogLiveData.value = Event(model)
    }

    /**
     * Clears the current gender's flag only when the change starts above the first visible
     * position, with a null position treated as 0. The other gender's flag is always cleared.
     * Example: positionStart 2 and first visible 5 set the current gender's flag to false.
     */
    fun flipGenderScrollFlag(positionStart: Int, firstVisiblePosition: Int?) {
        if (positionStart < (firstVisiblePosition ?: 0)) {
            scrollFlags[currGender] = false
        }
        val otherGender = if (currGender == GenderType.MAN) GenderType.WOMAN else GenderType.MAN
        scrollFlags[otherGender] = false
    }

    /**
     * Writes the shared companion gender, so every caller of currGender sees the switch. Choosing
     * the gender already selected does nothing.
     */
    override fun onChangeGender(source: SettingEvent.Source, genderType: GenderType) {
        if (currGender != genderType) {
            currGender = genderType
            genderResultLiveData.value = Event(Result.Success(genderType))
        }
    }

    private fun instantiateAccessBenefit(item: AccessBenefit, modelType: GenderType) =
        AccessBenefitUiState.fromBenefit(item, modelType, spendLevelRepo.spendLevelFlow)

    override fun onUserDidLogin(user: User) {
        refreshSearchTerm()
    }

    /**
     * The locale changed, so the search term is fetched again and the concierge spotlight states
     * are dropped, making the next parse refetch them.
     */
    override fun onUpdateSettings(source: SettingEvent.Source, locale: Locale) {
        refreshSearchTerm()
        clearDetailCaches()
        emitLoginBarEvent()
    }

    override fun onUserProfileAndBenefitsDidFetch() {
        // Recomputes the notice now that the profile, and so the email, is loaded.
        searchLabelLiveData.value = loginNoticeBarTitle()
    }

    override fun onUserDidLogout() {
        refreshSearchTerm()
        clearDetailCaches()
    }

    /**
     * Only the current gender's POS list is filtered, dropping birthday-capture items while
     * hasBirthday is true. A null list is left alone.
     */
    override fun onUserDidUpdate(user: User) {
        posLiveData(currGender).value?.let { list ->
            posLiveData(currGender).value = list.filterNot {
                it.accessType == AccessMessage.AccessType.BIRTHDAY_CAPTURE && hasBirthday
            }
        }
        emitLoginBarEvent()
    }

    override fun onUserPreferencesDidFetch(preferences: List<UserPreference>) {
        throttledAction(Unit)
    }

    override fun onUserPreferenceDidUpdate(preference: UserPreference) {
        emitLoginBarEvent()
        // The search term is refreshed only when the updated preference has the RECOMMENDATIONS
        // code, compared case-insensitively.
        if (preference.code.equals(UserPreference.Code.RECOMMENDATIONS.toString(), ignoreCase = true)) {
            refreshSearchTerm()
        }
    }

    /**
     * currGender lives in the companion and outlives this instance, so it is set back to the
     * account's selected gender.
     */
    override fun onCleared() {
        super.onCleared()
        clearAllCaches()
        EventBus.unregister(AccountEvent::class, this)
        EventBus.unregister(SettingEvent::class, this)
        EventBus.unregister(ShowDialogEvent::class, this)
        currGender = accountRepo.selectedGender
    }

    /**
     * A null input gives null. Blank entries are dropped, but entries are not trimmed. Example:
     * "a, ,b" gives {"a", "b"}, while "a, b" gives {"a", " b"}.
     */
    private fun parseIds(ids: String?): Set<String>? =
        ids?.split(",")?.filter { it.isNotEmpty() && it.isNotBlank() }?.toSet()

    /**
     * Returns null when the widget has no items or conversion throws. Otherwise it keeps at most
     * the first three items.
     */
    private fun parseUsp(item: BWCustom): USPWidget? {
        try {
            val usp = item.convert(USPWidget::class)
                ?.takeIf { !it.items.isNullOrEmpty() }
                ?.let { it.copy(items = (it.items ?: emptyList()).take(3).toMutableList()) }
            return usp
        } catch (ex: Exception) {
            Logger.error("Parse USP widget in home page error.", ex)
        }
        return null
    }

    /**
     * Sets the gender. Returns null when there are no heroes or conversion throws.
     */
    private fun parseHero(item: BWCustom?, modelType: GenderType) = try {
        item?.convert(HeroWidget::class)
            ?.copy(gender = modelType)?.takeUnless { it.heros.isNullOrEmpty() }
    } catch (ex: Exception) {
        Logger.error("Parse hero widget in home page error.", ex)
        null
    }

    /**
     * Sets the gender. Returns null when there are no items or conversion throws.
     */
    private fun parseOperation(item: BWCustom?, modelType: GenderType) = try {
        item?.convert(OperationWidget::class)
            ?.copy(gender = modelType)?.takeUnless { it.items.isNullOrEmpty() }
    } catch (ex: Exception) {
        Logger.error("Parse operation widget in home page error.", ex)
        null
    }

    /**
     * A state without brand data is published first, then the brand fetch replaces it. If that
     * fetch fails, the first state stays.
     */
    private fun parseNewIn(item: BWCustom?, modelType: GenderType) = try {
        item?.convert(NewInWidget::class)?.copy(gender = modelType)?.also {
            newInLiveData(modelType).value = NewInUiState(modelType, it)
            fetchBrandNewInData(modelType, it)
        }
    } catch (ex: Exception) {
        Logger.error("Parse new in widget in home page error.", ex)
        null
    }

    private fun fetchBrandNewInData(gender: GenderType, widget: NewInWidget) {
        viewModelScope.launch {
            try {
                val res = brandNewInRepo.fetchBrandRecommendation(gender)
                newInLiveData(gender).value = NewInUiState(gender, widget, res)
            } catch (ex: Exception) {
                Logger.error("Fetch recommend brands in HomePage error", ex)
            }
        }
    }

    /**
     * Takes the gender from the companion's currGender at parse time, not from the gender being
     * built.
     */
    private fun parseStar(item: BWCustom?) = try {
        item?.convert(StarWidget::class)?.copy(genderType = currGender)
    } catch (ex: Exception) {
        Logger.error("Parse star widget in home page error.", ex)
        null
    }

    /**
     * Stylist widgets whose deep link is an AR link are dropped before any product fetch starts.
     */
    private fun parseStylist(item: BWCustom?, modelType: GenderType) = try {
        item?.convert(StylistWidget::class)?.copy(gender = modelType)
            ?.takeUnless { it.deepLink?.isARDeepLink() == true }
            ?.also {
                fetchStylistData(modelType, it)
            }
    } catch (ex: Exception) {
        Logger.error("Parse stylist widget in home page error.", ex)
        null
    }

    /**
     * A widget without productIds triggers no fetch and leaves stylistLiveData unchanged. On
     * success the widget's items are replaced before it is published. On failure the product id
     * string is published as the failure.
     */
    private fun fetchStylistData(gender: GenderType, widget: StylistWidget) {
        val products = widget.productIds ?: return
        viewModelScope.launch {
            val liveData = stylistLiveData
            try {
                val details = fetchDataByIds(gender, products = products)
                widget.items = details
                liveData.value = Result.Success(widget)
            } catch (ex: Exception) {
                Logger.debug("Fetch stylist data error.", ex)
                liveData.value = Result.Failure(products)
            }
        }
    }

    /**
     * The title comes from the TITLE component and the cells from the list under the brand-story
     * key. Cells that parseCellItem rejects are skipped, and kept cell titles are uppercased with
     * Kotlin's locale-independent uppercase. Returns null when no cell is kept or parsing throws.
     */
    private fun parseBrandStory(item: BWCustom?): BrandStoryWidget? {
        try {
            val widget = BrandStoryWidget(item?.components?.get(TITLE)?.convert(String::class))

            val items = item?.components?.get(WidgetType.BRANDSTORY.key)?.let {
                (it as? BWList)?.items
            }

            items?.forEach {
                val cel = parseCellItem(it as? BWCustom)
                cel?.let { cell -> widget.items.add(cell.copy(title = cell.title?.uppercase())) }
            }

            return widget.takeIf { it.items.isNotEmpty() }
        } catch (ex: Exception) {
            Logger.error("Parse brand story widget in home page error.", ex)
        }
        return null
    }

    private fun parseCellItem(item: BWCustom?): CellItem? {
        val cel = item?.convert(CellItem::class)

        // Skip cells that link to AR pages.
        val isARLink = cel?.deepLink?.isARDeepLink() == true
        if (isARLink) return null

        // Skip cells that link to pair recommendations.
        val isPairRecommendationLink = cel?.deepLink?.isPairRecommendationDeepLink() == true
        if (isPairRecommendationLink) return null

        return cel
    }

    /**
     * Writes the state once. Success gives the spotlight items followed by moreItem, and failure
     * gives the exception message.
     */
    private fun fetchFashionConciergeData(
        deepLink: String,
        state: MutableState<Result<List<SpotlightItem>>>,
        moreItem: MoreItem
    ) {
        viewModelScope.launch {
            state.value = try {
                val items = searchRepo.fetchSpotlightItems(deepLink, DEFAULT_FC_SIZE)
                Result.Success(items + moreItem)
            } catch (ex: Exception) {
                Result.Failure(ex.message)
            }
        }
    }

    private fun parseRecommendationTitle(item: BWCustom?): RecommendationTitleWidget? {
        try {
            val widget = item?.convert(RecommendationTitleWidget::class)
            return widget?.takeUnless { it.title.isNullOrBlank() }
        } catch (ex: Exception) {
            Logger.error("Parse recommendation widget in home page error.", ex)
        }
        return null
    }

    private fun parseDecoration(item: BWCustom?) = try {
        item?.convert(DecorationWidget::class)
    } catch (ex: Exception) {
        Logger.error("Parse decoration widget in home page error.", ex)
        null
    }

    /**
     * Returns null when the zone's title is blank, when no child component yields an item, or when
     * parsing throws. Child components are matched by custom type, and unknown types are ignored.
     * The selected tab comes from tabIndexState when the zone is built.
     */
    private fun parseExclusiveZone(
        item: BWCustom?,
        exclusiveContents: List<BWComponent>?,
        modelType: GenderType
    ) = try {
        item?.convert(ExclusiveZoneUiState::class)?.let {
            // Discard the entire EZ card if its title is blank.
            it.takeUnless { it.title.isNullOrBlank() }
        }?.let { widget ->
            val items = ArrayList<ExclusiveZoneItemUiState>()
            exclusiveContents?.filterIsInstance<BWCustom>()?.forEach {
                when (it.customType) {
                    ExclusiveZoneType.EXCLUSIVE_BRANDS.rawValue -> {
                        val data: ExclusiveBrands? = it.convert(ExclusiveBrands::class)
                        if (data != null) {
                            val brandsUiState = ExclusiveBrandsUiState.fromBrands(data, modelType)
                            items.add(brandsUiState)
                        }
                    }

                    ExclusiveZoneType.FASHION_CONCIERGE.rawValue -> {
                        val data: FashionConcierge? = it.convert(FashionConcierge::class)
                        // Discard "Fashion Concierge" if its deepLink is blank.
                        if (data != null && !data.deepLink.isNullOrBlank()) {
                            val conciergeLink =
                                data.deepLink?.appendCurGender(modelType) ?: ""
                            val fc = FashionConciergeUiState.fromConcierge(data, conciergeLink, modelType)
                            // A concierge link is fetched only the first time it is seen. Later
                            // parses reuse the stored state, even a failed one, until
                            // clearDetailCaches empties the map.
                            var mutableLive = spotlightStates[conciergeLink]
                            if (mutableLive == null) {
                                mutableLive = mutableStateOf<Result<List<SpotlightItem>>>(Result.Loading())
                                fetchFashionConciergeData(conciergeLink, mutableLive, fc.moreItem)
                                spotlightStates[conciergeLink] = mutableLive
                            }
                            fc.spotlightState = mutableLive
                            items.add(fc)
                        }
                    }

                    ExclusiveZoneType.ACCESS_BENEFIT.rawValue -> {
                        val data = it.convert(AccessBenefit::class)
                        if (data != null) {
                            items.add(instantiateAccessBenefit(data, modelType))
                        }
                    }

                    ExclusiveZoneType.CONFIGURATION_TAB.rawValue -> {
                        val data: ConfigurableTab? = it.convert(ConfigurableTab::class)
                        if (data != null) {
                            val tab: ConfigurableTabUiState =
                                ConfigurableTabUiState.fromTab(data, modelType)
                            items.add(tab)
                        }
                    }

                    else -> {}
                }
            }
            widget
                .copy(items = items, gender = modelType)
                .takeUnless { it.items.isNullOrEmpty() }
                ?.apply { selectedTabIndex = tabIndexState.intValue }
        }
    } catch (ex: Exception) {
        Logger.error("Parse exclusive zone error in home page.", ex)
        null
    }

    /**
     * Widgets follow the order of the content components, and null parse results are skipped. The
     * recommendation title is held back and appended last. If there are several, only the last one
     * parsed is kept.
     */
    private fun buildWidgets(pages: Page<BWEntry>, modelType: GenderType): ArrayList<HomeWidget> {
        val widgets = ArrayList<HomeWidget>()
        var recommendation: RecommendationTitleWidget? = null
        val (codes, exclusiveCodes) = splitContentCodes(pages, modelType)
        codes?.filterIsInstance<BWCustom>()?.forEach {
            val annotated = when (it.customType) {
                WidgetType.POS.rawValue -> {
                    parsePos(it, modelType)
                }

                WidgetType.HERO.rawValue -> {
                    parseHero(it, modelType)
                }

                WidgetType.USP.rawValue -> {
                    parseUsp(it)
                }

                WidgetType.DECORATIVE.rawValue -> {
                    parseDecoration(it)
                }

                WidgetType.OPERATION.rawValue -> {
                    parseOperation(it, modelType)
                }

                WidgetType.BRANDSTORY.rawValue -> {
                    parseBrandStory(it)
                }

                WidgetType.STYLIST.rawValue -> {
                    parseStylist(it, modelType)
                }

                WidgetType.BILLBOARD.rawValue -> {
                    parseBillboard(it, modelType)
                }

                WidgetType.NEWIN.rawValue -> {
                    parseNewIn(it, modelType)
                }

                WidgetType.NEWUSERZONE.rawValue -> {
                    parseNewUserZone(it, modelType)
                }

                WidgetType.RECOMMENDATION.rawValue -> {
                    recommendation = parseRecommendationTitle(it)
                    null
                }

                WidgetType.EXCLUSIVE_ZONE.rawValue -> {
                    parseExclusiveZone(it, exclusiveCodes, modelType)
                }

                WidgetType.STAR.rawValue -> {
                    parseStar(it)
                }

                else -> null
            }
            widgets.addIfNotNull(annotated)
        }
        widgets.addIfNotNull(recommendation)
        return widgets
    }

    private fun splitContentCodes(
        pages: Page<BWEntry>, modelType: GenderType
    ): Pair<List<BWComponent>?, List<BWComponent>?> {
        // GenderType.MAN picks the men's codes, and every other gender picks the women's. The
        // exclusive list is only read by parseExclusiveZone.
        val (contentCode, exclusiveCode) = when (modelType) {
            GenderType.MAN -> Pair(ContentCode.MEN, ContentCode.EXCLUSIVE_MEN)
            else -> Pair(ContentCode.WOMEN, ContentCode.EXCLUSIVE_WOMEN)
        }

        return Pair(pages.getContentCodeComponents(contentCode.rawValue),
            pages.getContentCodeComponents(exclusiveCode.rawValue))
    }

    /**
     * A successful parse also starts the billboard category fetch for the gender.
     */
    private fun parseBillboard(item: BWCustom?, modelType: GenderType) = try {
        item?.convert(BillboardWidget::class)?.copy(gender = modelType)
            ?.also { fetchBillboardCategories(modelType, it) }
    } catch (ex: Exception) {
        Logger.error("Parse billboard widget in home page error.", ex)
        null
    }

    /**
     * Kept only when isNewUser() returns true when the page is built.
     */
    private fun parseNewUserZone(item: BWCustom?, modelType: GenderType) = try {
        item?.convert(NewUserZoneWidget::class)?.copy(gender = modelType)
            ?.takeIf { isNewUser() }
    } catch (ex: Exception) {
        Logger.error("Parse new user zone widget in home page error.", ex)
        null
    }

    /**
     * Reads the "pos" list. Each entry is converted and given the type stored in its "type"
     * property. A POSWidget for the gender is returned whenever no exception is thrown, even with
     * no list. The items reach the UI only through posLiveData.
     */
    private fun parsePos(item: BWCustom?, modelType: GenderType): POSWidget? {
        try {
            item?.components?.get("pos")?.let { it as? BWList }?.items?.let {
                val posList = ArrayList<POSModel>()
                var accessFound = false
                it.forEach { con ->
                    val pos = con.convert(POSModel::class)?.also { m ->
                        m.posType = ((con as? BWCustom)?.properties?.get("type") as? String)?.let { type ->
                            POSModel.POSType.fromRawValue(type)
                        }
                    }?.takeIf { pos ->
                        // Only one access POS is kept, and only for access users.
                        (!pos.isAccessPos || isAccessUser(accountRepo.user) && !accessFound) &&
                            pos.deepLink?.isARDeepLink() != true
                    }?.also { pos ->
                        if (pos.isAccessPos) accessFound = true
                    }
                    pos?.let { model -> posList.add(model) }
                }
                val nonAccessItems = posList.filterNot { pos -> pos.isAccessPos }
                // Non-access items are published right away. When an access item was kept,
                // updateAccessPos publishes the full list again after its fetch.
                if (nonAccessItems.isNotEmpty()) posLiveData(modelType).value = nonAccessItems
                if (accessFound) updateAccessPos(posList, modelType)
            }
            return POSWidget(modelType)
        } catch (ex: Exception) {
            Logger.error("Parse pos widget in home page error.", ex)
        }
        return null
    }

    /**
     * Uses the first POS access message. A failed fetch or an empty message drops every access
     * item. Otherwise access items take the message as their title and its access type, and are
     * marked ACCESS_POS.
     */
    private fun updateAccessPos(posList: List<POSModel>, gender: GenderType) {
        viewModelScope.launch {
            val message = try {
                msgRepo.fetchAccessMessages(AccessMessageCode.POS).firstOrNull()
            } catch (ex: Exception) {
                Logger.error("fetch access pos in home page error.", ex)
                null
            }
            val liveData = posLiveData(gender)
            liveData.value = if (message?.message.isNullOrEmpty()) {
                posList.filterNot { it.isAccessPos }
            } else {
                posList.map { model ->
                    if (model.isAccessPos) {
                        model.copy(
                            title = message?.message,
                            accessType = message?.type
                        ).also { it.posType = POSModel.POSType.ACCESS_POS }
                    } else {
                        model
                    }
                }
            }
        }
    }

    /**
     * The label names the other gender, the one a tap would switch to.
     */
    fun switchGenderLabel() = if (currGender == GenderType.MAN) localizedString(
        R.string.home_gender_switch_to_women
    ) else localizedString(
        R.string.home_gender_switch_to_men
    )

    fun currentTabTitle() = if (currGender == GenderType.MAN) localizedString(R.string.pandakit_tab_title_man)
        else localizedString(R.string.pandakit_tab_title_woman)

    /**
     * Only the concierge spotlight states are dropped.
     */
    fun clearDetailCaches() {
        spotlightStates.clear()
    }

    /**
     * Raising resetCount tells resetTrigger observers to start over. Pagers and page data are
     * dropped, but POS holders, fashion states and billboard jobs are kept.
     */
    fun clearAllCaches() {
        resetCount.intValue++
        contentFlowMap.clear()
        pageDataMap.clear()

        clearDetailCaches()
    }

    /**
     * Any gender other than MAN uses the women's pager. Each pager is cached in viewModelScope, so
     * collectors share loaded pages. The factory builds a new paging source each time the data is
     * invalidated. Pages hold PAGE_SIZE items, without placeholders.
     */
    fun currentContentFlow(): Flow<PagingData<HomeWidget>> {
        val gender = if (currGender == GenderType.MAN) GenderType.MAN else GenderType.WOMAN
        return contentFlowMap.getOrPut(gender) {
            Pager(config = PagingConfig(
                pageSize = PAGE_SIZE,
                enablePlaceholders = false
            ), pagingSourceFactory = {
                HomePagingSource(
                    this@HomeViewModel, gender, recommendationRepo
                )
            }).flow.cachedIn(viewModelScope)
        }
    }

    val skin: StateFlow<AppSkin> get() = skinFlow
    val appSkin: StateFlow<AppSkin> get() = skinFlow
    val headerTheme: StateFlow<HomeHeaderTheme> get() = headerThemeFlow
    /**
     * Non-string backgrounds come through as null.
     */
    val headerVibeImage: Flow<String?> get() = campaignBgFlow.map { it as? String }
    val eventFlow: SharedFlow<Unit> get() = unitEvents
    /**
     * Starts false.
     */
    val tooltipVisibility = MutableStateFlow(false)
    val brandStoryPageIndexes = mutableMapOf<String, Int>()

    /** The page each concierge module was last on, keyed by its deep link. */
    val moduleScrollPositions = mutableMapOf<String, Int>()

    /** Product ids the user gave feedback on; they are filtered out of the recommendations. */
    val passedRecommendationProductIds = MutableStateFlow<Set<String>>(emptySet())

    private val greetingStateInternal = MutableStateFlow(0)

    /** Greeting stage: 3 while the greeting plays, 4 once it has ended, 0 otherwise. */
    val greetingState = greetingStateInternal.asStateFlow()

    /**
     * A plain field, not state, so changing it does not notify readers of searchBarVibeOffset.
     */
    private var searchBarRect: Rect? = null

    /** Top of the search bar within the header, where its slice of the vibe image starts. */
    val searchBarVibeOffset: Int get() = searchBarRect?.top?.toInt() ?: 0

    fun setSearchBarRect(rect: Rect) {
        searchBarRect = rect
    }

    fun setGreetingState(state: Int) {
        greetingStateInternal.value = state
    }

    /**
     * Resets the stage to 0 and also hides the greeting if it is showing.
     */
    fun finishGreeting() {
        greetingStateInternal.value = 0
        hideGreeting()
    }

    fun dismissNotice() = clearLoginNotice()

    fun refreshBenefits() = emitLoginBarEvent()

    fun onFeedbackSubmitted(productId: String) {
        // Adds to a new set, so observers are notified. An id already present gives an equal set,
        // and no emission follows.
        passedRecommendationProductIds.value = passedRecommendationProductIds.value + productId
    }

    fun handleNotification(handler: NotificationDialogHandler) {
        handler.setHandled(true)
    }

    fun navigateToBillboardCategory(item: BillboardItem) {
        // The parameter carries the item's category id and title, plus the current gender's
        // billboard title, or null if no billboard state exists.
        val parameter = BillboardCategoryParameter(item.categoryId, item.title, billboardLiveData(currGender).value?.title)
        Navigator.current.navigate(
            getPageName(R.string.page_billboard_category),
            parameter,
            item.title
        )
    }

    companion object {
        /**
         * Shared by all instances. It starts as the account's selected gender when the companion
         * is first loaded. onChangeGender changes it, and onCleared sets it back.
         */
        var currGender: GenderType = accountRepo.selectedGender

        const val PAGE_SIZE = 20

        fun searchSource(): String = SearchEntryPoint.SEARCH_ICON.value

        /**
         * Key of a brand story's title component. contentTitle returns the same string.
         */
        private const val TITLE = "title"

        /** Content description tag of a module's title. */
        fun contentTitle(): String = TITLE

        const val RECOMMENDATION_FIRST_PAGE = 1

        /**
         * Resolved once, when the companion is first loaded.
         */
        val MARGIN_HORIZONTAL: Int = dimen(R.dimen.spacing_S_PLUS)

        /**
         * Passed as the first argument of every product lookup in fetchDataByIds.
         */
        private const val DEFAULT_IMAGES_SIZE = 400
        /**
         * Passed to each spotlight fetch. moreItem is appended to whatever list comes back.
         */
        private const val DEFAULT_FC_SIZE = 8

        const val VS_TIP_ANIMATION_DURATION = 200L
        /**
         * Half the tip animation: 200 / 2 = 100 ms.
         */
        const val SKIN_TIP_DELAY_DURATION = VS_TIP_ANIMATION_DURATION / 2
        /**
         * One saved ListState per gender. listStateMap() returns this map.
         */
        val stylistStateMap = mutableMapOf<GenderType, ListState>()

        /** [currGender] and [MARGIN_HORIZONTAL] under the names the module views read them by. */
        val currentlyGenderType: GenderType get() = currGender
        val CURRENT_GENDER: GenderType get() = currGender
        fun currentGender(): GenderType = currGender
        fun defaultGender(): GenderType = currGender
        val horizontalPadding: Int get() = MARGIN_HORIZONTAL
        val carouselHorizontalPadding: Int get() = MARGIN_HORIZONTAL
        fun b(): Int = MARGIN_HORIZONTAL

        /** Scroll states of the modules' rows, per gender and then per module key. */
        val listStateMap = mutableMapOf<GenderType, SparseArray<LazyListState>>()
        /**
         * Keyed the same way as listStateMap, per gender and then per module key.
         */
        val gridStateMap = mutableMapOf<GenderType, SparseArray<LazyGridState>>()
        /**
         * This function returns stylistStateMap, not the listStateMap property of the same name.
         */
        fun listStateMap(): MutableMap<GenderType, ListState> = stylistStateMap
        fun stylistRowKey(): GenderType = currGender
        /**
         * Two placeholder items with four image slots each. They are shown while billboard data
         * loads and whenever loading yields nothing.
         */
        private val billboardItemsSkeleton = List(2) {
            BillboardItem("", "").apply { imageList = List(4) { "" } }
        }
    }
}
