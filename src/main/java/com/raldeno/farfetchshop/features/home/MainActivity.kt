/*
 * Hosts the app's main navigation graph behind a bottom navigation bar, and sends back presses,
 * tab reselections and redirect intents through one NavController. The bar is hidden on a fixed
 * set of destinations. Redirect extras are handled once in onPostCreate and again for each new
 * intent, and onActivityResult turns specific request and result codes into navigation. While
 * resumed, it listens on LocalBroadcastManager for wishlist side effects, animates a badge created
 * on first use and reloads the wishlist in the background; those subscriptions are disposed in
 * onDestroy. When the in-app update check passes, a downloaded update shows a flash component
 * whose button completes the update.
 */
package com.raldeno.farfetchshop.features.home

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.transition.TransitionInflater
import com.raldeno.access.repository.AccessTiers
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.effects.core.SideEffect
import com.raldeno.effects.sideeffects.AddToWishlistSideEffect
import com.raldeno.effects.sideeffects.RemoveFromWishlistSideEffect
import com.raldeno.effects.sideeffects.UpdateWishlistSideEffect
import com.raldeno.farfetchshop.NavGraphDirections
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.BaseActivity
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.core.ShowMainLoadingController
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.extensions.openReAuthentication
import com.raldeno.farfetchshop.helpers.AppUpdateHelper
import com.raldeno.farfetchshop.helpers.DSFlashComponentHelper
import com.raldeno.farfetchshop.helpers.FingerprintHelper
import com.raldeno.farfetchshop.helpers.PromoteAuthHelper
import com.raldeno.farfetchshop.receivers.SideEffectsReceiver
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.review.ReviewManagerFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Reports through ShowMainLoadingController that the activity itself never shows the main loading.
 */
class MainActivity : BaseActivity() , ShowMainLoadingController {

    /**
     * Public lateinit assigned in onCreate, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomNavigation: BottomNavigationView
    private var sideEffectsReceiver: SideEffectsReceiver? = null
    private lateinit var navController: NavController
    /**
     * Makes onPostCreate handle the launch intent's redirect only once per activity instance.
     */
    private var redirectHandled: Boolean = false
    /**
     * False until the first wishlist addition in this instance; it picks the start animation over
     * the pulse animation.
     */
    private var badgeAnimated: Boolean = false
    /**
     * Inflated on the first AddToWishlistSideEffect and reused for every later addition.
     */
    private var wishlistBadge: ImageView? = null
    private var exploreBadge: View? = null
    /**
     * Holds wishlist reload subscriptions so onDestroy can dispose any that are still pending.
     */
    private val disposables = CompositeDisposable()
    /**
     * Keeps the exact instance registered in onCreate so onDestroy can unregister it.
     */
    private var installStateListener: InstallStateUpdatedListener? = null
    /**
     * Looked up from DIFactory on every read rather than cached; the !! throws if the lookup
     * yields null or another type.
     */
    private val codeGuardsService: CodeGuardsService
        get() {
            val instance = DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
            DIFactory.checkInstance(instance, CodeGuardsService::class.java)
            return instance!!
        }
    private val settingsRepository: SettingsRepository
        get() {
            val instance = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
            DIFactory.checkInstance(instance, SettingsRepository::class.java)
            return instance!!
        }
    /**
     * Destination ids on which the destination listener in onCreate hides the bottom bar; any
     * other destination shows it and slides it back up.
     */
    private val bottomBarHiddenFragmentIds = setOf(
        R.id.accessOnboardingFragment,
        R.id.simplifiedProductFragment,
        R.id.bagFragment,
        R.id.brandsRefineFragment,
        R.id.bagUnavailableFragment,
        R.id.refineMainFragment,
        R.id.refineColorsFragment,
        R.id.refineBrandsFragment,
        R.id.refineMultiSizeCategoryFragment,
        R.id.refineSizesFragment,
        R.id.refinePriceFragment,
        R.id.refineCategoryFragment,
        R.id.refineAttributeFragment,
        R.id.refineShippingFromFragment,
        R.id.saleDiscountFragment,
        R.id.productListSizeGuideFragment,
        R.id.productSizeGuideFragment,
        R.id.tailorFragment,
        R.id.howItWorksFragment
    )
    private val accessFragmentIds = setOf(
        R.id.accessDashboardFragment,
        R.id.accessRewardDetailsFragment,
        R.id.productNotificationFragment
    )

    /**
     * Enabled from creation, so it takes every back press. The visible parent fragment is told
     * first, then the graph pops. With nothing left to pop, the activity finishes with its exit
     * transition. Otherwise the flash component is repositioned, because the new destination may
     * have a different bar state or anchor.
     */
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            (currentFragment as? FFParentFragment<*>)?.onBackPress()

            if (!navController.popBackStack()) {
                supportFinishAfterTransition()
            } else {
                updateFlashComponentPosition()
            }
        }
    }

    override fun canShowMainLoadingByActivity(): Boolean = false

    override fun getContainerView(): ViewGroup = findViewById(R.id.mainActivityLayout)

    /**
     * The nav host's first child is the fragment the graph is showing; indexing [0] throws if the
     * host has no child yet.
     */
    override fun getCurrentFragment(): Fragment {
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            return navHostFragment.childFragmentManager.fragments[0]
        }

    // Anchor view of the first visible parent fragment, if any
    private fun findVisibleAnchorView(): View? {
        // Only the first visible FFParentFragment is used; the result is null when none is visible
        // or it has no anchor.
        return (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.fragments
            .firstOrNull { it is FFParentFragment<*> && it.isVisible }
            ?.let { it as? FFParentFragment<*> }
            ?.anchorView
    }

    override fun isLastVisibleFragment(fragment: Fragment): Boolean {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Compares by identity with the nav host's first child and also requires the fragment to
        // still be added.
        return fragment === navHostFragment.childFragmentManager.fragments[0] && fragment.isAdded
    }

    private fun showUpdateFlashComponent() {
        // Storing true keeps updateFlashComponentPosition re-showing the flash after back
        // navigation. The cast on the next line throws if the current child is not an
        // FFParentFragment.
        settingsRepository.shouldShowFlashComponent = true
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val currentFragment = navHostFragment.childFragmentManager.fragments[0] as FFParentFragment<*>
        if (codeGuardsService.showInAppUpdatesSuggested() && settingsRepository.shouldShowFlashComponent) {
            // The flash is placed above the bar only if the fragment shows the bar and the bar is
            // not slid down (translationY at or below 0); otherwise it gets no bar reference.
            val shouldShownAboveBottomNavView = currentFragment.hasBottomNavAccess() && bottomNavigation.translationY <= 0f
            val bottomNavigationView = if (shouldShownAboveBottomNavView) bottomNavigation else null
            val anchorView = findVisibleAnchorView()
            // Falls back to the core fragment container when the layout has no mainActivityLayout;
            // if neither view exists, no flash is shown.
            val containerView = findViewById<View>(R.id.mainActivityLayout)
                ?: findViewById<View>(com.raldeno.core.R.id.ff_fragment_container)
            containerView?.let {
                DSFlashComponentHelper.showDSFlashComponent(
                    getString(R.string.restart_app_flash_header),
                    getString(R.string.restart_app_flash_button),
                    { AppUpdateHelper.appUpdateManager.completeUpdate() },
                    it as ViewGroup,
                    bottomNavigationView,
                    anchorView
                )
            }
        }
    }

    private fun handleRedirectIntent(intent: Intent) {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The current fragment can veto link and push redirects; a child that is not an
        // FFParentFragment allows them by default.
        val canAllowLinkPushResolver = (navHostFragment.childFragmentManager.fragments[0] as? FFParentFragment<*>)?.allowLinkPushResolver() ?: true

        if (!canAllowLinkPushResolver) return

        val navigationResult =
            intent.extras?.getParcelable<NavigationResult>("REDIRECT_TO_DESTINATION") ?: null
        navigationResult?.goToResult(navController, this, null, Constants.AppPage.DEEP_LINK)
    }

    /**
     * Runs after onCreate and onStart, so navController and its graph already exist when the
     * launch redirect is followed.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (redirectHandled) return
        val intent = intent
        if (intent?.extras?.containsKey("REDIRECT_TO_DESTINATION") == true) {
            handleRedirectIntent(intent)
        }
        // Set even when the intent had no redirect key, so later calls return early.
        redirectHandled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Bound to this lifecycle, so the callback is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, callback)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        bottomNavigation = findViewById(R.id.bottomNavigation)

        navController = navHostFragment.navController
        // Every destination change re-checks visibility; showing the bar also slides it back up.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            setBottomBarVisibility(destination.id !in bottomBarHiddenFragmentIds)
        }
        // setupWithNavController keeps the checked item in sync, but its item-selected listener is
        // then replaced. Selecting an item now navigates with onNavDestinationSelected, and its
        // boolean decides whether the selection is accepted.
        bottomNavigation.setupWithNavController(navController)
        bottomNavigation.setOnItemSelectedListener { item ->
            NavigationUI.onNavDestinationSelected(item, navController)
        }
        // Reselecting the current tab pops back to that tab's root destination instead of
        // navigating again.
        bottomNavigation.setOnItemReselectedListener { item ->
            cleanStack(item.itemId)
        }

        // Lets content draw behind the system bars; the inset listener below adds padding back.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }
        val mainLayout = findViewById<CoordinatorLayout>(R.id.mainActivityLayout)
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Bottom padding stays 0, so the bottom navigation extends under the system navigation
            // bar; the insets are returned unconsumed so children still receive them.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
            insets
        }

        // The listener is registered only when the update check passes; the same check gates the
        // status query in onResume.
        if (codeGuardsService.showInAppUpdatesSuggested()) {
            val listener = InstallStateUpdatedListener { state ->
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    showUpdateFlashComponent()
                }
            }
            installStateListener = listener
            AppUpdateHelper.appUpdateManager.registerListener(listener)
        }

        // Only the presence of AUTHENTICATION_AUTO_SIGN_IN matters, not its value;
        // re-authentication opens only if FingerprintHelper.checkBiometric passes.
        intent?.extras?.let { bundle ->
            if (bundle.containsKey("AUTHENTICATION_AUTO_SIGN_IN")) {
                val settingsRepository =
                    DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
                DIFactory.checkInstance(settingsRepository, SettingsRepository::class.java)
                if (FingerprintHelper.checkBiometric(settingsRepository!!)) {
                    openReAuthentication()
                }
            }
        }

        // Until hasLaunchedNewExplore is set, the explore item gets a badge; clipping is turned
        // off so the badge can extend past the item's bounds.
        if (!settingsRepository.hasLaunchedNewExplore) {
            val shopNavItem = bottomNavigation.findViewById<BottomNavigationItemView>(R.id.exploreNavFragment)
            shopNavItem.clipChildren = false
            shopNavItem.clipToPadding = false

            val inflater = LayoutInflater.from(this)
            val shopBadge =
                inflater.inflate(com.raldeno.branding.R.layout.ffb_nav_item_badge, shopNavItem, false)
            exploreBadge = shopBadge
            shopNavItem.addView(shopBadge)
        }

        // Replaces the explore item's title and icon at runtime, overriding what the menu resource
        // defines.
        with(bottomNavigation.menu.findItem(R.id.exploreNavFragment)) {
            setTitle(com.raldeno.search.R.string.nav_shop)
            setIcon(com.raldeno.branding.R.drawable.ds_icon_burger)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        // The listener is null when the update check failed in onCreate, so unregistering is
        // skipped.
        installStateListener?.let { AppUpdateHelper.appUpdateManager.unregisterListener(it) }
        installStateListener = null

        codeGuardsService.showInAppUpdatesSuggested()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so later reads of intent see the newest one.
        setIntent(intent)

        // A PAGE_REDIRECT of HomeNavFragment wins over REDIRECT_TO_DESTINATION, which is then
        // ignored.
        if (intent.extras?.getString("PAGE_REDIRECT") == "HomeNavFragment") {
            clearStackAndRedirectHome()
            return
        }

        if (intent.extras?.containsKey("REDIRECT_TO_DESTINATION") == true) {
            handleRedirectIntent(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // app update request
            requestCode == 100 && resultCode != RESULT_OK -> {
                finish()
            }

            // access modal request
            requestCode == 9 && resultCode == RESULT_OK -> {
                val accessTiers = DIFactory.factoryStrategy.getInstanceOf(AccessTiers::class.java) as? AccessTiers
                DIFactory.checkInstance(accessTiers, AccessTiers::class.java)
                // With access not to be shown, the stack is cleared to home; otherwise the access
                // dashboard is pushed.
                if (!accessTiers!!.shouldShowAccess()) {
                    clearStackAndRedirectHome()
                } else {
                    navController.navigate(R.id.accessDashboardFragment)
                }
            }
        }

        // go to orders result
        if (resultCode == 1000) {
            navSelectBottomBar(R.id.meNavFragment)
            navController.navigate(NavGraphDirections.openOrderList())
        }
    }

    private fun reloadWishlist() {
        val userRepository = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        DIFactory.checkInstance(userRepository, UserRepository::class.java)
        // Runs on the io scheduler; success is ignored, and errors go to ErrorUtils.throwNonFatal,
        // so the stream has an error handler.
        val user = userRepository!!.requireUser()
        val wishlistManager = DIFactory.factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager
        DIFactory.checkInstance(wishlistManager, WishlistManager::class.java)
        val disposable = wishlistManager!!
            .reloadWishlist(user.wishlistId)
            .subscribeOn(Schedulers.io())
            .subscribe({}, ErrorUtils::throwNonFatal)

        disposables.add(disposable)
    }

    override fun onResume() {
        super.onResume()

        if (codeGuardsService.showInAppUpdatesSuggested()) {
            with(AppUpdateHelper.appUpdateManager) {
                val appUpdateInfoTask = appUpdateInfo
                // Catches an update that finished downloading while the app was in the background;
                // the activity-scoped listener is removed when the activity stops.
                appUpdateInfoTask.addOnSuccessListener(this@MainActivity) { updateInfo ->
                    if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        showUpdateFlashComponent()
                    }
                }
            }
        }

        // A new receiver is created on each resume and unregistered in onPause, so side effects
        // are handled only while resumed; broadcast intents that are not SideEffect instances are
        // dropped.
        sideEffectsReceiver = SideEffectsReceiver(
            object : SideEffectsReceiver.ReceivedListener {
                override fun onReceive(intent: Intent) {
                    (intent as? SideEffect)?.let { onSideEffectReceive(it) }
                }
            }
        )

        val filter = IntentFilter()
        // Only these three actions reach the receiver; each one maps to a branch in
        // onSideEffectReceive.
        filter.addAction("ADD_TO_WISHLIST_SIDE_EFFECT")
        filter.addAction("REMOVE_FROM_WISHLIST_SIDE_EFFECT")
        filter.addAction("UPDATE_WISHLIST_SIDE_EFFECT")
        sideEffectsReceiver?.let {
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(it, filter)
        }
    }

    override fun onPause() {
        super.onPause()

        codeGuardsService.showInAppUpdatesSuggested()

        sideEffectsReceiver?.let {
            // An unregistration failure is reported as non-fatal instead of propagating out of
            // onPause.
            try {
                LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it)
            } catch (e: Exception) {
                ErrorUtils.throwNonFatal(e)
            }
        }
    }

    fun onSideEffectReceive(sideEffect: SideEffect) {
        // Any other SideEffect type matches no branch and is ignored.
        when (sideEffect) {
            is AddToWishlistSideEffect -> {
                val badge = wishlistBadge ?: run {
                    // Badge view is created lazily on the first wishlist addition
                    val menuItem = bottomNavigation.findViewById<BottomNavigationItemView>(R.id.wishlistNavFragment)
                    menuItem.clipChildren = false
                    menuItem.clipToPadding = false

                    val inflater = LayoutInflater.from(this)
                    val badge = inflater.inflate(com.raldeno.branding.R.layout.ffb_nav_item_badge, menuItem, false)
                    menuItem.addView(badge)

                    val wishlistBadge = badge.findViewById<ImageView>(com.raldeno.branding.R.id.badgeIcon)
                    this.wishlistBadge = wishlistBadge
                    wishlistBadge
                }
                badge.visible()
                // The end animation is loaded fresh on every addition and starts only when the
                // start or pulse animator ends.
                val va = AnimatorInflater.loadAnimator(this, R.animator.wishlist_badge_end_animation)
                va.setTarget(badge)

                // The first addition in this instance plays the start animation, and every later
                // one plays the pulse; both chain into the end animation through onAnimationEnd.
                if (badgeAnimated.not()) {
                    badgeAnimated = true
                    val heartAnimator = AnimatorInflater.loadAnimator(this, R.animator.wishlist_badge_start_animation)
                    heartAnimator.setTarget(badge)
                    heartAnimator.start()
                    heartAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            va.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                } else {
                    val heartAnimator = AnimatorInflater.loadAnimator(this, R.animator.wishlist_badge_pulse_animation)
                    heartAnimator.setTarget(badge)
                    heartAnimator.start()
                    heartAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            va.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                }
                // After the badge animation begins, the helper is told about the addition, and
                // then the wishlist is reloaded from the server side.
                val promoteAuthHelper = PromoteAuthHelper()
                promoteAuthHelper.onAddedToWishlist(supportFragmentManager)

                reloadWishlist()
            }

            is UpdateWishlistSideEffect,
            is RemoveFromWishlistSideEffect -> {
                reloadWishlist()
            }
        }
    }

    override fun navSelectBottomBar(fragment: Int) {
        // Selecting the item goes through the item-selected listener, which navigates; popping to
        // that destination non-inclusively then removes anything stacked above it.
        bottomNavigation.selectedItemId = fragment
        navController.popBackStack(fragment, inclusive = false)
    }

    fun setBottomBarVisibility(show: Boolean) {
        if (show) {
            bottomNavigation.visible()
            expandBottomBar()
        } else {
            // gone, not invisible, so the bar releases its layout space.
            bottomNavigation.gone()
        }
    }

    override fun openDeeplink(link: String) {
        // Handled here only while HomeNavFragment is current; the base class handling still runs
        // afterward in every case.
        if (currentFragment is HomeNavFragment) {
            DeepLinkHandler.getInstance().handleLink(
                Uri.parse(link), navController, this,
                Constants.AppPage.DEEP_LINK
            )
        }
        super.openDeeplink(link)
    }

    /**
     * Updates the flash component position after [DSFlashComponentHelper.SHOW_DELAY].
     */
    fun updateFlashComponentPosition() {
        if (codeGuardsService.showInAppUpdatesSuggested() && settingsRepository.shouldShowFlashComponent) {
            // Posted on the main looper, so showUpdateFlashComponent runs on the UI thread once
            // the delay has passed.
            val delayedHandler = Handler(Looper.getMainLooper())
            delayedHandler.postDelayed(
                {
                    showUpdateFlashComponent()
                },
                DSFlashComponentHelper.SHOW_DELAY
            )
        }
    }

    fun expandBottomBar() {
        // Both casts require the bar's layout params to carry a HideBottomViewOnScrollBehavior, or
        // they throw ClassCastException; slideUp undoes a scroll-driven hide.
        val behavior = bottomNavigation.layoutParams as CoordinatorLayout.LayoutParams
        val hideBottomViewOnScrollBehavior =
            behavior.behavior as HideBottomViewOnScrollBehavior<View>
        hideBottomViewOnScrollBehavior.slideUp(bottomNavigation)
    }

    fun promptGoogleReviewRequest() {
        // failures of the review prompt are ignored
        ErrorUtils.ignoreExceptions {
            val reviewManager = ReviewManagerFactory.create(this)
            // The review flow launches only when the request succeeds, and the launch outcome is
            // not observed.
            reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewManager.launchReviewFlow(this, task.result)
                }
            }
        }
    }

    fun cleanStack(rootFragmentId: Int): Boolean {
        // A fade return transition is set on the current fragment before popping, so it fades out;
        // popBackStack returns false when rootFragmentId is not on the back stack.
        currentFragment.returnTransition = TransitionInflater.from(this).inflateTransition(android.R.transition.fade)
        return navController.popBackStack(rootFragmentId, inclusive = false)
    }

    /** Pops the top destination of the main navigation graph; false when there was none to pop. */
    fun popLast(): Boolean = navController.popBackStack()

    fun enableBottomNavigation(enabled: Boolean) {
        // Unlike setBottomBarVisibility, showing the bar this way does not slide it back up if a
        // scroll hid it.
        bottomNavigation.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
