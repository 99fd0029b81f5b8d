/*
 * Hosts the home tab's list of modules and routes taps from its rows to navigation and tracking.
 * The presenter, reached as dataSource, loads the module list when the view is created and on
 * reload. The adapter shows that list, and then the presenter loads each module's items; the
 * results arrive through the HomeModulesEmitter stream subscribed in onCreate, which updates or
 * removes single rows. Loader subscriptions live in loaderDisposables for the whole fragment
 * lifetime, while one-off calls go through addDisposable. Navigation runs only while the fragment
 * is added, and links go through DeepLinkHandler.
 */
package com.raldeno.farfetchshop.features.home

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.domain.models.module.OpenModuleAction
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.AuthenticationActivity
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.farfetchshop.features.home.components.ErrorTypeHolder
import com.raldeno.farfetchshop.features.home.components.FFMultiTypeAdapter
import com.raldeno.farfetchshop.features.home.components.FSTLoaderTypeHolder
import com.raldeno.farfetchshop.features.home.components.HeroOverUnitTypeHolder
import com.raldeno.farfetchshop.features.home.components.HeroProductListModuleTypeHolder
import com.raldeno.farfetchshop.features.home.components.HeroShoppableModuleTypeHolder
import com.raldeno.farfetchshop.features.home.components.ListLoaderTypeHolder
import com.raldeno.farfetchshop.features.home.components.OrderTrackerUnitTypeHolder
import com.raldeno.farfetchshop.features.home.components.PremiumBrandsTypeHolder
import com.raldeno.farfetchshop.features.home.components.ShoppableLoaderTypeHolder
import com.raldeno.farfetchshop.features.home.components.SignInLoaderTypeHolder
import com.raldeno.farfetchshop.features.home.components.SignInUnitTypeHolder
import com.raldeno.farfetchshop.features.home.components.TopBannerTypeHolder
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.HomeSignInUIModel
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.ui.models.MessagingToolNavigationInformation
import com.raldeno.ui.viewholders.RecyclerViewScrollStateHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Home tab: lists the home modules from [HomePresenter] and updates each one as its loader
 * reports through [HomeModulesEmitter].
 */
class HomeNavFragment : BaseNavFragment<HomePresenter>(), HomeVHListener,
    HomeSignInUIModel.OnSignInUnitClickListener {

    companion object {
        const val TAG = "HomeNavFragment"
    }

    /**
     * Holds the subscriptions that outlive the view: the loaders, the wishlist observer, the
     * module stream and the order tracker holder's work. It is cleared only in onDestroy.
     */
    private val loaderDisposables = CompositeDisposable()
    /**
     * Built in onCreate from the saved state, so nested horizontal rows get their scroll positions
     * back. Because it is lateinit, buildAdapter must run after onCreate.
     */
    private lateinit var scrollStateHolder: RecyclerViewScrollStateHolder
    /**
     * Null until onViewCreated, and module operations that arrive before then are dropped.
     */
    private var homeAdapter: FFMultiTypeAdapter? = null
    private var homeRecyclerView: RecyclerView? = null

    override fun getResourceLayout() = R.layout.content_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scrollStateHolder = RecyclerViewScrollStateHolder(savedInstanceState, RecyclerViewScrollStateHolder.Type.HORIZONTAL)
        // The loaders and the module stream start before any view exists, so they keep running
        // when the view is recreated.
        dataSource.initLoaders(loaderDisposables)
        dataSource.setWishListObserver(loaderDisposables)
        // Emissions are moved to the main thread because they change the adapter.
        loaderDisposables.add(
            HomeModulesEmitter.getInstance().observeModules()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onModuleOperation, ErrorUtils::throwNonFatal)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view gets a new adapter, so the module list is loaded again by loadModules
        // below instead of being restored.
        homeAdapter = buildAdapter()
        homeRecyclerView = view.findViewById<RecyclerView>(R.id.home_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = homeAdapter
        }
        dataSource.setTrackingDepartment()
        loadModules()
    }

    /**
     * Registers one type holder per module kind, including the loader holders shown while a
     * module's items load and an error holder. Holders that navigate or track get this fragment
     * and lambdas into the presenter as their callbacks.
     */
    private fun buildAdapter(): FFMultiTypeAdapter = FFMultiTypeAdapter.Builder()
        .addTypeHolder(TopBannerTypeHolder(this))
        .addTypeHolder(SignInLoaderTypeHolder())
        .addTypeHolder(SignInUnitTypeHolder(this, this))
        .addTypeHolder(
            OrderTrackerUnitTypeHolder(
                this, imageLoader, loaderDisposables,
                { order, merchantOrderId -> navigate(HomeNavFragmentDirections.openOrderDetails(order, merchantOrderId)) },
                dataSource.getOrdersPublisher(),
                { dataSource.trackOrderTrackerSeen() },
                scrollStateHolder,
                { dataSource.trackOrdersSubscriptionStateChanged(it) }
            )
        )
        .addTypeHolder(HeroOverUnitTypeHolder(this, imageLoader))
        .addTypeHolder(ListLoaderTypeHolder())
        .addTypeHolder(HeroProductListModuleTypeHolder(this, imageLoader, ::tapModule, scrollStateHolder))
        .addTypeHolder(ShoppableLoaderTypeHolder())
        .addTypeHolder(HeroShoppableModuleTypeHolder(this, imageLoader, scrollStateHolder))
        .addTypeHolder(FSTLoaderTypeHolder())
        .addTypeHolder(PremiumBrandsTypeHolder(this, ::openLink))
        .addTypeHolder(ErrorTypeHolder())
        .build()

    /**
     * Loads the module list on the io scheduler and applies it on the main thread. The adapter
     * gets the list first; then the presenter starts loading each module's items, and those
     * results come back through onModuleOperation.
     */
    private fun loadModules() {
        addDisposable(
            dataSource.loadHomeModules()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ modules ->
                    logModulesToConsole(modules)
                    homeAdapter?.setItems(modules)
                    dataSource.loadItems(modules)
                }, { dataSource.onError(it) })
        )
    }

    /**
     * Returns before any tracking when there is no adapter yet. An UPDATE replaces the module's
     * row with the loaded data, and any other operation removes that row.
     */
    private fun onModuleOperation(operation: HomeOperation<LoaderModuleUIModel>) {
        val adapter = homeAdapter ?: return
        dataSource.updateTracking(operation.data.id, operation.data, operation.operation)
        if (operation.operation == HomeOperation.UPDATE) {
            adapter.setItem(operation.data)
        } else {
            adapter.removeItem(operation.data)
        }
    }

    /**
     * Blank links are ignored. A link is opened only when the host activity implements
     * NavigationActivityCallback and the fragment is still added, because the handler needs both
     * the nav controller and that callback.
     */
    private fun openLink(link: String) {
        val callback = activity as? NavigationActivityCallback
        if (link.isNotBlank() && callback != null && isAdded) {
            DeepLinkHandler.getInstance().handleLink(Uri.parse(link), findNavController(), callback, Constants.AppPage.HOME)
        }
    }

    /**
     * findNavController needs an attached fragment, so calls made after the fragment is detached
     * are dropped instead of throwing.
     */
    private fun navigate(directions: NavDirections) {
        if (isAdded) findNavController().navigate(directions)
    }

    /**
     * Order tracker data is cleared first, so the reloaded list does not start with the old
     * orders.
     */
    override fun reload() {
        dataSource.clearOrderTrackerData()
        loadModules()
    }

    override fun doubleTap() {
        homeRecyclerView?.smoothScrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()
        // When the presenter reports a changed profile, a reload is requested; the orders
        // publisher is refreshed on every resume.
        if (dataSource.profileHasChanged()) setReload()
        dataSource.updateOrdersPublisher()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the nested lists' scroll positions so that onCreate can restore them.
        scrollStateHolder.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Drops the reference to the recycler view so the fragment does not keep a destroyed view.
        homeRecyclerView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The loaders and the module stream stop only when the fragment itself is destroyed, not
        // when its view is.
        loaderDisposables.clear()
        super.onDestroy()
    }

    override fun trackVHInteraction(trackingEvent: HomeTrackingEvents) {
        // Swipe and tap events are pushed to the presenter's content tracking publisher, while
        // best price events go to their own presenter tracking methods.
        when (trackingEvent) {
            is HomeTrackingEvents.SwipeForward ->
                dataSource.getContentTrackingPublisher().onNext(trackingEvent.swipeForwardInfo)
            is HomeTrackingEvents.SwipeBackward ->
                dataSource.getContentTrackingPublisher().onNext(trackingEvent.swipeBackwardInfo)
            is HomeTrackingEvents.ContentModuleTapped ->
                dataSource.getContentTrackingPublisher().onNext(trackingEvent.tappedInformation)
            is HomeTrackingEvents.HorizontalChildTapped ->
                dataSource.getContentTrackingPublisher().onNext(trackingEvent.tappedInformation)
            is HomeTrackingEvents.OpenBestPriceBottomSheet ->
                dataSource.trackShowBestPriceBottomSheet(trackingEvent.moduleItem)
            is HomeTrackingEvents.BestPriceBottomSheetInteraction ->
                dataSource.trackBestPriceBottomSheetInteraction(trackingEvent.moduleItem, trackingEvent.interactionType)
        }
    }

    override fun topBannerTapped(
        bannerId: String,
        navigationInformation: MessagingToolNavigationInformation,
        messageId: String,
    ) {
        // The tap is tracked as a redirect from the POS area before any navigation; a banner with
        // no CTA URL is only tracked.
        dataSource.trackPOSWidgetAction(
            navigationInformation, messageId, ContextualTrackingActionArea.POS, ContextualTrackingInteractionType.Redirect
        )
        navigationInformation.ctaUrl?.let(::openLink)
    }

    override fun productTapped(product: FFHomeUnitProduct, imageView: ImageView) {
        navigate(
            HomeNavFragmentDirections.openProductDetail(
                product.productId, product.merchantId, dataSource.getHomeGenderConversion(),
                imageView.transitionName, product.image?.url
            )
        )
    }

    override fun wishListIconTapped(productId: Int, merchantId: Int, price: Double, moduleId: String) {
        // Success needs no handling here; only errors are passed to the presenter.
        addDisposable(
            dataSource.toggleWishlistProduct(productId, merchantId, price, moduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { dataSource.onError(it) })
        )
    }

    /** Opens what the module at [position] of the list points to. */
    override fun tapModule(position: Int) {
        // A position outside the list, or a row that is not a HomeModuleUI, does nothing.
        val module = homeAdapter?.items?.getOrNull(position) as? HomeModuleUI ?: return
        // There is no subscribeOn, so the work starts on the calling thread, and the result comes
        // back on the main thread.
        addDisposable(
            dataSource.openModule(module.title, module.cta, module.reference)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ openModuleAction(it, position) }, { dataSource.onError(it) })
        )
    }

    private fun openModuleAction(action: OpenModuleAction, position: Int) {
        // Each action leads to one destination. The row position is passed to the weekly edit,
        // recently viewed and recommendations destinations, and app links go through openLink.
        when (action) {
            OpenModuleAction.None -> Unit
            OpenModuleAction.OpenWishList -> navigate(HomeNavFragmentDirections.openWishlist())
            is OpenModuleAction.OpenPLP ->
                navigate(HomeNavFragmentDirections.openPLP(action.title, action.query, ListingTrackingType.SETS, false))
            is OpenModuleAction.OpenFavouriteDesigners ->
                navigate(HomeNavFragmentDirections.openPLP(action.title, action.query, ListingTrackingType.FAVORITE_DESIGNERS, false))
            is OpenModuleAction.OpenWeeklyEdit ->
                navigate(HomeNavFragmentDirections.openYourWeeklyEditPLP(action.title, Constants.AppPage.HOME, action.title, position, 0))
            is OpenModuleAction.OpenRecentlyViewed ->
                navigate(HomeNavFragmentDirections.openRecentlyViewedPLP(action.title, Constants.AppPage.HOME, position))
            is OpenModuleAction.OpenRecommended ->
                navigate(HomeNavFragmentDirections.openRecommendationsPLP(action.title, Constants.AppPage.HOME, action.strategy, position))
            is OpenModuleAction.OpenAppLink -> openLink(action.url)
        }
    }

    /**
     * Both sign-in and create-account report the click to the presenter first. Only sign-in also
     * sends omnitracking, and each opens the authentication activity with its own bundle.
     */
    override fun onSignInClick() {
        dataSource.onSignInOrCreateAccountViewClick()
        dataSource.trackOmniTrackingSignInClick()
        mActivityCallback?.openActivity(AuthenticationActivity::class.java, dataSource.createSignInClickBundle())
    }

    override fun onCreateAccountClick() {
        dataSource.onSignInOrCreateAccountViewClick()
        mActivityCallback?.openActivity(AuthenticationActivity::class.java, dataSource.createAccountClickBundle())
    }
}
