/*
 * Hosts the app's main screen. It builds the bottom navigation tabs and their per-tab navigation
 * graphs through Navigator, then turns view model LiveData, flows and EventBus callbacks into
 * navigation, dialogs, badges, an incoming-call bar and a draggable return-button overlay. Work
 * starts in onCreate, which restores the saved tab ids, registers the EventBus listeners, wires
 * the observers and attaches the overlay views; onDestroy undoes each of these steps. onStop
 * releases the player and makes the launcher alias components match the chosen skin.
 */
package com.raldeno.farfetchshop.app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.exoplayer.ExoPlayer
import com.raldeno.accountslice.meTabBadgeManager
import com.raldeno.accountslice.models.ContentReminderManager
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.setupWithNavController
import com.raldeno.appkit.ui.compose.fillRed
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.fragments.SystemBackListener
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.CustomizeToastDelegate
import com.raldeno.appkit.ui.views.Toast
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.showToast
import com.raldeno.appservice.auth.AuthEvent
import com.raldeno.bagslice.fragments.BagFragmentArgs
import com.raldeno.farfetchshop.DefaultAlias
import com.raldeno.farfetchshop.PrimarySkinAlias
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.SecondarySkinAlias
import com.raldeno.farfetchshop.app.ui.IncomingCallBar
import com.raldeno.farfetchshop.app.viewmodel.MainDialogViewModel
import com.raldeno.farfetchshop.app.viewmodel.MainViewModel
import com.raldeno.farfetchshop.celebrity.analytics.IncomingCallBarAspect
import com.raldeno.farfetchshop.databinding.ViewPlatformReturnButtonBinding
import com.raldeno.farfetchshop.deeplink.DeepLinkParser
import com.raldeno.farfetchshop.openingvideo.manager.OpeningMediaManager
import com.raldeno.farfetchshop.returnbtn.ReturnBtnEvent
import com.raldeno.farfetchshop.returnbtn.ReturnBtnManager
import com.raldeno.farfetchshop.returnbtn.ReturnBtnStatus
import com.raldeno.pandakit.activity.BaseActivity
import com.raldeno.pandakit.analytics.LoginOccasion
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.dialog.GBDialogHandler
import com.raldeno.pandakit.dialog.InAppMessageDialogHandler
import com.raldeno.pandakit.dialog.LanguageDialogHandler
import com.raldeno.pandakit.dialog.LoginDialogHandler
import com.raldeno.pandakit.dialog.NotificationDialogHandler
import com.raldeno.pandakit.dialog.ReleaseBoardDialogHandler
import com.raldeno.pandakit.dialog.UpgradeDialogHandler
import com.raldeno.pandakit.events.CheckoutEvent
import com.raldeno.pandakit.events.SettingEvent
import com.raldeno.pandakit.events.ShowDialogEvent
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.skin.AppSkin
import com.raldeno.pandakit.ui.DoubleBackPressToExit
import com.raldeno.pandakit.ui.view.DraggableFloatingView
import com.raldeno.pandakit.utils.Language
import com.raldeno.pandakit.utils.LanguageUtil
import com.raldeno.pandakit.utils.PushNotificationUtils
import com.raldeno.pandakit.utils.WebUriUtil
import com.raldeno.pandakit.utils.login
import com.raldeno.pandakit.utils.topBaseFragment
import com.raldeno.paymentsdk.PaymentSdk
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements AuthEvent and ReturnBtnEvent so the EventBus can call onTokenInvalid and
 * onUpdateReturnBtnStatus on it while it is registered, which is from onCreate to onDestroy;
 * CustomizeToastDelegate is why it exposes the toast property.
 */
class MainActivity : BaseActivity(), AuthEvent, ReturnBtnEvent, CustomizeToastDelegate {

    private val mainViewModel by viewModel<MainViewModel>()
    val dialogViewModel by viewModel<MainDialogViewModel>()
    /**
     * Created on first access, which is in addFloatingView during onCreate; the config comes from
     * ReturnBtnManager.
     */
    private val floatingView by lazy { DraggableFloatingView(this, null, ReturnBtnManager.floatingConfig) }
    /**
     * Passing true for attachToParent means the first access also adds the return button as a
     * child of floatingView, so the button lives inside the draggable overlay.
     */
    private val returnBtnBinding by lazy {
        ViewPlatformReturnButtonBinding.inflate(
                LayoutInflater.from(this),
                floatingView,
                true
        )
    }
    /**
     * Added to the window's decor view rather than the content layout, so the incoming-call bar
     * draws above every fragment.
     */
    private val incomingCallView by lazy {
        ComposeView(this)
    }
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    override lateinit var toast: Toast
    private var player: ExoPlayer? = null
    /**
     * Wall-clock millis of the last back press that showed the exit toast. Starting at 0 means the
     * first press always shows the toast.
     */
    private var lastBackPressTime: Long = 0

    private fun initViews() {
        addFloatingView()
        attachIncomingCallView()
    }

    /**
     * While the overlay is dragged the button uses the dragging background, and on release it goes
     * back to the idle one.
     */
    private fun addFloatingView() {
        floatingView.attach()
        floatingView.onDragging = {
            returnBtnBinding.root.background = ReturnBtnManager.draggingBackground
        }

        floatingView.onRelease = {
            returnBtnBinding.root.background = ReturnBtnManager.idleBackground
        }
    }

    /**
     * Full width and wrap-content height at the top of the decor view. If the decor view is not a
     * ViewGroup, nothing is attached.
     */
    private fun attachIncomingCallView() {
        (window.decorView as? ViewGroup)?.addView(incomingCallView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }

    private fun trackIncomingCallBarShown() {
        IncomingCallBarAspect.aspectOf().onBarShown()
    }

    private fun trackIncomingCallBarHidden() {
        IncomingCallBarAspect.aspectOf().onBarHidden()
    }

    /**
     * Called from onDestroy to take both overlays off the window attached in initViews.
     */
    private fun removeIncomingCallViews() {
        floatingView.detach()
        (window.decorView as? ViewGroup)?.removeView(incomingCallView)
    }

    /**
     * setContentView must run before setupBottomNavigation, since that method looks up the bottom
     * navigation view by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // On a fresh launch both ids are null. After recreation they are the values written in
        // onSaveInstanceState, and getInt gives 0 for a key that was never saved.
        setupBottomNavigation(
            selectedItemId = savedInstanceState?.getInt(SELECTED_ITEM_ID),
            startDestinationId = savedInstanceState?.getInt(START_DESTINATION_ID)
        )
        toast = Toast(this)

        // Each register here has a matching unregister in onDestroy, so the bus holds no reference
        // to a destroyed activity.
        EventBus.register(AuthEvent::class, this)
        EventBus.register(ReturnBtnEvent::class, this)

        // Inside this block, unqualified calls are resolved against the view model first and then
        // against the activity.
        mainViewModel.run {
            observeLiveData()
            updateMeTabBadge(0)

            // The launch deep link is parsed only on a first creation, so a configuration-change
            // recreation does not handle the same link again.
            if (savedInstanceState == null) {
                DeepLinkParser.parse(AppLauncher.launchIntent)
            }

            OpeningMediaManager.preload()
            initViews()
            // Stays hidden until onUpdateReturnBtnStatus supplies a non-blank title.
            returnBtnBinding.root.isVisible = false
            refreshUserInfo()
            fetchBottomTabs()
        }

        dialogViewModel.checkDialogs()
        ContentReminderManager.start()

        // moveTaskToBack(true) sends the whole task to the background without finishing this
        // activity.
        mainViewModel.moveTaskToBackEvent.observe(this, EventObserver {
            moveTaskToBack(true)
        })
        observeFlow()
    }

    override fun onDestroy() {
        EventBus.unregister(AuthEvent::class, this)
        EventBus.unregister(ReturnBtnEvent::class, this)
        removeIncomingCallViews()
        mainViewModel.stopObserving(true)
        ContentReminderManager.stop()
        super.onDestroy()
    }

    /**
     * Order matters here: the discover item is removed and the saved selection is restored before
     * setupWithNavController. Navigator.setup then runs, and content descriptions are applied
     * last, once the menu is final.
     */
    private fun setupBottomNavigation(selectedItemId: Int?, startDestinationId: Int?) {
        val navView = findViewById<BottomNavigationView>(R.id.bottom_nav_view)

        if (!mainViewModel.isDiscoverTabEnabled) {
            navView.menu.removeItem(R.id.discover)
        }

        // The collection restarts each time the activity reaches STARTED and is cancelled when it
        // stops, so no popup UI is built while it is in the background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialogViewModel.discoverNavItemType.collect { navItem ->
                    when (navItem) {
                        // The release popup is drawn inside the board tab's own item view, in a
                        // ComposeView reused from earlier emissions when one exists.
                        DiscoveryNavItemType.SHOW_POPUP_NOTICE -> {
                            val targetView = navView.findViewById<BottomNavigationItemView>(R.id.board)
                            val composeView = targetView.getOrCreateComposeView()
                            composeView.setContent {
                                ReleasePopup(
                                    tipsDataList = mainViewModel.releaseTips,
                                    onDismiss = {
                                        dialogViewModel.onDialogDismissed()
                                    },
                                    onActionClick = {
                                        navView.selectedItemId = R.id.discover
                                        dialogViewModel.onDialogDismissed()
                                        mainViewModel.onPopupNoticeClicked()
                                    }
                                )
                            }
                        }
                        DiscoveryNavItemType.SHOW_BUBBLE -> {
                            val targetView = navView.findViewById<BottomNavigationItemView>(R.id.board)
                            // A missing or hidden board item skips only this emission;
                            // return@collect leaves the lambda, and later emissions are still
                            // collected.
                            if (!(targetView?.isShown ?: false)) {
                                return@collect
                            }
                            val composeView = targetView.getOrCreateComposeView()
                            composeView.setContent {
                                GTCBubbleDialog()
                            }
                        }
                        else -> {
                            // Any other value clears the content with an empty composable and
                            // keeps the ComposeView attached for reuse.
                            navView.findViewById<BottomNavigationItemView>(R.id.board)?.let { target ->
                                val composeView = target.currentComposeView
                                composeView?.setContent {  }
                            }
                        }
                    }
                }
            }
        }

        // Ignore window insets on the bottom bar.
        navView.setOnApplyWindowInsetsListener(null)

        // A restored selection is applied before the nav controller is wired, so the tab the user
        // had open becomes selected again.
        selectedItemId?.let {
            navView.selectedItemId = it
        }

        // Runs in its own coroutine because observeBottomNavBarIconsUpdate suspends for as long as
        // it collects.
        lifecycleScope.launch {
            observeBottomNavBarIconsUpdate(navView = navView)
        }

        // The trailing lambda runs on every tab selection and reports it to the view model.
        navView.setupWithNavController(
            mainViewModel.navGraphIds,
            supportFragmentManager,
            R.id.nav_host_fragment,
            intent
        ) {
            mainViewModel.onBottomTabSelected()
        }
        // startDestinationId is null on a fresh launch and holds the saved value after recreation.
        Navigator.setup(
            fm = supportFragmentManager,
            bnv = navView,
            pageNameSet = mainViewModel.rootPageNames.toSet(),
            startDestinationId
        )
        // The discover tab has no entry in contentDescriptions, so it gets no description.
        applyContentDescriptions()
    }

    /**
     * Reuses the item's first ComposeView child if it has one. Otherwise it creates one with
     * match-parent params and appends it, so repeated calls add at most one ComposeView per item.
     */
    private fun BottomNavigationItemView.getOrCreateComposeView(): ComposeView {
        return currentComposeView ?: ComposeView(this@MainActivity).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            this@getOrCreateComposeView.addView(this)
        }
    }

    /**
     * Null when the item has no ComposeView child, for example before any popup or bubble was
     * shown.
     */
    private val BottomNavigationItemView.currentComposeView: ComposeView?
        get() = children.filterIsInstance<ComposeView>().firstOrNull()

    /**
     * Map resource id to content description
     */
    private val contentDescriptions = mapOf(
        R.id.home to PandaKitContentDescription.TAB_HOME,
        R.id.category to PandaKitContentDescription.TAB_CATEGORY,
        R.id.bag to PandaKitContentDescription.TAB_BAG,
        R.id.me to PandaKitContentDescription.TAB_ME
    )

    /**
     * Set content description for each bottom navigation item
     */
    private fun applyContentDescriptions() {
        // Each description goes on both the menu item and the item's icon view; the safe calls
        // skip ids not present, such as removed items.
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        contentDescriptions.forEach { (itemId, description) ->
            bottomNavigationView.menu.findItem(itemId)?.setContentDesc(description.value)
            bottomNavigationView.findViewById<BottomNavigationItemView>(itemId)
                ?.findViewById<ImageView>(R.id.navigation_bar_item_icon_view)
                ?.setContentDesc(description.value)
        }
    }

    /**
     * Updates the bottom navigation icons while the activity is started
     */
    private suspend fun observeBottomNavBarIconsUpdate(navView: BottomNavigationView) {
        // flowWithLifecycle only passes values while the activity is at least STARTED.
        // collectLatest cancels an unfinished icon pass when a newer list arrives.
        mainViewModel.bottomTabUiStates.flowWithLifecycle(lifecycle).collectLatest { list ->
            list.forEach {
                // Declared non-null, so every tabId in the list must match an item in navView.
                val target: BottomNavigationItemView =
                    navView.findViewById(it.tabId)
                it.iconUrl.setBottomNavIcon(target.findViewById(R.id.navigation_bar_item_icon_view))
            }
        }
    }

    /**
     * Parses AppLauncher.launchIntent and does nothing when it is null.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLauncher.launchIntent?.run {
            DeepLinkParser.parse(this)
        }
    }

    override fun onRestart() {
        super.onRestart()
        mainViewModel.onAppRestarted()
    }

    /**
     * Ignored until the app has finished launching. Registered users get the blocking relogin
     * prompt; guests get a toast and an immediate restart.
     */
    override fun onTokenInvalid(isRegisteredUser: Boolean) {
        if (!AppLauncher.isLaunched) return
        if (isRegisteredUser) {
            // The isAdded check keeps the single popup instance from being shown a second time
            // while it is already on screen.
            if (!tokenInvalidPopup.isAdded) tokenInvalidPopup.show()
        } else {
            showToast(R.string.app_login_status_expired_guest_message)
            restartApp()
        }
    }

    /**
     * Double-press exit applies only on a DoubleBackPressToExit page with an empty back stack.
     * Example: a press at 10,000 ms shows the toast; a second at 11,500 ms is 1,500 ≤ 2,000 and
     * finishes; a second at 12,500 ms is 2,500 > 2,000, so it shows the toast again and resets the
     * time.
     */
    override fun onBackPressed() {
        val topFragment = Navigator.topFragment
        if (topFragment is DoubleBackPressToExit) {
            if (Navigator.current.backStackEntryCount == 0) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    showToast(R.string.app_exit_app_double_confirm, 1)
                    lastBackPressTime = System.currentTimeMillis()
                } else {
                    // StartActivity.isStarted is cleared before finishing.
                    StartActivity.isStarted = false
                    finish()
                }
            } else handleSystemBack(topFragment)
        } else handleSystemBack(topFragment)
    }

    /**
     * A fragment implementing SystemBackListener handles back itself; otherwise the default
     * activity handling runs.
     */
    private fun handleSystemBack(fragment: Fragment?) {
        if (fragment is SystemBackListener) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Built once with the activity and reused by onTokenInvalid. It cannot be cancelled, and only
     * the confirm button is wired here, to restart the app.
     */
    private val tokenInvalidPopup = PromptFragment.newInstance {
        AppDialog(
            stringResource(id = R.string.android_global_font_confirm),
            message = stringResource(id = R.string.app_login_status_expired_message),
            buttonLeft = stringResource(id = R.string.android_global_abort),
            buttonRight = stringResource(
                id = R.string.android_global_font_relogin
            )
        )
    }.apply {
        isCancelable = false
        setOnConfirmClick {
            restartApp()
        }
    }

    /**
     * Resets the navigators, opens StartActivity with forceSetupNavigator set, finishes this
     * activity with a fade and then cold-starts the app launcher.
     */
    private fun restartApp() {
        clearNavigators()
        startActivity(Intent(this, StartActivity::class.java).apply {
            putExtra("forceSetupNavigator", true)
        })
        finishWithFadeOut()
        AppLauncher.coldStart()
    }

    /**
     * Every navigator except the current one is reset, and the current one is popped to its root,
     * so no tab keeps a deeper stack.
     */
    private fun clearNavigators() {
        Navigator.navigators.filterValues { it != Navigator.current }.forEach {
            it.value.reset(true)
        }
        Navigator.current.popToRoot()
    }

    /**
     * Each emission rebuilds the incoming-call bar, only while the activity is STARTED.
     */
    private fun observeFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainViewModel.showIncomingCallEvent.collect {
                    showIncomingCall()
                }
            }
        }
    }

    private fun observeLiveData() {
        mainViewModel.run {
            // Navigators are cleared for every checkout event, including ones that are not
            // CheckoutResume.
            checkoutEvent.observe(this@MainActivity, EventObserver { event ->
                clearNavigators()
                if (event is MainViewModel.CheckoutResume) {
                    when (event.source) {
                        CheckoutEvent.Source.BAG -> {
                            // The localized bag page string is parsed as a URI with its query
                            // removed, then used to switch to the bag tab.
                            val bagUri =
                                localizedString(R.string.page_bag).toUri().buildUpon()
                                    .clearQuery().build()
                            Navigator.switchTab(bagUri)
                            // NavMode.RESET opens the bag fragment with the resumed items as its
                            // arguments.
                            Navigator.current.navigateWithMode(
                                R.id.bagFragment,
                                NavMode.RESET,
                                BagFragmentArgs(event.items?.toTypedArray()).toBundle(),
                                false
                            )
                        }
                        CheckoutEvent.Source.PDP -> {
                            // Only the first item opens a product page; null or empty items
                            // navigate nowhere.
                            event.items?.firstOrNull()?.let { item ->
                                Navigator.current.navigate(
                                    getPageName(R.string.page_product_detail),
                                    ProductDetailParameter(productId = item.productId, item = item)
                                )
                            }
                        }
                        else -> {}
                    }
                }
            })
            // Fades the window alpha from 1 to 0 over 500 ms and then back to 1 over another 500
            // ms, about one second in all.
            dimBackgroundEvent.observe(this@MainActivity, EventObserver {
                dimBackground(from = 1f, to = 0f) {
                    dimBackground(from = 0f, to = 1f)
                }
            })
        }

        meTabBadgeManager.unreadCount.observe(this) { unreadCount ->
            updateMeTabBadge(unreadCount)
        }

        // Each handler type goes to its own display path. Notification and release-board handlers
        // are forwarded over the EventBus to ShowDialogEvent listeners instead of being shown
        // here.
        dialogViewModel.dialogEvent.observe(this, EventObserver { handler ->
            when (handler) {
                is InAppMessageDialogHandler -> {
                    // Launched in lifecycleScope, so the show work is cancelled if the activity is
                    // destroyed.
                    lifecycleScope.launch {
                        handler.show()
                    }
                }
                is UpgradeDialogHandler -> {
                    // The handler is marked as shown before the dialog appears, including when
                    // showUpgradeDialog returns early for missing version info.
                    handler.markShown()
                    showUpgradeDialog(handler)
                }
                is GBDialogHandler -> showGbPolicyPopup()
                is LanguageDialogHandler -> {
                    // When there is no suggested language, nothing is shown.
                    LanguageUtil.suggestedLanguage?.let { showLanguageDialog(it) }
                }
                is NotificationDialogHandler -> {
                    EventBus.post(ShowDialogEvent::class) { it.showDialog(handler) }
                }
                is ReleaseBoardDialogHandler -> {
                    EventBus.post(ShowDialogEvent::class) { it.showDialog(handler) }
                }
                is LoginDialogHandler -> {
                    // The login dialog flag is set before navigating to login from the home page
                    // occasion.
                    dialogViewModel.setLoginDialogShowing(true)
                    Navigator.current.login(
                        loginOccasion = LoginOccasion.HOME_PAGE,
                        isRelogin = false
                    )
                }
            }
        })
    }

    /**
     * Pops the incoming-call page and waits the platform short animation time so the pop can
     * finish. It then opens the chat URI and reports the opening.
     */
    private suspend fun openChatPage() {
        Navigator.current.pop(R.id.incomingCallFragment)
        delay(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        Navigator.openUri(WebUriUtil.chatPageUri)
        mainViewModel.onChatPageOpened()
    }

    /**
     * The badge shows only for simplified Chinese with a positive count. Example: 3 unread in
     * simplified Chinese shows it, while 3 unread in another language or 0 in simplified Chinese
     * hides it. The badge object is created either way and the result goes to the view model.
     */
    private fun updateMeTabBadge(unreadMsgCount: Int) {
        val language = LanguageUtil.currentLanguage
        val canShowBadge =
            language == Language.SIMPLIFIED_CHINESE && unreadMsgCount > 0
        findViewById<BottomNavigationView>(R.id.bottom_nav_view).getOrCreateBadge(R.id.me).run {
            isVisible = canShowBadge
            backgroundColor = fillRed.toArgb()
        }
        mainViewModel.updateMeTabBadgeVisible(canShowBadge)
    }

    /**
     * Each call replaces the bar's content. LaunchedEffect(Unit) reports the shown event once each
     * time this content enters composition.
     */
    private fun showIncomingCall() {
        incomingCallView.setContent {
            IncomingCallBar(
                mainViewModel.incomingCallState,
                mainViewModel::acceptIncomingCall,
                mainViewModel::dismissIncomingCall,
                { lifecycleScope.launch { openChatPage() } }
            )
            LaunchedEffect(Unit) {
                trackIncomingCallBarShown()
            }
        }
    }

    /**
     * A blank title hides the button. A click tries the deep link, logs when no activity resolves
     * it or the attempt throws, and hides the button in every case.
     */
    override fun onUpdateReturnBtnStatus(btnStatus: ReturnBtnStatus) {
        Logger.debug("return btn $btnStatus")
        with(returnBtnBinding) {
            aiShortcutBtn.text = btnStatus.title
            root.isVisible = btnStatus.title.isNotBlank()
            root.setOnClickListener {
                try {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(btnStatus.deepLink))
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        Logger.debug("Not installed $intent")
                    }
                } catch (e: Exception) {
                    Logger.error("Unable to navigate with intent $btnStatus", e)
                }
                root.isVisible = false
            }
            // The close control is shown only when the status asks for it; tapping close just
            // hides the button.
            groupClose.isVisible = btnStatus.showClose
            returnBtnClose.setOnClickListener {
                root.isVisible = false
            }
        }
    }

    /**
     * Up navigation goes to the current Navigator.
     */
    override fun navigateUp(): Boolean {
        return Navigator.current.navigateUp()
    }

    /**
     * Saves the selected tab and the current start destination under the companion keys that
     * onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Navigator.bottomNavigationView?.let { outState.putInt(SELECTED_ITEM_ID, it.selectedItemId) }
        Navigator.current.startDestinationId
            ?.let { outState.putInt(START_DESTINATION_ID, it.toInt()) }
        super.onSaveInstanceState(outState)
    }

    /**
     * Notification permission requests are handled first. Any other result with non-null data goes
     * to PaymentSdk, and results without data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (PushNotificationUtils.isNotificationRequest(requestCode)) {
            if (PushNotificationUtils.areNotificationsEnabled()) {
                mainViewModel.onNotificationPermissionGranted()
            }
        } else if (data != null) {
            PaymentSdk.handleActivityResult(data)
        }
    }

    override fun onStart() {
        super.onStart()
        mainViewModel.onActivityStarted()
    }

    /**
     * Stops and releases the player only when one is set, then syncs the launcher alias
     * components.
     */
    override fun onStop() {
        super.onStop()
        mainViewModel.cancelPersistInAppMessage()
        player?.stop()
        player?.release()
        syncSkinComponentStates()
    }

    /**
     * The popup view is tracked on the top fragment before navigating to the popup.
     */
    private fun showGbPolicyPopup() {
        topBaseFragment?.trackPopupView("gb_policy_popup")
        Navigator.current.navigate(R.id.gbPolicyPopupFragment)
    }

    /**
     * Falls back to the default skin when its launcher alias is not enabled.
     */
    private fun getEnabledSkin(): AppSkin? {
        // States above ENABLED are the disabled ones. Example: DISABLED (2) > ENABLED (1) returns
        // DEFAULT; DEFAULT (0) or ENABLED (1) returns null.
        return if (
            packageManager.getComponentEnabledSetting(
                ComponentName(this, DefaultAlias::class.java)
            ) > PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        ) AppSkin.DEFAULT
        else null
    }

    /**
     * An exhaustive when expression, so a new AppSkin entry needs a branch here before it
     * compiles.
     */
    private val AppSkin.aliasClass: Class<out Any>
        get() = when (this) {
            AppSkin.DEFAULT -> DefaultAlias::class.java
            AppSkin.PRIMARY -> PrimarySkinAlias::class.java
            AppSkin.SECONDARY -> SecondarySkinAlias::class.java
        }

    /**
     * Uses the view model's skin, or else getEnabledSkin, and returns with no changes when both
     * are null. It enables only the chosen skin's alias and disables the others; for PRIMARY,
     * PrimarySkinAlias is enabled while the default and secondary aliases are disabled.
     * DONT_KILL_APP keeps the process running.
     */
    private fun syncSkinComponentStates() {
        val newSkin = mainViewModel.appSkin.value
            ?: getEnabledSkin()
            ?: return
        AppSkin.entries.forEach {
            val componentState = if (newSkin == it) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            packageManager.setComponentEnabledSetting(
                ComponentName(this, it.aliasClass),
                componentState,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    /**
     * The dialog cannot be cancelled by outside touch or back. Confirm persists the language code
     * and broadcasts the change, cancel reapplies the current language, and any dismissal tells
     * the dialog view model.
     */
    private fun showLanguageDialog(language: Language) {
        PromptFragment.newInstance { LanguageDialogContent(language) }.apply {
            isCancelable = false
            setOnDismiss {
                dialogViewModel.onDialogDismissed()
            }
            setOnConfirmClick {
                dismissAllowingStateLoss()
                LocaleUtil.persistLanguage(language.code)
                EventBus.post(SettingEvent::class) { it.onLanguageChanged() }
            }
            setOnCancelClick {
                dismissAllowingStateLoss()
                LanguageUtil.updateLanguage(LanguageUtil.currentLanguage)
            }
        }.show()
    }

    /**
     * Returns without a dialog when there is no version info. A forced upgrade cannot be cancelled
     * and stays open after confirm; upgrade is called only when the download URL is non-blank.
     */
    private fun showUpgradeDialog(hostApp: UpgradeDialogHandler) {
        val versionInfo = hostApp.versionInfo ?: return
        // If it's a mandatory upgrade
        val isForceUpdate = versionInfo.isForceUpgrade
        PromptFragment.newInstance { UpgradeDialogContent(versionInfo, isForceUpdate) }
            .apply {
                isCancelable = !isForceUpdate
                setOnDismiss {
                    dialogViewModel.onDialogDismissed()
                }
                // Confirm button clicked
                setOnConfirmClick {
                    versionInfo.downloadUrl?.takeIf { it.isNotBlank() }?.let { link ->
                        hostApp.upgrade(
                            link = link, version = versionInfo.version, isForce = isForceUpdate
                        )
                    }
                    if (!isForceUpdate) {
                        dismiss()
                    }
                }
            }.show()
    }

    /**
     * Animates the window's alpha by reassigning window.attributes on every frame so the change
     * takes effect. completion runs when the animation ends, and the running animator is returned.
     */
    private fun dimBackground(
        from: Float,
        to: Float,
        duration: Long = 500L,
        completion: (() -> Unit)? = null
    ): ValueAnimator {
        val animator = ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            addUpdateListener { animation ->
                window.attributes = window.attributes.apply {
                    alpha = animation.animatedValue as Float
                }
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    completion?.invoke()
                }
            })
        }

        animator.start()
        return animator
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate.
     */
    companion object {
        const val SELECTED_ITEM_ID = "selectedItemId"
        const val START_DESTINATION_ID = "startDestinationId"
    }
}
