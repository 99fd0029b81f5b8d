/*
 * Shows the wishlist as a tab pager with an all-items page and, when dataSource.saleTabEnabled is
 * set, a sale page. onViewCreated binds the views, builds the adapter with empty pages, wires the
 * pager and tab mediator, then calls loadWishlistData. That call either fetches from dataSource
 * when reloadWishlist is set and fills the pages, or reuses what dataSource already holds and only
 * restores app bar scroll per page. Side effects from elsewhere mark the wishlist for reload or
 * update the child pages, and a successful sign-in reloads it and publishes a fragment result.
 */
package com.raldeno.farfetchshop.features.wishlist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.setFragmentResult
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.branding.R as BrandingR
import com.raldeno.branding.ds.banner.DSActionBanner
import com.raldeno.branding.ds.navigation.DSTabLayout
import com.raldeno.branding.ds.navigation.setStyle
import com.raldeno.core.performance.PerformanceCustomTraces
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.common.Constants
import com.raldeno.common.extensions.navigateTo
import com.raldeno.domainmodels.product.Product
import com.raldeno.effects.core.SideEffect
import com.raldeno.effects.sideeffects.AddToWishlistSideEffect
import com.raldeno.effects.sideeffects.RemoveFromWishlistSideEffect
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.AuthenticationActivity
import com.raldeno.farfetchshop.features.home.BaseNavFragment
import com.raldeno.farfetchshop.features.home.MainActivity
import com.raldeno.farfetchshop.features.wishlist.components.WishlistAdapter
import com.raldeno.farfetchshop.features.wishlist.components.WishlistFragmentInfo
import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistNavUIModel
import com.raldeno.farfetchshop.helpers.PromoteAuthHelper
import com.raldeno.farfetchshop.sideeffects.SignOutSideEffect
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.farfetchshop.views.appbar.AppBarBehaviour
import com.raldeno.farfetchshop.views.ff.FFAddToBagProgressView
import com.raldeno.toolkit.http.RequestError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

@StabilityInferred(parameters = 0)
class WishlistNavFragment : BaseNavFragment<WishlistNavPresenter>(), WishlistByTypeFragmentListener {
    companion object {
        const val TAG = "WishlistNavFragment"
        /**
         * Delay before startTimerForSignInModal shows its prompt: 2000 ms, two seconds.
         */
        private const val SIGN_IN_MODAL_DELAY_MS = 2000L
    }

    /**
     * View references stay null until onViewCreated finds them, so the safe calls on them do
     * nothing before that.
     */
    private var emptyBanner: DSActionBanner? = null
    private var tabLayout: DSTabLayout? = null
    private var viewPager: ViewPager2? = null

    private var appBarLayout: AppBarLayout? = null
    private var appBarBehaviour: AppBarBehaviour? = null
    /**
     * Readable from outside but assigned only here; onDestroyView hides it without animation.
     */
    var addToBagProgress: FFAddToBagProgressView? = null
        private set
    /**
     * Holds the pager's pages: index 0 is all items and index 1 is sale items.
     */
    private var adapter: WishlistAdapter? = null
    private var overlay: View? = null

    /**
     * If a tab exists at index 1, it is removed, the pager goes to page 0 and swiping is turned
     * off so the removed page can't be reached; adapter.removeFragment(1) runs either way.
     */
    fun collapseSaleTab() {
        tabLayout?.getTabAt(1)?.let {
            tabLayout?.removeTab(it)
            viewPager?.setCurrentItem(0)
            viewPager?.isUserInputEnabled = false
        }
        adapter?.removeFragment(1)
    }

    /**
     * When the adapter reports it did not scroll the visible page, the sale page (position 1)
     * jumps back to page 0 and any other page reloads; with a null adapter nothing happens.
     */
    override fun doubleTap() {
        val position = viewPager?.currentItem ?: 0
        val adapter = this.adapter
        if (adapter != null && !adapter.scrollVisibleView(position)) {
            if (position == 1) {
                viewPager?.setCurrentItem(0)
            } else {
                reload()
            }
        }
    }

    override fun getResourceLayout(): Int = R.layout.content_wishlist_fragment

    /**
     * Two paths: with reloadWishlist set it fetches and rebuilds the pages, otherwise it keeps the
     * current data and only hooks page changes.
     */
    private fun loadWishlistData() {
        if (dataSource.reloadWishlist) {
            PerformanceCustomTraces.startPerformanceTrace("Wishlist Loading")
            // RxJava runs doOnError before the subscriber's onError, so on failure handleLoadError
            // hides loading and the banner before handleThrowable shows the message.
            val disposable = dataSource.loadWishlist()
                .doOnError { handleLoadError() }
                .uiSubscribe(
                    isLoading = { progress -> showMainLoading(progress) },
                    onNext = { model: WishlistNavUIModel ->
                        showMainLoading(false)
                        adapter?.addFragment(WishlistFragmentInfo(0, model.allItems))
                        if (dataSource.saleTabEnabled) adapter?.addFragment(WishlistFragmentInfo(1, model.saleItems))
                        updateEmptyBanner()
                        if (dataSource.products.isEmpty()) {
                            // The choice between empty screen and pager follows
                            // dataSource.products, not the lists in the emitted model.
                            showEmptyScreen()
                        } else {
                            emptyBanner?.visibility = View.GONE
                            tabLayout?.visibility = View.VISIBLE
                            viewPager?.visibility = View.VISIBLE
                        }
                    },
                    onError = this::handleThrowable
                )

            addDisposable(disposable)
        } else {
            // Cached path: no fetch, so the overlay is hidden at once.
            overlay?.visibility = View.GONE
            if (dataSource.products.isEmpty()) {
                showEmptyScreen()
            } else {
                // requireView throws if the view is gone; callers reach this from onViewCreated,
                // reload, removeError and onActivityResult.
                with(requireView()) {
                    // appBarLayout is assigned only here, so removedItemSuccessfully does nothing
                    // until this path has run.
                    appBarLayout = findViewById<AppBarLayout>(R.id.app_bar)
                    // Scroll listener to persist which tab was the user's last active
                    viewPager?.registerOnPageChangeCallback(object :
                        ViewPager2.OnPageChangeCallback() {
                        // Restores the app bar to the scroll stored for the newly shown page, 0
                        // when the adapter has none, then records the page in
                        // dataSource.pagerPosition.
                        override fun onPageSelected(position: Int) {
                            appBarBehaviour?.let { behaviour ->
                                appBarLayout?.let { appBar ->
                                    behaviour.setScroll(adapter?.getScroll(position) ?: 0, appBar)
                                }
                            }
                            dataSource?.pagerPosition = position
                        }
                    })
                }
            }
        }
    }

    /**
     * TabLayoutMediator.attach throws if the ViewPager2 has no adapter yet, so setupViewPager must
     * run first, as onViewCreated does.
     */
    private fun attachTabMediator() {
        val tabLayout = this.tabLayout
        if (tabLayout != null && viewPager != null) {
            val mediator =
                TabLayoutMediator(tabLayout, viewPager!!) { tab: TabLayout.Tab, position: Int ->
                    tab.text = adapter?.getTitle(position)
                }
            mediator.attach()
        }
    }

    private fun setupViewPager() {
        viewPager?.apply {
            // The qualified receiver is needed because inside apply a bare adapter would mean the
            // pager's own adapter property.
            adapter = this@WishlistNavFragment.adapter
            isUserInputEnabled = true
            // A limit of 1 keeps the neighbouring page alive, so with two pages both stay created.
            @Suppress("kotlin:S1192")
            offscreenPageLimit = 1
        }
        tabLayout?.apply {
            setTabIndicatorFullWidth(true)
            addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The cast needs the host to be a MainActivity; any other non-null activity
                    // type would throw.
                    val mainActivity = activity as MainActivity?
                    mainActivity?.expandBottomBar()
                    // Only the sale tab changes weight: bold when selected, regular sale style
                    // when not; tab 0 keeps the kicker style either way.
                    when (tab.position) {
                        0 -> {
                            tab.setStyle(BrandingR.style.ds_kicker)
                        }
                        1 -> {
                            tab.setStyle(BrandingR.style.ds_kicker_bold_sale)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    when (tab.position) {
                        0 -> {
                            tab.setStyle(BrandingR.style.ds_kicker)
                        }
                        1 -> {
                            tab.setStyle(BrandingR.style.ds_kicker_sale)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }

    /**
     * Signed-in users get a call to action that navigates home; signed-out users get one that
     * opens AuthenticationActivity for a result that onActivityResult handles.
     */
    private fun updateEmptyBanner() {
        val emptyBanner = this.emptyBanner
        if (dataSource.isSignedIn()) {
            emptyBanner?.setup(
                getString(R.string.wishlist_empty_title),
                getString(R.string.wishlist_empty_subtitle),
                getString(R.string.get_inspired_container_cta),
                "",
                { navigateTo(WishlistNavFragmentDirections.openHome()) },
                null
            )
        } else {
            emptyBanner?.setup(
                getString(R.string.wishlist_empty_title),
                getString(R.string.wishlist_empty_subtitle_sign_in),
                getString(R.string.sign_in_container_sign_in),
                "",
                { openActivityForResult(AuthenticationActivity::class.java, null, Constants.AUTHENTICATION_REQUEST_CODE) },
                null
            )
        }
    }

    /**
     * Clears the spinner and banner, then shows an error with an empty message.
     */
    private fun handleLoadError() {
        showMainLoading(false)
        emptyBanner?.visibility = View.GONE
        super.showError("")
    }

    private fun handleThrowable(error: RequestError) {
        // A null message becomes an empty string.
        super.showError(error.msg.orEmpty())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful sign-in counts; cancelled or failed results leave the screen
        // unchanged.
        if (requestCode == Constants.AUTHENTICATION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The reload flag is set first so loadWishlistData takes the fetch path instead of
                // the cached one.
                dataSource.setToReloadWishlist()
                loadWishlistData()
                val result = Bundle()
                result.putBoolean("signInBundle", true)
                // The parent listens on "signInRequestKey" and reads "signInBundle" as true.
                setFragmentResult("signInRequestKey", result)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view is going away, so the progress view is hidden at once rather than animated.
        addToBagProgress?.hideWithoutAnimation()
    }

    override fun onEvent(event: WishlistByTypeEvents) {
        // The when is exhaustive over the events; each is forwarded to dataSource for tracking.
        when (event) {
            WishlistByTypeEvents.TrackLoadSubscriptionBanner -> dataSource.trackLoadSubscriptionBanner()
            WishlistByTypeEvents.TrackNotifyMeClick -> dataSource.trackNotifyMeClick()
            WishlistByTypeEvents.TrackDismissSubscriptionBanner -> dataSource.trackDismissSubscriptionBanner()
        }
    }

    override fun onResume() {
        super.onResume()
        // The header count is refreshed on every resume, since items may change while another
        // screen is shown.
        updateHeaderItemsCount()
    }

    override fun onSideEffectReceive(sideEffect: SideEffect) {
        super.onSideEffectReceive(sideEffect)
        // Sign-out empties the pages and runs setupViewPager again.
        if (sideEffect is SignOutSideEffect) {
            adapter?.clear()
            setupViewPager()
        } else if (sideEffect is AddToWishlistSideEffect) {
            // Adding only sets the reload flag; the fetch happens on the next loadWishlistData.
            dataSource.setToReloadWishlist()
        } else if (sideEffect is RemoveFromWishlistSideEffect) {
            val wishlistItemId = sideEffect.wishlistItemId
            // Removal is applied only with a real product id (not -1) and a known wishlist item
            // id.
            if (sideEffect.productId != -1 &&
                wishlistItemId != null
            ) {
                dataSource.removeWishlistItem(
                    sideEffect.productId
                )
                // Every page from 0 to itemCount - 1 is told, since the removed item may sit on
                // both the all and sale pages.
                for (i in 0 until (adapter?.itemCount ?: 0)) {
                    adapter?.getFragment(i)?.onSuccessRemoving(
                        wishlistItemId
                    )
                }
            }
        }
    }

    override fun onTrackingEvent(trackingEvent: WishlistTrackingEvents) {
        dataSource.sendChildViewTrackingEvent(trackingEvent)
    }

    /** The added item may have left the wishlist, so it is fetched again on the next load. */
    override fun onSuccessAddedToBag(product: Product) {
        dataSource.setToReloadWishlist()
    }

    /** A signed-out user is prompted to sign in shortly after adding to bag. */
    override fun startTimerForSignInModal() {
        // Captured now because parentFragmentManager throws once the fragment is detached, which
        // may have happened by the time the delayed task runs.
        val fragmentManager = parentFragmentManager
        // Without an activity or window nothing is posted.
        activity?.window?.decorView?.postDelayed({
            // Both checks run when the task fires: the user may have signed in meanwhile, and
            // showing a dialog after the state is saved would fail.
            if (!dataSource.isSignedIn() && !fragmentManager.isStateSaved) {
                PromoteAuthHelper().onAddedToWishlist(fragmentManager)
            }
        }, SIGN_IN_MODAL_DELAY_MS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addToBagProgress = view.findViewById(R.id.addToBagProgress)
        overlay = view.findViewById(R.id.overlay)

        with(view) {
            emptyBanner = findViewById(R.id.wishlist_empty_layout)
            tabLayout = findViewById(R.id.tab_layout_wishlist)

            viewPager = findViewById(R.id.pager_wishlist)

            mFFbToolbar.let {
                it.showSearchButton(true)
            }

            // Pages start empty so the tabs exist before data arrives; the sale page is added only
            // when the sale tab is enabled, matching onNext.
            adapter = WishlistAdapter(
                arrayListOf<WishlistFragmentInfo>().apply {
                    add(WishlistFragmentInfo(0, arrayListOf()))
                    if (dataSource.saleTabEnabled) {
                        add(WishlistFragmentInfo(1, arrayListOf()))
                    }
                },
                this@WishlistNavFragment,
                childFragmentManager,
                lifecycle
            )

            mDataSource.setOnWishlistChangeListener(mCompositeDisposable)

            setupViewPager()
            // The tabs follow the adapter's pages, on the loaded path as on the cached one.
            attachTabMediator()

            // Picks up the app bar's scroll behaviour; the layout may not provide one
            ErrorUtils.ignoreExceptions {
                val appBar = view.findViewById<AppBarLayout>(R.id.app_bar)
                // If the cast or lookup fails, appBarBehaviour stays null and scroll restoring is
                // skipped.
                appBarBehaviour =
                    (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarBehaviour?
            }

            // The banner gets its text before loading so it is ready if the empty screen is shown.
            updateEmptyBanner()

            loadWishlistData()
            // The enter transition waits for the first pre-draw, after layout; the listener
            // removes itself so it fires once, and returning true lets that draw go on.
            postponeEnterTransition()
            // Start transition after layout pass has finished.
            viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        startPostponedEnterTransition()
                        viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                }
            )
        }
    }

    /**
     * Also reached from doubleTap; the banner is refreshed because sign-in state may have changed.
     */
    override fun reload() {
        updateEmptyBanner()
        loadWishlistData()
    }

    /**
     * Dismissing an error retries the load.
     */
    override fun removeError() {
        super.removeError()
        loadWishlistData()
    }

    /**
     * Restores the app bar scroll stored for the page at position after an item is removed there.
     */
    fun removedItemSuccessfully(position: Int) {
        val appBarBehaviour = this.appBarBehaviour
        if (appBarBehaviour != null && appBarLayout != null) {
            appBarBehaviour.setScroll(adapter?.getScroll(position) ?: 0, appBarLayout!!)
        }
    }

    /**
     * The tab layout becomes INVISIBLE, not GONE, so it keeps its space; the pager's visibility is
     * left as is and it is moved back to page 0.
     */
    fun showEmptyScreen() {
        showMainLoading(false)

        adapter?.clear()

        emptyBanner?.visibility = View.VISIBLE
        tabLayout?.visibility = View.INVISIBLE
        viewPager?.setCurrentItem(0)
    }

    fun trackRemovedItem(productId: Int, variantId: String) {
        dataSource.trackRemoveWishlistItem(productId, variantId)
    }

    fun updateHeaderItemsCount() {
        mFFbToolbar?.let {
            it.setHeaderItemsCount(dataSource.getWishlistItemCount())
        }
    }
}
