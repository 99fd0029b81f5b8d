/*
 * Queues the main screen's startup dialogs and hands them to the screen one at a time through a
 * LiveData of events. checkDialogs fetches in-app content models, and handlersOf turns them,
 * together with user, language and notification state, into an ordered deque of handlers. showNext
 * drains that deque until it reaches a dialog that reports back. The screen then calls
 * onDialogDismissed, or setLoginDialogShowing(false) once its login page closes, to move on. When
 * the queue is empty, a StateFlow tells the discover tab to show the release notice or a bubble,
 * each at most once per stored flag.
 */
package com.raldeno.farfetchshop.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.UserPreference
import com.raldeno.farfetchshop.app.DiscoveryNavItemType
import com.raldeno.farfetchshop.repo.InAppRepository
import com.raldeno.farfetchshop.upgrade.InAppUpgradeManager
import com.raldeno.pandakit.content.models.InAppLoginModel
import com.raldeno.pandakit.content.models.NewFeatureReleaseBoardModel
import com.raldeno.pandakit.content.models.VersionInfo
import com.raldeno.pandakit.dialog.GBDialogHandler
import com.raldeno.pandakit.dialog.InAppMessageDialogHandler
import com.raldeno.pandakit.dialog.LanguageDialogHandler
import com.raldeno.pandakit.dialog.LoginDialogHandler
import com.raldeno.pandakit.dialog.MainDialogHandler
import com.raldeno.pandakit.dialog.NotificationDialogHandler
import com.raldeno.pandakit.dialog.ReleaseBoardDialogHandler
import com.raldeno.pandakit.dialog.UpgradeDialogHandler
import com.raldeno.pandakit.repos.isMissing
import com.raldeno.pandakit.utils.LanguageUtil
import com.raldeno.pandakit.utils.PushNotificationUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Kept at file level, so it outlives any one view model: once a login dialog has been queued, no
 * later check in the same process queues another.
 */
private var shouldCountMainLogin = true

/**
 * Koin module that creates the view model with its default InAppRepository.
 */
val mainDialogViewModelModule = module {
    viewModel { MainDialogViewModel() }
}

/** The lines of the release notice on the discover tab, from the last release board fetched. */
internal var releaseNoticeTips: List<String> = emptyList()

/**
 * Both flags are nullable Booleans stored in KeyValueStore with false as the delegate default; the
 * checks below compare with true, so null counts as not shown.
 */
private var KeyValueStore.isReleaseNoticeShown: Boolean? by KeyValueStoreDelegate(false)
private var KeyValueStore.isDiscoveryBubbleShown: Boolean? by KeyValueStoreDelegate(false)

/** Shows the main screen's dialogs one after another, each after the previous one is dismissed. */
class MainDialogViewModel(
    private val inAppRepository: InAppRepository = InAppRepository()
) : ViewModel(), AccountEvent {
    // Handlers waiting to be shown, front first; handlersOf always ends its list with an
    // InAppMessageDialogHandler, so every finished check adds at least one.
    private val pending = ArrayDeque<MainDialogHandler>()
    // True while a fetch is in flight, so repeated checkDialogs calls start only one fetch.
    private var isChecking = false
    private var loginDialogShowing = false

    private val dialogLiveData = MutableLiveData<Event<MainDialogHandler>>()
    val dialogEvent: LiveData<Event<MainDialogHandler>> = dialogLiveData

    private val navItemType = MutableStateFlow(DiscoveryNavItemType.NONE)
    val discoverNavItemType: StateFlow<DiscoveryNavItemType> = navItemType.asStateFlow()

    init {
        EventBus.register(AccountEvent::class, this)
    }

    fun checkDialogs() {
        // A check is skipped while a fetch runs or while dialogs from an earlier check are still
        // queued.
        if (isChecking || pending.isNotEmpty()) return
        isChecking = true
        viewModelScope.launch {
            val models = try {
                inAppRepository.fetchInAppModelList()
            } catch (e: Exception) {
                // A failed fetch still queues the dialogs that need no content models, such as the
                // language, notification and in-app message dialogs.
                Logger.error("Fetch main dialogs error", e)
                emptyList()
            }
            pending.addAll(handlersOf(models))
            isChecking = false
            showNext()
        }
    }

    /** In priority order: upgrade, policy, language, notifications, release board, login, in-app messages. */
    private fun handlersOf(models: List<Any>): List<MainDialogHandler> {
        // A user counts as registered when the account has a non-blank username; a null user
        // counts as not registered.
        val isRegistered = !accountRepo.user?.username.isNullOrBlank()
        val board = models.filterIsInstance<NewFeatureReleaseBoardModel>().firstOrNull()
        // The tips are the board's raw "tips" entry if it is a list, with null items dropped and
        // the rest turned to strings; any other value yields no tips.
        val tips = (board?.raw?.get("tips") as? List<*>)?.mapNotNull { it?.toString() }.orEmpty()
        // When discovery is enabled and the board has tips, the notice moves to the discover tab
        // and the board dialog is skipped; releaseNoticeTips is overwritten only in that case, so
        // older tips stay otherwise.
        val isNoticeOnDiscoverTab = LocaleUtil.isDiscoveryEnabled() && tips.isNotEmpty()
        if (isNoticeOnDiscoverTab) releaseNoticeTips = tips
        return buildList {
            // Only the first VersionInfo is considered, and only when InAppUpgradeManager says an
            // upgrade is needed.
            models.filterIsInstance<VersionInfo>().firstOrNull()
                ?.takeIf { with(InAppUpgradeManager) { it.isUpgradeNeeded() } }
                ?.let { add(UpgradeDialogHandler(it)) }
            if (isRegistered && UserPreference.Code.RECOMMENDATIONS.isMissing) add(GBDialogHandler())
            if (LanguageUtil.suggestedLanguage != null) add(LanguageDialogHandler())
            if (!PushNotificationUtils.areNotificationsEnabled()) add(NotificationDialogHandler())
            if (board != null && !isNoticeOnDiscoverTab) add(ReleaseBoardDialogHandler(board))
            // Needs an unregistered user, an InAppLoginModel among the models and the process-wide
            // flag; the flag is spent when the dialog is queued, even if it is never shown.
            if (!isRegistered && shouldCountMainLogin && models.any { it is InAppLoginModel }) {
                shouldCountMainLogin = false
                add(LoginDialogHandler())
            }
            add(InAppMessageDialogHandler())
        }
    }

    /** Only the upgrade, language and login dialogs report back; after any other the next one follows at once. */
    private fun showNext() {
        // While the login page is open, nothing is handed out and the discover tab state is left
        // alone.
        while (!loginDialogShowing) {
            val handler = pending.removeFirstOrNull() ?: break
            // Each handler is posted as its own Event; for any handler other than the three below,
            // the loop goes straight on to the next one.
            dialogLiveData.value = Event(handler)
            // These wait for onDialogDismissed or setLoginDialogShowing(false); returning here
            // also skips the discover tab update below.
            if (handler is UpgradeDialogHandler || handler is LanguageDialogHandler || handler is LoginDialogHandler) return
        }
        // Reached only when the queue has drained with no login page open. Example: a queue of
        // notification then in-app message posts both in one pass, then sets the tab state.
        if (pending.isEmpty() && !loginDialogShowing) navItemType.value = nextNavItemType()
    }

    /** The release notice once, then the discover bubble once. */
    private fun nextNavItemType(): DiscoveryNavItemType = when {
        // The first call with tips and no stored flag sets the flag and returns the popup notice.
        releaseNoticeTips.isNotEmpty() && KeyValueStore.isReleaseNoticeShown != true -> {
            KeyValueStore.isReleaseNoticeShown = true
            DiscoveryNavItemType.SHOW_POPUP_NOTICE
        }
        // A later call, once the notice flag is stored, sets the bubble flag and yields the
        // bubble; after that the result is NONE. With no tips ever, neither branch fires.
        KeyValueStore.isReleaseNoticeShown == true && KeyValueStore.isDiscoveryBubbleShown != true -> {
            KeyValueStore.isDiscoveryBubbleShown = true
            DiscoveryNavItemType.SHOW_BUBBLE
        }
        else -> DiscoveryNavItemType.NONE
    }

    /** The shown dialog is done: the next one follows, and after the last the discover tab's notice is cleared. */
    fun onDialogDismissed() {
        // Dismissing the popup notice only clears it, because the queue was empty when the notice
        // was set.
        if (navItemType.value == DiscoveryNavItemType.SHOW_POPUP_NOTICE) {
            navItemType.value = DiscoveryNavItemType.NONE
        } else {
            showNext()
        }
    }

    /** The dialogs wait while the login page is open. */
    fun setLoginDialogShowing(isShowing: Boolean) {
        loginDialogShowing = isShowing
        if (!isShowing) showNext()
    }

    override fun onUserDidLogin(user: User) {
        // Runs on viewModelScope, so the LiveData update in showNext happens on the main thread,
        // as setValue requires.
        viewModelScope.launch { setLoginDialogShowing(false) }
    }

    override fun onCleared() {
        // Pairs with the registration in init, so the bus stops calling this view model once it is
        // cleared.
        EventBus.unregister(AccountEvent::class, this)
    }
}
