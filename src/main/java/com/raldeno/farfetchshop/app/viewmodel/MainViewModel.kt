/*
 * MainViewModel backs the main screen's bottom tabs, in-app messages and incoming call bar, and
 * reacts to account, setting, enrollment and checkout events it receives through EventBus. Whether
 * discovery is enabled decides which tab graphs and nav items exist. tabIconsFlow combines the
 * skin, discovery preview, selected tab, me badge and back-to-top flows into per-tab UI state.
 * Login, logout, country and language changes clear caches and start parallel refetches. Checkout
 * calls are recorded so that a language or country change made from checkout can post the checkout
 * back through checkoutEvent.
 */
package com.raldeno.farfetchshop.app.viewmodel

import android.content.res.ColorStateList
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import com.raldeno.accountslice.repos.CountryRepository
import com.raldeno.appservice.checkout.CheckoutOrder
import com.raldeno.appservice.checkout.CheckoutRequest
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.discovery.DiscoveryListing
import com.raldeno.appservice.subscription.SubscribeAction
import com.raldeno.appservice.subscription.SubscriptionRepository
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.UserPreference
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.app.model.BottomTabIcon
import com.raldeno.farfetchshop.app.model.BottomTabUiState
import com.raldeno.farfetchshop.app.model.CustomTabUiState
import com.raldeno.farfetchshop.app.model.DefaultTabUiState
import com.raldeno.farfetchshop.app.model.IncomingCallBarUiState
import com.raldeno.farfetchshop.app.model.IncomingCallUiState
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.bottomnavigation.BottomNavRepository
import com.raldeno.pandakit.celebrity.CelebrityRepository
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.discovery.DiscoveryCommonRepository
import com.raldeno.pandakit.events.CheckoutEvent
import com.raldeno.pandakit.events.SettingEvent
import com.raldeno.pandakit.favourite.FavouriteBrandsRepository
import com.raldeno.pandakit.inappmessage.InAppMessageConsumer
import com.raldeno.pandakit.navigations.NavItemName
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.repos.BrandRepository
import com.raldeno.pandakit.repos.CachedSpendLevelRepository
import com.raldeno.pandakit.repos.shouldDisableAccessOnBoarding
import com.raldeno.pandakit.repos.shouldShowTier
import com.raldeno.pandakit.repos.subscribeMacroTopics
import com.raldeno.pandakit.skin.AppSkin
import com.raldeno.pandakit.skin.AppSkinRepository
import com.raldeno.pandakit.uimodel.inAccessOnboarding
import com.raldeno.pandakit.utils.EnrollAccessEvent
import com.raldeno.pandakit.utils.EnrollAccessUtil
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import java.util.Locale

/**
 * Registers itself with EventBus for four event types during construction and unregisters in
 * onCleared, so it stays reachable from EventBus until it is cleared.
 */
class MainViewModel(
    private val brandRepository: BrandRepository,
    private val countryRepository: CountryRepository,
    private val cachedContentRepository: CachedContentRepository,
    private val cachedSpendLevelRepository: CachedSpendLevelRepository,
    private val discoveryCommonRepository: DiscoveryCommonRepository,
    private val favouriteBrandsRepository: FavouriteBrandsRepository,
    private val appSkinRepository: AppSkinRepository,
    private val celebrityRepository: CelebrityRepository,
    private val bottomNavRepository: BottomNavRepository
) : ViewModel(),
    AccountEvent,
    SettingEvent,
    EnrollAccessEvent,
    CheckoutEvent {
    /**
     * Tab navigation graphs in the same order as bottomNavItems, so the two lists match by index;
     * there are five entries with discovery enabled and four without.
     */
    val navigationGraphs: List<Int> by lazy {
        // listOfNotNull drops the null from the disabled discovery branch, so the later entries
        // shift down one index.
        listOfNotNull(
            R.navigation.home,
            R.navigation.category,
            if (isDiscoveryEnabled()) {
                R.navigation.discovery
            } else {
                null
            },
            R.navigation.bag,
            R.navigation.me
        )
    }

    /**
     * Pairs of menu item id and page name; the tab UI state lists and rootPageNames are built from
     * these.
     */
    val bottomNavItems: List<Pair<Int, String>> by lazy {
        listOfNotNull(
            R.id.home to NavItemName.HOME.value,
            R.id.category to NavItemName.CATEGORY.value,
            if (isDiscoveryEnabled()) {
                R.id.discover to NavItemName.DISCOVERY.value
            } else {
                null
            },
            R.id.bag to NavItemName.BAG.value,
            R.id.me to NavItemName.ME.value
        )
    }

    /**
     * Used by the init coroutine; the event-driven launches below use fallbackErrorHandler, and
     * both only log.
     */
    private val errorHandler = CoroutineExceptionHandler { _, throwable ->
        Logger.error("Main view model coroutine error", throwable)
    }

    private val fallbackErrorHandler = CoroutineExceptionHandler { _, throwable ->
        Logger.error("Main view model coroutine error", throwable)
    }

    /**
     * Posted with the setting source on every country change.
     */
    val settingSourceEvent = MutableLiveData<Event<SettingEvent.Source>>()

    /**
     * Posted on every language change so observers can reload.
     */
    val refreshEvent = MutableLiveData<Event<Unit>>()

    /**
     * Content code of the discovery preview last cleared by tapping its tab, persisted through
     * KeyValueStoreDelegate; initDiscoveryPreview skips a summary with this code, so the same
     * preview is not offered twice.
     */
    private var KeyValueStore.latestDiscoveryContentCode: String? by KeyValueStoreDelegate<String?>("")

    // Content code of the discovery preview and the tab state that shows it
    private val discoveryPreviewState =
        MutableStateFlow<Pair<String, CustomTabUiState>?>(null)

    /**
     * Created on first use, which is subscribePushTopics.
     */
    private val subscriptionRepo: SubscriptionRepository by lazy {
        SubscriptionRepository()
    }

    /**
     * Each campaign skin becomes a single-colour ColorStateList of its tint, or null without a
     * campaign skin; the upstream stays collected for 5 seconds after the last subscriber leaves,
     * so a configuration change does not restart it.
     */
    val tintColors = cachedContentRepository.campaignSkinFlow
        .map { campaignSkin -> campaignSkin?.let { ColorStateList.valueOf(it.tintColor) } }
        .stateIn<ColorStateList?>(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    val appSkin = appSkinRepository.appSkinFlow

    val selectedTabFlow = appSkinRepository.selectedTabFlow

    private val backgroundEvent = MutableLiveData<Event<Unit>>()

    val backgroundEventLive: LiveData<Event<Unit>> = backgroundEvent

    val celebrityUpdates = celebrityRepository.updatesFlow

    /**
     * True while the repository holds an incoming call, false once it is set back to null.
     */
    val callBarVisible = celebrityRepository.incomingCallFlow.map {
        it != null
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val incomingCallBarUiState: IncomingCallBarUiState by lazy {
        IncomingCallBarUiState()
    }

    /**
     * Counts 10 seconds in 1-second ticks; ticks are ignored and only the finish dismisses the
     * call. showIncomingCallEvent starts it, and accepting, closing, stopObserving and onCleared
     * cancel it.
     */
    private var incomingCallCountDownTimer = object : CountDownTimer(
        10_000, 1000
    ) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            dismissIncomingCall()
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so discoveryPreviewState
     * above is already created when initDiscoveryPreview launches; a field it uses must stay
     * declared above this block.
     */
    init {
        EventBus.register(AccountEvent::class, this)
        EventBus.register(SettingEvent::class, this)
        EventBus.register(EnrollAccessEvent::class, this)
        EventBus.register(CheckoutEvent::class, this)
        // The nested launch is a child of this job, so its failure reaches errorHandler through
        // the parent.
        viewModelScope.launch(errorHandler) {
            launch {
                celebrityRepository.updateUnreadCount()
            }
        }
        initDiscoveryPreview()
    }

    private val meBadgeVisible = MutableStateFlow(false)

    private val selectedTabId = MutableStateFlow(R.id.home)

    /**
     * Built once per skin, on the first tabIconsFlow emission that needs it, then reused and
     * copied per emission.
     */
    private val primaryTabUiStateList: List<CustomTabUiState> by lazy {
        CustomTabUiState.createTabs(AppSkin.PRIMARY, bottomNavItems, isDiscoveryEnabled())
    }

    private val secondaryTabUiStateList: List<CustomTabUiState> by lazy {
        CustomTabUiState.createTabs(AppSkin.SECONDARY, bottomNavItems, isDiscoveryEnabled())
    }

    /**
     * Default tabs carry only the item id, so they never show a badge or custom icon.
     */
    private val defaultTabUiStateList: List<DefaultTabUiState> by lazy {
        bottomNavItems.map { DefaultTabUiState(it.first) }
    }

    /**
     * Emits a fresh tab list whenever any of the five inputs changes and stays null until all have
     * emitted. Example: PRIMARY skin, selected R.id.home, back-to-top true and me badge true give
     * a selected home tab with back-to-top, a me tab with a badge and the rest unselected.
     */
    val tabIconsFlow: StateFlow<List<BottomTabUiState>?> = combine(
        appSkinRepository.appSkinFlow,
        discoveryPreviewState,
        selectedTabId,
        meBadgeVisible,
        bottomNavRepository.getShowingFlow()
    ) { appSkin: AppSkin?,
        discoveryPreview: Pair<String, CustomTabUiState>?,
        selectedTabId: Int,
        meBadgeVisible: Boolean,
        homeToBackToTop: Boolean ->
        val customTabs = when (appSkin) {
            AppSkin.PRIMARY -> primaryTabUiStateList
            AppSkin.SECONDARY -> secondaryTabUiStateList
            else -> defaultTabUiStateList
        }

        customTabs.map { tab ->
            val isSelected = tab.itemId == selectedTabId
            // Back-to-top applies only to the home tab, only while it is selected and the
            // repository flag is on.
            val homeShouldShowBackToTop = tab.itemId == R.id.home && selectedTabId == tab.itemId && homeToBackToTop

            when {
                // The preview state replaces the discover tab as stored, so its selection is not
                // updated from selectedTabId until the preview is cleared.
                tab.itemId == R.id.discover && discoveryPreview != null -> discoveryPreview.second
                tab is DefaultTabUiState -> tab.copy(isSelected = isSelected, shouldShowBackToTop = homeShouldShowBackToTop)
                tab is CustomTabUiState -> tab.copy(
                    isSelected = isSelected,
                    shouldShowBadge = tab.itemId == R.id.me && meBadgeVisible,
                    shouldShowBackToTop = homeShouldShowBackToTop
                )
                else -> tab
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    /**
     * Consumption is disabled before cancelling, so nothing new is consumed while the current
     * message is cancelled.
     */
    fun cancelPersistInAppMessage(shouldResetPresent: Boolean = false) {
        InAppMessageConsumer.setConsumeEnabled(false)
        InAppMessageConsumer.cancel(shouldResetPresent)
    }

    /**
     * Re-enables consumption before launching, because cancelPersistInAppMessage leaves it
     * disabled.
     */
    fun consumeInAppMessage() {
        InAppMessageConsumer.setConsumeEnabled(true)
        viewModelScope.launch {
            InAppMessageConsumer.consume()
        }
    }

    fun suspendInAppMessages() {
        InAppMessageConsumer.setSuspended(true)
    }

    fun isDiscoveryEnabled(): Boolean {
        return LocaleUtil.isDiscoveryEnabled()
    }

    /**
     * Returns whether the onboarding page was presented. A set disable flag works once: it is
     * reset, enrolling is cleared and false is returned without checking the tier. Otherwise
     * shouldShowTier decides; when it is true during enrollment, the bronze event is posted before
     * navigating.
     */
    fun showAccessOnBoarding(): Boolean {
        if (KeyValueStore.shouldDisableAccessOnBoarding == true) {
            KeyValueStore.shouldDisableAccessOnBoarding = false
            EnrollAccessUtil.setEnrolling(false)
            return false
        }

        val shouldShowAccessOnBoarding = shouldShowTier
        if (shouldShowAccessOnBoarding) {
            if (EnrollAccessUtil.isEnrolling()) {
                EventBus.post(EnrollAccessEvent::class) {
                    onAccessBronzeOnboarding()
                }
            }
            // Set before navigating so the onboarding flag is already on when the page is
            // presented.
            inAccessOnboarding = true
            Navigator.current.navigate(
                pageName = getPageName(R.string.page_access_onboarding),
                navMode = NavMode.PRESENT
            )
        } else {
            EnrollAccessUtil.setEnrolling(false)
        }
        return shouldShowAccessOnBoarding
    }

    fun toggleIncomingCallCountDown(shouldStart: Boolean) {
        if (shouldStart) {
            incomingCallCountDownTimer.start()
        } else {
            incomingCallCountDownTimer.cancel()
        }
    }

    fun subscribePushTopics() {
        // NonCancellable replaces the job, so the subscription is not a child of viewModelScope
        // and keeps running after the ViewModel is cleared.
        viewModelScope.launch(NonCancellable) {
            try {
                subscriptionRepo.subscribeMacroTopics(SubscribeAction.PUSH)
            } catch (e: Exception) {
                Logger.error("Failed to subscribe push macro topics on main activity", e)
            }
        }
    }

    fun syncAfterBackToForeground() {
        // Runs in sequence: the chat page update comes before brand timestamps are cleared.
        viewModelScope.launch(fallbackErrorHandler) {
            celebrityRepository.updateOpenChatPage()
            brandRepository.clearTs()
        }
    }

    fun setMeBadgeVisible(shouldShow: Boolean) {
        meBadgeVisible.value = shouldShow
    }

    fun setSelectedTabId(itemId: Int) {
        selectedTabId.value = itemId
    }

    /**
     * Login and logout share the same refresh.
     */
    override fun onUserDidLogin(user: User) {
        refreshAfterLoginStatusChanged()
    }

    override fun onUserPreferencesDidFetch(preferences: List<UserPreference>) {
        // Synchronous, unlike the single-preference update below, which suspends.
        favouriteBrandsRepository.updatePreferences(preferences)
    }

    override fun onUserPreferenceDidUpdate(preference: UserPreference) {
        viewModelScope.launch(fallbackErrorHandler) {
            favouriteBrandsRepository.updatePreference(preference)
        }
    }

    /**
     * Contents are cleared first, then spend level and reward brands load in parallel; under
     * supervisorScope one failing fetch does not cancel the other.
     */
    override fun onUserProfileAndBenefitsDidFetch() {
        viewModelScope.launch(fallbackErrorHandler) {
            cachedContentRepository.clearCachedContents()
            supervisorScope {
                async { cachedSpendLevelRepository.fetchSpendLevel() }
                async { brandRepository.fetchRewardBrands() }
            }
        }
        // Called on the calling thread right after the launch, not after the fetches finish.
        cachedContentRepository.refreshContents()
    }

    /**
     * The country cache and jurisdiction are refreshed before observers are told to reload, and
     * checkout resumes only for the Checkout source.
     */
    override fun onChangeLanguage(source: SettingEvent.Source, locale: Locale) {
        countryRepository.clearCache()
        jurisdiction.refresh()
        refreshEvent.postValue(Event(Unit))
        resumeCheckout(source)
    }

    /**
     * Mirrors the registrations made in init, then stops in-app messages without resetting them
     * and stops the call timer.
     */
    public override fun onCleared() {
        EventBus.unregister(AccountEvent::class, this)
        EventBus.unregister(SettingEvent::class, this)
        EventBus.unregister(EnrollAccessEvent::class, this)
        EventBus.unregister(CheckoutEvent::class, this)
        cancelPersistInAppMessage()
        incomingCallCountDownTimer.cancel()
    }

    /**
     * Only stops the timer and hides the bar; dismissIncomingCall also clears the call state.
     */
    fun closeIncomingCallBar() {
        incomingCallCountDownTimer.cancel()
        incomingCallBarUiState.dismiss()
    }

    override fun onUserDidLogout() {
        refreshAfterLoginStatusChanged()
    }

    /**
     * Waits 1.5 seconds before signalling; the wait is dropped if the ViewModel is cleared first.
     */
    fun moveToBackground() {
        viewModelScope.launch {
            delay(1500)
            backgroundEvent.postValue(Event(Unit))
        }
    }

    /**
     * The disable flag is reset first so showAccessOnBoarding runs its tier check; data is
     * refreshed only when no onboarding page was presented.
     */
    override fun onAccessEnrolled() {
        KeyValueStore.shouldDisableAccessOnBoarding = false
        val isAccessOnBoardingShown = showAccessOnBoarding()
        if (!isAccessOnBoardingShown) {
            viewModelScope.launch {
                EnrollAccessUtil.refreshDataAfterAccessEnrolled()
            }
        }
    }

    fun onBottomTabReselected() {
        viewModelScope.launch {
            // Suspends in the repository until the reselect event is emitted, which feeds the home
            // back-to-top flag.
            bottomNavRepository.emitEvent()
        }
    }

    /**
     * Only a tab with a non-blank icon URL, the discovery preview, clears the preview. Example:
     * tapping a preview with code "a1" stores "a1" and sets the state to null, so the discover tab
     * returns to its skin icon and "a1" is not previewed again.
     */
    fun onBottomTabSelected(uiState: BottomTabUiState) {
        setSelectedTabId(uiState.itemId)
        // A default tab casts to null, so isNullOrBlank is true and the check fails.
        if ((uiState as? CustomTabUiState)?.iconUrl.isNullOrBlank().not()) {
            KeyValueStore.latestDiscoveryContentCode = discoveryPreviewState.value?.first
            discoveryPreviewState.value = null
        }
    }

    override fun onChangeCountry(source: SettingEvent.Source, locale: Locale) {
        viewModelScope.launch(fallbackErrorHandler) {
            supervisorScope {
                // Cleared before the parallel fetches start, so fetchUserBrands does not read the
                // old country's cache.
                brandRepository.clearBrandsCache()
                async { brandRepository.fetchUserBrands() }
                async { cachedSpendLevelRepository.fetchSpendLevel() }
                async { celebrityRepository.updateUnreadCount() }
                async { brandRepository.fetchRewardBrands() }
            }
        }
        // Posted right away, not after the fetches.
        settingSourceEvent.postValue(Event(source))
        resumeCheckout(source)
    }

    fun refreshAfterLoginStatusChanged() {
        // Onboarding is checked on the calling thread before the cache refresh starts.
        showAccessOnBoarding()
        viewModelScope.launch(fallbackErrorHandler) {
            supervisorScope {
                // Every level cache is cleared before the three fetches run in parallel.
                cachedContentRepository.clearAllLevelsCaches()
                async { brandRepository.fetchUserBrands() }
                async {
                    cachedSpendLevelRepository.fetchSpendLevel()
                }
                async { brandRepository.fetchRewardBrands() }
            }
        }
    }

    fun updateOpenChatPage() {
        celebrityRepository.updateOpenChatPage()
    }

    fun refreshAppSkin() {
        appSkinRepository.refresh()
    }

    /**
     * Clears any preview, then sets one only when the summary code is not blank, differs from the
     * stored latest code and has a non-blank cover image URL; other result types leave it null,
     * and a failed fetch is logged with the preview still cleared.
     */
    fun initDiscoveryPreview() {
        if (isDiscoveryEnabled().not()) {
            return
        }
        viewModelScope.launch {
            discoveryPreviewState.value = null
            try {
                when (val contentSummary = discoveryCommonRepository.fetchContentSummary()) {
                    is DiscoveryListing.ContentSummary -> {
                        if (contentSummary.code.isNotBlank() &&
                            contentSummary.code != KeyValueStore.latestDiscoveryContentCode
                        ) {
                            contentSummary.cover.imageSet.image?.url
                                ?.takeIf { it.isNotBlank() }?.let {
                                    discoveryPreviewState.value = contentSummary.code to CustomTabUiState(
                                        itemId = R.id.discover,
                                        iconUrl = it
                                    )
                                }
                        }
                    }
                }
            } catch (exception: Exception) {
                Logger.error("Fetch discovery preview error", exception)
            }
        }
    }

    /** A checkout started on the [source] page with [items], to go back to after the country or language changed during it. */
    data class CheckoutResume(val source: CheckoutEvent.Source, val items: List<CheckoutRequest.Item>?)

    /**
     * Holds the latest checkout from checkout or onCheckout; resumeCheckout posts it without
     * clearing it.
     */
    private var lastCheckout: CheckoutResume? = null

    private val checkoutLiveData = MutableLiveData<Event<CheckoutResume>>()
    val checkoutEvent: LiveData<Event<CheckoutResume>> = checkoutLiveData

    private val dimBackground = MutableLiveData<Event<Unit>>()
    val dimBackgroundEvent: LiveData<Event<Unit>> = dimBackground

    /**
     * Alias of backgroundEventLive, which moveToBackground triggers.
     */
    val moveTaskToBackEvent: LiveData<Event<Unit>> get() = backgroundEventLive

    val isDiscoverTabEnabled: Boolean get() = isDiscoveryEnabled()

    /**
     * Same list as navigationGraphs, with the same discovery-dependent length.
     */
    val navGraphIds: List<Int> get() = navigationGraphs

    /**
     * Page names in tab order, matching navGraphIds by index.
     */
    val rootPageNames: List<String> get() = bottomNavItems.map { it.second }

    /** The lines of the release notice on the discover tab. */
    val releaseTips: List<String> get() = releaseNoticeTips

    /**
     * Waits out the null start of tabIconsFlow; default tabs map to a null icon URL.
     */
    val bottomTabUiStates: Flow<List<BottomTabIcon>> = tabIconsFlow.filterNotNull().map { tabs ->
        tabs.map { BottomTabIcon(it.itemId, (it as? CustomTabUiState)?.iconUrl) }
    }

    private val incomingCall = MutableStateFlow<IncomingCallUiState?>(null)

    /** The incoming call on the bar, null while there is none. */
    val incomingCallState: StateFlow<IncomingCallUiState?> = incomingCall.asStateFlow()

    /** Emits for each incoming call, which is shown for 10 seconds unless accepted. */
    val showIncomingCallEvent: Flow<String> = celebrityRepository.incomingCallFlow.filterNotNull().onEach {
        // Runs for each collector, so the call state and the 10-second timer start only while this
        // flow is collected.
        incomingCall.value = IncomingCallUiState()
        toggleIncomingCallCountDown(true)
    }

    /**
     * Runs after the properties above it, so selectedTabFlow and dimBackground already exist.
     */
    init {
        // A skin switch fades the window out and in while the tabs change.
        viewModelScope.launch {
            // Each emission, including the first one, posts a dim event.
            selectedTabFlow.collect { dimBackground.postValue(Event(Unit)) }
        }
    }

    /** The first press answers the call and keeps the bar; later presses mute or unmute it. */
    fun acceptIncomingCall() {
        // Example: a call with isPlaying false becomes playing; at the next press isMute goes from
        // false to true, then back. With no call the state stays null, and the timer is stopped in
        // each case.
        toggleIncomingCallCountDown(false)
        incomingCall.update { call ->
            call?.let { if (it.isPlaying) it.copy(isMute = !it.isMute) else it.copy(isPlaying = true) }
        }
    }

    fun dismissIncomingCall() {
        // Stops the timer and hides the bar, then clears local and repository state, so
        // callBarVisible turns false.
        closeIncomingCallBar()
        incomingCall.value = null
        celebrityRepository.setIncomingCall(null)
    }

    fun onChatPageOpened() {
        updateOpenChatPage()
        dismissIncomingCall()
    }

    /** Called while the bar switches tabs, when the new tab's host is already the primary one. */
    fun onBottomTabSelected() {
        // Returns without a change when there is no fragment manager or the primary fragment is
        // not a NavHostFragment; the graph id stands for the tab's menu item id.
        val host = Navigator.fragmentManager?.primaryNavigationFragment as? NavHostFragment ?: return
        val itemId = host.navController.graph.id
        // With no matching tab, such as while tabIconsFlow is still null, only the selected id is
        // set.
        tabIconsFlow.value?.firstOrNull { it.itemId == itemId }?.let { onBottomTabSelected(it) }
            ?: setSelectedTabId(itemId)
    }

    fun onPopupNoticeClicked() {
        tagOmniPageAction(mapOf("tid" to "release_popup_notice_click"))
    }

    fun updateMeTabBadgeVisible(isVisible: Boolean) = setMeBadgeVisible(isVisible)

    fun fetchBottomTabs() = refreshAppSkin()

    /** Fetches the user again, so the app starts from the server's current profile. */
    fun refreshUserInfo() {
        // Does nothing without a stored user; a guest is fetched as a guest, any other user as a
        // full user.
        val user = accountRepo.user ?: return
        viewModelScope.launch(fallbackErrorHandler) {
            accountRepo.saveUser(if (user.isGuest) accountRepo.fetchGuest() else accountRepo.fetchUser())
        }
    }

    fun onActivityStarted() = consumeInAppMessage()

    fun onAppRestarted() = syncAfterBackToForeground()

    fun onNotificationPermissionGranted() = subscribePushTopics()

    /** Stops presenting in-app messages and the call bar's timer; [shouldResetPresent] queues the message on screen again. */
    fun stopObserving(shouldResetPresent: Boolean) {
        cancelPersistInAppMessage(shouldResetPresent)
        incomingCallCountDownTimer.cancel()
    }

    /**
     * Records the bag items so resumeCheckout can post them after a settings change.
     */
    override fun checkout(userId: String?, items: List<CheckoutRequest.Item>, onResult: (Result<CheckoutOrder>) -> Unit) {
        lastCheckout = CheckoutResume(CheckoutEvent.Source.BAG, items)
    }

    override fun onCheckout(item: CheckoutRequest.Item, onResult: (Result<CheckoutOrder>) -> Unit) {
        // Records the single product-page item the same way, replacing any earlier bag checkout.
        lastCheckout = CheckoutResume(CheckoutEvent.Source.PDP, listOf(item))
    }

    private fun resumeCheckout(source: SettingEvent.Source) {
        // Only a change made from checkout resumes, and only when a checkout was recorded.
        if (source != SettingEvent.Source.Checkout) return
        lastCheckout?.let { checkoutLiveData.postValue(Event(it)) }
    }
}
