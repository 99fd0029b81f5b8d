/*
 * Shows a product listing screen: navigation arguments supply the search query and title, and the
 * presenter, used here as dataSource, holds the results and tracking. The fragment renders
 * dataSource.cachedViews in a RecyclerView through a SpannedAdapter. onCreate records the initial
 * tracking and builds the adapter. onViewCreated picks a layout manager by view mode, wires
 * load-more paging and subscribes to loading state. Every reload calls dataSource.reloadPLP() and
 * on success replaces all adapter items with cachedViews; a failure shows a full-screen error with
 * retry. Cell events all pass through processEvent, which handles refine, wishlist, favourite
 * designer, product detail and banner actions.
 */
package com.raldeno.farfetchshop.features.listing

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.elevatedplps.ui.adapter.PLPSimpleListVHFactory
import com.raldeno.elevatedplps.ui.decoration.CollapsableStickyHeaderDecoration
import com.raldeno.elevatedplps.ui.events.OnClickDisabledWishlistButton
import com.raldeno.elevatedplps.ui.events.OnClickFavoriteBrandEvent
import com.raldeno.elevatedplps.ui.events.OnClickProductEvent
import com.raldeno.elevatedplps.ui.events.OnClickRefineEvent
import com.raldeno.elevatedplps.ui.events.OnClickTopBannerEvent
import com.raldeno.elevatedplps.ui.events.OnClickWishlistItemEvent
import com.raldeno.elevatedplps.ui.models.PLPHeader
import com.raldeno.elevatedplps.ui.models.PLPLoadingMore
import com.raldeno.elevatedplps.ui.models.PLPProductSummary
import com.raldeno.elevatedplps.ui.models.PLPRefine
import com.raldeno.elevatedplps.ui.models.PLPViewMode
import com.raldeno.elevatedplps.ui.models.topBanner.PLPTopBannerList
import com.raldeno.elevatedplps.ui.viewmodels.PLPRefineViewHolder
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.features.refine.BaseRefineFragment
import com.raldeno.farfetchshop.features.refine.FiltersArgs
import com.raldeno.farfetchshop.helpers.MessagingToolHelper
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.toolkit.http.RequestError
import com.raldeno.ui.Event
import com.raldeno.ui.adapters.SpannedAdapter
import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedGridLayoutManager
import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedItem
import com.raldeno.ui.listeners.OnItemTouchListenerWrapper
import com.raldeno.ui.listeners.OnLoadMoreScrollListener
import com.google.android.material.transition.Hold
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

class ProductListElevatedFragment : FFParentFragment<ProductListElevatedPresenter>() {
    /**
     * Arguments are read lazily from the fragment's arguments, so query and pageName below re-read
     * them on each access instead of storing copies.
     */
    private val navArgsLazy by navArgs<ProductListElevatedFragmentArgs>()

    val query: FFSearchQuery get() = navArgsLazy.query

    val pageName: String? get() = navArgsLazy.listPageName

    override fun getResourceLayout(): Int = R.layout.product_list_elevated_fragment

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SpannedAdapter
    /**
     * One loading-more item is kept, so append and removeItem in showBottomLoading always refer to
     * the same object.
     */
    private val loadingMore = PLPLoadingMore()
    private lateinit var refineDecoration: CollapsableStickyHeaderDecoration
    private lateinit var loadMoreScrollListener: OnLoadMoreScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        query ?: return

        dataSource.trackInitialSearchQuery(query)
        dataSource.tracksubmittedQuery(navArgsLazy.submittedQuery)

        val viewHolderFactory = PLPSimpleListVHFactory(imageLoader)
        // The adapter is built in onCreate, not in onViewCreated, so the same instance and its
        // items remain on the fragment when the view is recreated; every cell event reaches
        // processEvent.
        adapter = SpannedAdapter(viewHolderFactory, callback = ::processEvent)
    }

    override fun onPause() {
        super.onPause()
        dataSource.trackViewProductListingItems()
        // Viewed items are tracked first, then the listener's processed positions are cleared, so
        // items seen after returning are reported again through onItemVisible.
        loadMoreScrollListener.clearProcessedPositions()
    }

    override fun onResume() {
        super.onResume()
        // A reload happens here only while the adapter holds no items, so returning to a filled
        // list keeps its current content.
        if (adapter.isItemsEmpty()) reloadPlp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFFbToolbar.title = pageName ?: ""
        recyclerView = requireView().findViewById(R.id.productsRv)

        // SPANNED_VIEW uses 100 spans and each item's own spanSize. Otherwise there are two
        // columns: loading, header, banner and refine items take both, and products take one. For
        // example, header, product, product gives a full-width row, then a row of two products.
        val layoutManager = when (dataSource.viewMode) {
            PLPViewMode.SPANNED_VIEW -> SpannedGridLayoutManager(
                100,
                spanSizeLookup = { position -> adapter.getItem(position).spanSize }
            )
            else -> GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) =
                        when (adapter.getItem(position)) {
                            is PLPLoadingMore,
                            is PLPHeader,
                            is PLPTopBannerList,
                            is PLPRefine,
                            -> 2
                            else -> 1
                        }
                }
            }
        }
        // Reaching the end of the list calls reloadPlp; items that become visible are sent to
        // dataSource only when they are product summaries, and any other cell is ignored.
        loadMoreScrollListener = OnLoadMoreScrollListener(
            layoutManager,
            onLoadMore = ::reloadPlp,
            onItemVisible = { (adapter.getItem(it) as? PLPProductSummary)?.let(dataSource::updateProductItemListing) }
        )
        recyclerView.adapter = adapter
        // Items are set only once the RecyclerView is attached to a window; the listener removes
        // itself first, so cachedViews is applied a single time.
        if (recyclerView.isAttachedToWindow) adapter.setItems(dataSource.cachedViews)
        else recyclerView.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                recyclerView.removeOnAttachStateChangeListener(this)
                adapter.setItems(dataSource.cachedViews)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })

        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(loadMoreScrollListener)
        recyclerView.addOnItemTouchListener(OnItemTouchListenerWrapper({ _, _ -> false }))

        // Emissions are moved to the main thread because they change views; the scroll listener is
        // marked as loading whenever either indicator is shown.
        dataSource.loadingState.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showMainLoading(it.mainLoading)
                showBottomLoading(it.bottomLoading)

                loadMoreScrollListener.isLoading = it.mainLoading || it.bottomLoading
            }.addDisposable(this)
        dataSource.updateRefineManagerQueries()

        dataSource.trackSearchTerm(navArgsLazy.searchTerm)
        // When the arguments have no BUNDLE_LIST_TYPE entry, "Search Results Listing" is tracked.
        dataSource.trackListingType(requireArguments().getString("BUNDLE_LIST_TYPE", "Search Results Listing"))

        // The enter transition waits for the first pre-draw, when the list has laid out its cells;
        // the listener removes itself and returns true so that frame still draws.
        postponeEnterTransition()

        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                startPostponedEnterTransition()
                view.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }

        })
    }

    /**
     * User actions
     */
    fun openRefine() {
        // The result listener is registered before navigating, so when the refine screen sets a
        // result under REFINE_REQUEST_KEY the list reloads with the new filters.
        setFragmentResultListener(BaseRefineFragment.REFINE_REQUEST_KEY) { _, _ -> reloadPlp() }
        val args = FiltersArgs(RefineManager.getAvailableFilters())
        dataSource.setTrackingActionArea(OTExtendedContract.PLPActionArea.RefineFilter)
        val action = ProductListElevatedFragmentDirections.openRefineMain(args)
        navigateTo(action)
    }

    fun reloadPlp() {
        // A successful load replaces the whole list with dataSource.cachedViews; the subscription
        // is tied to the fragment through addDisposable.
        dataSource.reloadPLP().uiSubscribe(
            { adapter.setItems(dataSource.cachedViews) },
            ::onPLPLoadFailed
        ).addDisposable(this)
    }

    /**
     * System events
     *
     */
    private fun onPLPLoadFailed(error: RequestError) {
        // The error value is not inspected; every failure shows the same full-screen error, and
        // tapping it retries reloadPlp.
        showError(null)
        mFullScreenErrorView.setErrorClickListener { reloadPlp() }
    }

    /**
     * Events
     */
    private fun processEvent(event: Event) {
        when (event) {
            is OnClickRefineEvent -> {
                dataSource.updateRefineManagerQueries()

                // Refine needs both the original and current search results. If either is missing,
                // refine search objects load first with the main loading indicator shown, then
                // refine opens. Because of the safe calls, nothing happens when
                // loadRefineSearchObjects returns null.
                if (dataSource.originalProductSearchResult == null
                    || dataSource.currentProductSearchResult == null
                ) {
                    dataSource.loadRefineSearchObjects()?.uiSubscribe(
                        { openRefine() },
                        { onPLPLoadFailed(it) },
                        ::showMainLoading
                    )?.addDisposable(this)
                } else {
                    dataSource.updateRefineManagerSearch()
                    openRefine()
                }
            }
            is OnClickFavoriteBrandEvent -> {
                // On failure the cell gets back its previous state: false when adding the designer
                // failed, true when removing failed.
                if (event.addBrandToFavourite) {
                    dataSource.addFavouriteDesigner(requireContext()).uiSubscribe(
                        {},
                        { event.onFavouriteStateChangedFailed(false) }
                    )
                } else {
                    dataSource.removeFavouriteDesigner(requireContext()).uiSubscribe(
                        {},
                        { event.onFavouriteStateChangedFailed(true) }
                    )
                }
            }
            is OnClickWishlistItemEvent -> {
                // Either wishlist call, if it fails, redraws every cell so the toggled button
                // shows the stored state again.
                if (event.addToWishlist) dataSource.addItemToWishlist(event.product)
                    .uiSubscribe({}, { adapter.notifyDataSetChanged() })
                else dataSource.removeItemFromFavourites(event.product).uiSubscribe(
                    {},
                    { adapter.notifyDataSetChanged() }
                )
            }
            is OnClickDisabledWishlistButton -> {
                showSnackBar(event.message, 1)
            }
            is OnClickProductEvent -> {
                // The tapped image becomes the shared element, and its transition name is also
                // passed to the detail screen so both ends use the same name; the image URL is
                // null when the product has no images.
                val view = event.cell.productImageView
                val transitionName = view.transitionName

                val extras = FragmentNavigatorExtras(view to transitionName)

                // Set Proper Tracking Action
                dataSource.setTrackingActionArea(OTExtendedContract.PLPActionArea.ProductClick)

                val action = ProductListElevatedFragmentDirections.openProductDetail(
                    event.product.id,
                    dataSource.queryDepartment,
                    transitionName,
                    event.product.images.firstOrNull()?.url
                )
                navigateTo(action, extras)

                // Hold keeps this list in place under the incoming detail screen while the shared
                // element animates.
                exitTransition = Hold()
            }
            is OnClickTopBannerEvent -> {
                dataSource.onTopBannerClick(event)
                dataSource.setTrackingActionArea(OTExtendedContract.PLPActionArea.BannerClick)
                // The fragment is passed by WeakReference, so the helper does not keep it
                // reachable.
                MessagingToolHelper.navigateTo(
                    event.topBannerNavigationInformation,
                    WeakReference(this)
                )
            }
        }
    }

    /**
     * View
     */
    private fun showBottomLoading(show: Boolean) {
        // The bottom loader is added or removed only when the list already has items, so an empty
        // list shows just the main loading state.
        if (adapter.itemCount > 0) adapter.apply {
            if (show) append(loadingMore)
            else removeItem(loadingMore)
        }
    }

    /**
     * External callbacks
     */
    private class LoadNextPageErrorHandler(
        private val fragment: ProductListElevatedFragment,
    ) : (RequestError) -> Unit {
        /**
         * A nested class can call the private onPLPLoadFailed, so this handler reports a page-load
         * error the same way as a reload.
         */
        override fun invoke(error: RequestError) = fragment.onPLPLoadFailed(error)
    }

    private class CollapsableStickyHeaderInfoProvider(
        private val items: Collection<SpannedItem>,
        private val fragment: ProductListElevatedFragment
    ) : CollapsableStickyHeaderDecoration.InfoProvider {

        /**
         * This is the index of the first PLPRefine in items, or -1 when there is none.
         */
        override val headerPosition: Int get() = items.indexOfFirst { it is PLPRefine }

        override fun createAndBindView(parent: ViewGroup, headerPosition: Int): View {
            // A fresh refine view holder is created for the sticky header and sends its events to
            // processEvent. It is bound to a copy of the adapter's PLPRefine at headerPosition,
            // with hideTotalNumber taken from showFavouritesDesignerModule; the cast throws if
            // that item is not a PLPRefine.
            val refineVH = PLPRefineViewHolder(parent, fragment::processEvent)
            refineVH.bind(
                (fragment.adapter.getItem(headerPosition) as PLPRefine).copy(
                    hideTotalNumber = fragment.dataSource.showFavouritesDesignerModule
                )
            )

            val refineButton: View = refineVH.itemView.findViewById(com.raldeno.elevatedplps.R.id.refine_button)
            // The refine button is registered with the decoration, so a tap on the button in the
            // sticky header opens refine.
            fragment.refineDecoration.setClickableView(refineButton) {
                fragment.openRefine()
            }

            return refineVH.itemView
        }
    }
}
