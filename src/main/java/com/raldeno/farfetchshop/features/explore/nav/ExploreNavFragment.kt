/*
 * Hosts the explore tab: binds its views in onViewCreated, wires the shortcut rows to deeplink or
 * navigation-graph routes, and fills a dynamic-highlights carousel from the presenter's load. The
 * presenter, dataSource, is prepared with setupNewExplore and then init. One lazily built adapter
 * is shared: load results set its moduleId and items, and its tracking and click callbacks go back
 * to the presenter and DeepLinkHandler. Scroll changes drive half-seen tracking through a
 * per-module flag map that resets when a module leaves the screen. Visibility callbacks report
 * recent searches as seen, and back and tab taps report exit interactions.
 */
package com.raldeno.farfetchshop.features.explore.nav

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.net.toUri
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import com.raldeno.branding.FFbEntryToolbar
import com.raldeno.branding.widgets.FFbSearchView
import com.raldeno.branding.widgets.carousel.DSDynamicCarousel
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.dynamichighlights.tracking.events.DynamicHighlightTrackingEvent
import com.raldeno.dynamichighlights.ui.adapters.DynamicHighlightCarouselAdapter
import com.raldeno.dynamichighlights.ui.events.DynamicHighlightEvent
import com.raldeno.dynamichighlights.ui.models.DynamicHighlightUiModel
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.extensions.viewIsOnScreen
import com.raldeno.farfetchshop.features.home.BaseNavFragment
import com.raldeno.farfetchshop.helpers.ClientHelper
import io.reactivex.rxjava3.disposables.Disposable
import java.util.LinkedList

class ExploreNavFragment : BaseNavFragment<ExploreNavPresenter>() {

    /**
     * Lazy, so the adapter and its imageLoader reference are taken on first use rather than at
     * construction; the load handler and trackHalfSeen read this same instance, so the moduleId
     * set on load is the one tracked later.
     */
    private val dynamicHighlightsAdapter by lazy { createDynamicHighlightsAdapter() }

    private val disposables = LinkedList<Disposable>()

    /**
     * These are bound in onViewCreated; reading any of them earlier, for example from
     * ClearRecentSearchesConsumer, throws UninitializedPropertyAccessException.
     */
    lateinit var exploreBodyContainer: LinearLayout
    lateinit var navExplorerSearchView: FFbSearchView
    lateinit var navSearchExclusives: TextView
    lateinit var navSearchCategories: TextView
    lateinit var navSearchBrands: TextView
    lateinit var recentSearchClearAllTv: TextView
    lateinit var recentSearchLayoutView: View
    lateinit var ffbToolbar: FFbEntryToolbar
    lateinit var nestedScrollView: NestedScrollView

    lateinit var dynamicHighlightsCarousel: DSDynamicCarousel

    /**
     * setupNewExplore runs before init; in the fragment lifecycle this comes after onViewCreated,
     * so the view fields are already bound.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dataSource.setupNewExplore()
        dataSource.init()
    }

    override fun getResourceLayout() = R.layout.content_nav_explore

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // self-contained view elements
        exploreBodyContainer = requireView().findViewById(R.id.exploreBodyContainer)
        // With attachToRoot false, the container only supplies layout params and the inflated view
        // is not yet its child.
        recentSearchLayoutView = LayoutInflater.from(context).inflate(
            R.layout.recent_search_layout,
            exploreBodyContainer,
            false
        )

        // initialize components
        navExplorerSearchView = requireView().findViewById(R.id.navExplorerSearchView)
        navSearchExclusives = requireView().findViewById(R.id.navSearchExclusives)
        navSearchCategories = requireView().findViewById(R.id.navSearchCategories)
        navSearchBrands = requireView().findViewById(R.id.navSearchBrands)
        val recentSearchesContainer: LinearLayout = recentSearchLayoutView.findViewById(R.id.recent_searches_container)
        recentSearchClearAllTv = recentSearchLayoutView.findViewById(R.id.recent_searches_clear)
        ffbToolbar = requireView().findViewById(R.id.ffb_toolbar)
        nestedScrollView = requireView().findViewById(R.id.nestedScrollView)
        dynamicHighlightsCarousel = requireView().findViewById(R.id.dynamic_highlights_carousel)

        // call UI updates
        ffbToolbar.setTitle(com.raldeno.search.R.string.nav_shop)
        // The in-page search view is hidden and the toolbar's search button is shown instead.
        navExplorerSearchView.visibility = View.GONE

        ffbToolbar.showSearchButton(true)

        // Also called from reload, so the exclusive-tier check is redone there.
        updateExclusiveSearch()

        // uiSubscribe sends the outcome to the two handlers below, and addDisposable ties the
        // subscription to this fragment.
        dataSource.loadDynamicHighlights()
            .uiSubscribe(::onLoadDynamicHighlightsResult, ::onLoadDynamicHighlightsError)
            .addDisposable(this)

        // setup listeners
        recentSearchClearAllTv.setOnClickListener {
        }

        // The exclusives shortcut routes a deeplink with SEARCH as the source page. The host activity
        // must implement NavigationActivityCallback, or the hard cast throws.
        navSearchExclusives.setOnClickListener {
            // Builds the brands-tier deeplink for the tier string EXCL; the presenter then decides
            // whether the URI is internal.
            val uri = Uri.parse(Navigateable.Deeplink.Brands.tier("EXCL"))
            DeepLinkHandler.getInstance().handleLink(
                uri,
                findNavController(),
                requireActivity() as NavigationActivityCallback,
                Constants.AppPage.SEARCH,
                dataSource.isInternal(uri)
            )
        }
        navSearchCategories.setOnClickListener {
            findNavController().navigate(ExploreNavFragmentDirections.openCategories())
        }
        navSearchBrands.setOnClickListener {
            // Categories opens with no argument, while brands receives SEARCH as its source page.
            findNavController().navigate(ExploreNavFragmentDirections.openBrands(Constants.AppPage.SEARCH))
        }

        // Fires on every scroll change; half-seen tracking is sent once each time the carousel
        // becomes half visible.
        nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v: View, x: Int, y: Int, oldX: Int, oldY: Int ->
            trackHalfSeenModules()
        })
    }

    /**
     * The loaded highlights (none when the load failed) go to the adapter the carousel gets.
     */
    private fun onLoadDynamicHighlightsResult(dynamicHighlights: Result<DynamicHighlightUiModel>) {
        dynamicHighlights.getOrNull()?.let {
            dynamicHighlightsAdapter.moduleId = it.moduleId
            dynamicHighlightsAdapter.setItems(it.items)
            // A null title becomes an empty string.
            dynamicHighlightsCarousel.setCarouselTitle(it.title.orEmpty())
        }
        // Outside the let, so the adapter is attached even when getOrNull is null, keeping
        // whatever items and moduleId it already held.
        dynamicHighlightsCarousel.setCarouselAdapter(dynamicHighlightsAdapter)
    }

    private fun onLoadDynamicHighlightsError(error: Throwable) {
        // A new handler is made per error and passes it to ErrorUtils.throwNonFatal.
        NonFatalErrorHandler().invoke(error)
    }

    private fun updateExclusiveSearch() {
        // Shown only when the presenter reports a brands exclusive tier; the label comes from
        // ClientHelper using the view's context.
        navSearchExclusives.visibility = if (dataSource.hasBrandsExclusiveTier()) View.VISIBLE else View.GONE
        navSearchExclusives.text = ClientHelper.setLabelForExclusiveClient(navSearchExclusives.context)
    }

    /**
     * Keys are view ids of tracked modules and values say whether the module currently counts as
     * half seen; all start false, and toMutableMap lets trackHalfSeenModules flip them.
     */
    private val halfSeenModules = listOf(
        R.id.dynamic_highlights_carousel
    ).associateWith { false }.toMutableMap()

    /**
     * The map is kept between calls, so a module is tracked once until it leaves the screen again.
     */
    private fun trackHalfSeenModules() {
        val modules = halfSeenModules

        // Writing to an existing key only replaces its value, so updating the map inside this loop
        // does not change its structure.
        for (module in modules) {
            // The !! throws if a key's id is not in the layout, so every key here must name a view
            // in content_nav_explore; requireView throws once the view is destroyed.
            val view = requireView().findViewById<View>(module.key)!!
            // Example: scroll A reports on screen with flag false, so the flag becomes true and
            // one trackHalfSeen fires; scroll B, still on screen, does nothing; scroll C, off
            // screen, resets the flag; scroll D tracks again.
            if (view.viewIsOnScreen(0.5F)) {
                if (modules[module.key] == false) {
                    modules[module.key] = true
                    trackHalfSeen(module.key)
                }
                continue
            }

            if (!view.viewIsOnScreen(0.5F) && modules[module.key] == true) {
                modules[module.key] = false
            }
        }
    }

    private fun trackHalfSeen(moduleResId: Int) {
        when(moduleResId) {
            // moduleId is null until a successful load sets it; before that an empty id is sent.
            R.id.dynamic_highlights_carousel -> dataSource.trackHalfSeen(dynamicHighlightsAdapter.moduleId ?: "")
        }
    }

    override fun reload() {
        // Only the exclusives shortcut is refreshed; the highlights are not reloaded.
        updateExclusiveSearch()
    }

    override fun doubleTap() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers hide and show transactions, while onResume covers returning to the screen.
        if (!hidden) {
            dataSource.dispatchRecentSearchesSeen()
        }
    }

    override fun onTabTapped(tabTag: String?) {
        // A null tag reports nothing.
        tabTag?.let { dataSource.bottomBarExitInteraction(it) }
    }

    override fun onBackPress(): Boolean {
        // The exit interaction is reported before the base class decides whether back is consumed.
        dataSource.backExitInteraction()
        return super.onBackPress()
    }

    override fun onResume() {
        super.onResume()
        // isVisible stops a hidden fragment from reporting recent searches as seen on resume.
        if (isVisible) {
            dataSource.dispatchRecentSearchesSeen()
        }
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * The two handlers below are passed as function references, so the adapter calls back into
     * this fragment.
     */
    private fun createDynamicHighlightsAdapter() = DynamicHighlightCarouselAdapter(
        imageLoader,
        ::processDynamicHighlightTrackingEvents,
        ::processDynamicHighlightEvents
    )

    private fun processDynamicHighlightTrackingEvents(dynamicHighlightTrackingEvent: DynamicHighlightTrackingEvent) {
        // Each tracking variant maps to one presenter call with its ids or state;
        // HalfSeenTrackingEvent reaches the same trackHalfSeen used by scroll tracking.
        when (dynamicHighlightTrackingEvent) {
            is DynamicHighlightTrackingEvent.LoadContentTrackingEvent ->
                dataSource.trackLoadContent(dynamicHighlightTrackingEvent.moduleState)
            is DynamicHighlightTrackingEvent.ModuleTappedTrackingEvent ->
                dataSource.trackModuleTapped(
                    dynamicHighlightTrackingEvent.moduleId,
                    dynamicHighlightTrackingEvent.childId
                )
            is DynamicHighlightTrackingEvent.SwipeBackwardTrackingEvent ->
                dataSource.trackSwipeBackward(dynamicHighlightTrackingEvent.moduleId)
            is DynamicHighlightTrackingEvent.SwipeForwardTrackingEvent ->
                dataSource.trackSwipeForward(dynamicHighlightTrackingEvent.moduleId)
            is DynamicHighlightTrackingEvent.HalfSeenTrackingEvent ->
                dataSource.trackHalfSeen(dynamicHighlightTrackingEvent.moduleId)
        }
    }

    private fun processDynamicHighlightEvents(dynamicHighlightEvent: DynamicHighlightEvent) {
        when (dynamicHighlightEvent) {
            is DynamicHighlightEvent.OnClickDynamicHighlightCard -> {
                val uri: Uri = dynamicHighlightEvent.deeplink.toUri()

                (requireActivity() as? NavigationActivityCallback)?.let { navigationActivityCallback ->
                    DeepLinkHandler.getInstance().handleLink(
                        uri = uri,
                        findNavController(),
                        navigationActivityCallback,
                        Constants.AppPage.SEARCH,
                        dataSource.isInternal(uri)
                    )
                }
            }
        }
    }

    companion object {
        const val TAG = "ExploreNavFragment"
    }
}
