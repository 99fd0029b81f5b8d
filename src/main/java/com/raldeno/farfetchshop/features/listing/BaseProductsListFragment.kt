/*
 * Runs a product listing page as an abstract base fragment. Its presenter (dataSource) emits
 * search queries, each emission loads a page, and the products are appended to a
 * ProductsListAdapter shown in a grid where header and footer rows span the full width. State that
 * must outlive the view, such as flags, counts and cached products, lives in
 * dataSource.plpUiState, so onViewCreated can restore titles, counts and the collapsed app bar
 * after the view is recreated. Brand listings show either a Compose premium header or the classic
 * favourite-designer view, depending on premiumBrandsHeaderState, and both feed one favourite
 * click subject. The calls must come in order: onCreate builds the adapter, onViewCreated binds
 * views and the layout manager, and onActivityCreated attaches the scroll listener, which needs
 * that layout manager, and starts the query subscription.
 */
package com.raldeno.farfetchshop.features.listing

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnAttach
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbToolbar
import com.raldeno.branding.R
import com.raldeno.branding.ds.compose.premiumbrands.BrandedHeader
import com.raldeno.branding.ds.compose.premiumbrands.BrandedHeaderLogo
import com.raldeno.branding.ds.compose.premiumbrands.BrandedHeaderState
import com.raldeno.branding.topBanner.FFbTopBannerViewPager
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.product.FFbProductComponent
import com.raldeno.common.extensions.navigateTo
import com.raldeno.common.extensions.setEnterMaterialSharedAxisXTransition
import com.raldeno.common.extensions.setExitMaterialSharedAxisXTransition
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.listing.ListingPage
import com.raldeno.domainmodels.listing.ListingPageType
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.effects.core.SideEffect
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.core.listeners.PLPTrackingEvents
import com.raldeno.farfetchshop.core.listeners.ProductListAdapterListener
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.extensions.isExclusive
import com.raldeno.farfetchshop.features.listing.components.FFFavouriteDesignerView
import com.raldeno.farfetchshop.features.listing.uimodels.FavouriteDesignerUIModel
import com.raldeno.farfetchshop.features.listing.uimodels.ListBannerUIModel
import com.raldeno.farfetchshop.features.listing.uimodels.SalesListBannerUIModel
import com.raldeno.farfetchshop.features.product.components.BannerProductListAdapterListener
import com.raldeno.farfetchshop.features.product.components.ProductsListAdapter
import com.raldeno.farfetchshop.features.refine.BaseRefineFragment
import com.raldeno.farfetchshop.features.refine.FiltersArgs
import com.raldeno.farfetchshop.helpers.ClientHelper
import com.raldeno.farfetchshop.helpers.PromoteAuthHelper
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.farfetchshop.receivers.SideEffectsReceiver
import com.raldeno.farfetchshop.sideeffects.FavDesignersSideEffect
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType
import com.raldeno.farfetchshop.utils.SizeUtils
import com.raldeno.farfetchshop.views.ff.FFShopDomesticView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.PLPActionArea
import com.raldeno.toolkit.http.RequestError
import com.raldeno.ui.adapters.TopBannerAdapter
import com.raldeno.ui.listeners.DebounceClickListener
import com.raldeno.ui.listeners.PLPEndlessRecyclerOnScrollListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.transition.Hold
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.math.abs
import android.net.Uri
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.navigation.fragment.findNavController
import com.raldeno.branding.ds.compose.premiumbrands.DSBrandedHeader
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.farfetchshop.features.listing.mappers.toBrandedHeader
import com.raldeno.farfetchshop.features.product.LearnMoreSheetDialogFragment
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import java.lang.ref.WeakReference

/**
 * Subclasses supply pageName, originalQuery, trackingReferenceType and navigateToProductDetail.
 * The class also acts as the adapter's product listener and banner listener, so every cell and
 * banner callback lands here.
 */
abstract class BaseProductsListFragment<OutputData : BaseProductsListPresenter> :
    FFParentFragment<OutputData>(), ProductListAdapterListener, BannerProductListAdapterListener {

    private lateinit var bottomLoader: ProgressBar
    lateinit var gridView: RecyclerView
    lateinit var emptyListTextView: TextView
    lateinit var totalItemsTextView: TextView
    lateinit var refineButton: Button
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var appBarLayout: AppBarLayout
    /**
     * Kept so setupToolbarFadeOnScroll can remove the previous listener before it adds a new one.
     * That method runs on every header size change, and without the removal the listeners would
     * stack.
     */
    private var toolbarFadeListener: AppBarLayout.OnOffsetChangedListener? = null
    private lateinit var refineLayout: FrameLayout
    private lateinit var plpToolbar: FrameLayout
    private lateinit var premiumBrandsHeaderCompose: ComposeView
    private lateinit var expandableTitle: TextView
    private lateinit var expandableSubtitle: TextView
    /**
     * The status-bar top inset in pixels, written by the insets listener in onViewCreated. It
     * stays 0 until insets are dispatched.
     */
    private var collapsedPadding: Int = 0
    /**
     * Held so a running padding animation can be cancelled before the next one starts.
     */
    private var refinePaddingAnimator: ValueAnimator? = null
    private lateinit var brandLogoCompose: ComposeView
    /**
     * If a subclass sets this before onViewCreated, it is attached directly and no banner request
     * is made.
     */
    protected var topBannerAdapter: TopBannerAdapter? = null
    lateinit var productsListAdapter: ProductsListAdapter
    lateinit var topBannersView: FFbTopBannerViewPager
    /**
     * Taps on the classic favourite view and the Compose header action both emit here. A
     * PublishSubject delivers only to subscribers present at emission time; the toggling
     * subscription is added in setupFavouriteButtonClick.
     */
    private val favouriteClickSubject = PublishSubject.create<Any>()
    private lateinit var favouriteDesignerView: FFFavouriteDesignerView
    /**
     * Stays null until the first initial page that qualifies creates it. The null check in
     * onLoadPageSuccessful keeps a second domestic header from being added.
     */
    private var domesticView: FFShopDomesticView? = null
    private lateinit var scrollListener: PLPEndlessRecyclerOnScrollListener
    private lateinit var toolbarContainer: LinearLayout
    private var sideEffectsReceiver: SideEffectsReceiver? = null
    /**
     * Passed to dataSource.pageName and used as the title for every loadPage call.
     */
    abstract val pageName: String

    /**
     * When this is null, onActivityCreated asks the presenter to build the initial query
     * asynchronously.
     */
    abstract val originalQuery: FFSearchQuery?

    abstract val trackingReferenceType: ListingTrackingType?
    private val isFavouriteSelected: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Only broadcasts with this action reach the side-effect receiver registered in onResume.
     */
    private val sideEffectFilter = IntentFilter().apply {
        addAction("FAV_DESIGNERS_SIDE_EFFECT")
    }
    /**
     * Pixels the app bar has scrolled, stored as a positive number. It is written by the app-bar
     * listener and read by the Compose header through scrollProvider, so the header recomposes as
     * the list scrolls.
     */
    private val scrollOffset: MutableFloatState = mutableFloatStateOf(0f)
    private val headerHeight: MutableFloatState = mutableFloatStateOf(0f)
    private val isHeaderCollapsed: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Gates loadTopBanner both in onViewCreated and on error retry.
     */
    open val showPOSText: Boolean = true

    /**
     * Sent to the presenter's trackListingType in onViewCreated.
     */
    open val listType: String? = "Search Results Listing"

    override fun getResourceLayout(): Int {
        return com.raldeno.farfetchshop.R.layout.content_products_list
    }

    companion object {

        const val ORIGINAL_QUERY = "originalQuery"

        const val ORIGINAL_SEARCHED_TEXT = "searchTerm"
    }

    /**
     * Checks the presenter's stored favouriteDesigner id, not the argument's, against the
     * preferences under getFavouriteCode(). A null designer or id yields false because of the ==
     * true comparison. The result is written to the model, the Compose state and the classic view
     * together, so all three agree. Errors are ignored and leave the previous state in place.
     */
    fun getUserPreferences(favouriteDesigner: FavouriteDesignerUIModel) {
        dataSource.getUserPreferences().uiSubscribe(
            onNext = { preferences ->
                val local = dataSource.favouriteDesigner

                val contains = local?.designerId?.let { id ->
                    preferences.contains(dataSource.getFavouriteCode(), id)
                } == true
                favouriteDesigner.isFavourite = contains
                isFavouriteSelected.value = contains
                favouriteDesignerView.switchToState(contains)
            },
            onError = { },
        ).addDisposable(this)
    }

    /**
     * Wraps the filters currently held by RefineManager for the refine screen.
     */
    fun getRefineAvailableFilters(): FiltersArgs {
        return FiltersArgs(RefineManager.getAvailableFilters())
    }

    fun showBottomLoader(show: Boolean) {
        bottomLoader.visibility = if (show) View.VISIBLE else View.GONE
    }

    open fun isFromCard(): Boolean {
        return false
    }

    /**
     * The empty message appears only when this batch is empty and the adapter already holds
     * nothing. An empty later page therefore leaves the existing products on screen, and any
     * non-empty or non-first batch hides the message.
     */
    open fun addProductsToList(entries: List<ProductSummary>?) {
        if (entries.isNullOrEmpty() && productsListAdapter.elementsCount == 0) {
            showEmptyList()
        } else {
            emptyListTextView.visibility = View.GONE
        }

        // Merchant ownership ids are pushed to the adapter only when isChina() reports true.
        if (dataSource.isChina()) {
            productsListAdapter.setIsOwnedByMerchantsIds(dataSource.isOwnedByTenantsIds())
        }

        productsListAdapter.addAll(entries, false)
        gridView.visibility = View.VISIBLE
        showBottomLoader(false)
        showMainLoading(false)

        // A visible favourite-designer view is hidden if this batch is empty. Otherwise
        // hasFavouriteDesignerViewSet is set, which lets the app-bar listener toggle the collapsed
        // title.
        if (favouriteDesignerView.visibility == View.VISIBLE) {
            if (entries.isNullOrEmpty()) {
                favouriteDesignerView.visibility = View.GONE
            } else {
                dataSource.plpUiState.hasFavouriteDesignerViewSet = true
                favouriteDesignerView.setName(dataSource.plpUiState.favouriteDesignerViewName)
            }
        }
    }

    /**
     * Every page hides both loaders and appends its products. Only the initial page also updates
     * the current search, the totals, the exclusive label, the domestic header, the error-state
     * subtitle and the toolbar title. loadedProductsOnce is what onViewCreated later checks to
     * restore the screen from plpUiState.
     */
    private fun onLoadPageSuccessful(listingPage: ListingPage) {
        showMainLoading(false)
        showBottomLoader(false)
        dataSource.plpUiState.loadedProductsOnce = true
        if (listingPage.isInitialPage) {
            listingPage.productSearchResult?.let {
                dataSource.updateCurrentSearch(it)
            }

            updateTotalItems(listingPage.totalItems)

            listingPage.productSearchResult?.let {
                // For exclusive results the count is replaced by the exclusive label. The flag is
                // recorded so later count updates and restores keep showing the label instead of a
                // number.
                if (it.isExclusive()) {
                    favouriteDesignerView.setNumberItemsColored(
                        ClientHelper.setLabelForExclusiveClient(context),
                        R.color.text2,
                    )
                    dataSource.plpUiState.hasExclusiveLabel = true
                }

                // Created only once per fragment instance and only when the presenter returns a
                // domestic query pair for this result. The pair is captured by the click listener
                // so the filter can be applied later.
                if (domesticView == null && dataSource.shouldShowShopDomesticView()) {
                    val domesticPair = dataSource.getRussiaDomesticQuery(it)
                    if (domesticPair != null) {
                        domesticView = FFShopDomesticView(context).also { shopDomesticView ->
                            shopDomesticView.visibility = View.VISIBLE
                            shopDomesticView.setClickListener(createDomesticViewListener(domesticPair))
                        }

                        productsListAdapter.addHeaderView(domesticView)
                    }
                }
            }

            // In the Error header state the classic subtitle carries the count through plurals,
            // for example 1 picks the singular form and 25 the plural form with 25 inserted.
            if (dataSource.premiumBrandsHeaderState is BrandedHeaderState.Error) {
                expandableSubtitle.text = resources.getQuantityString(
                    com.raldeno.farfetchshop.R.plurals.plp_total_items,
                    listingPage.totalItems,
                    listingPage.totalItems,
                )
            }

            updateToolbarTitle(listingPage.pageType, listingPage.pageTitle)
        }

        addProductsToList(listingPage.products)
    }

    /**
     * Both dismiss and filter remove the header first. Filtering adds the captured filter to the
     * query through the presenter, which reloads, marks the filter value as selected so the refine
     * screen shows it, and clears the adapter so the filtered results replace the old ones instead
     * of being appended.
     */
    private fun createDomesticViewListener(domesticPair: Pair<String, FFFilterValue>) =
        object : FFShopDomesticView.OnShopDomesticClickListener {
            override fun onDismissShopDomestic() {
                productsListAdapter.removeHeaderView(domesticView)
                dataSource.onDismissShopDomesticViewClick()
            }

            override fun onFilterShopDomestic() {
                productsListAdapter.removeHeaderView(domesticView)
                dataSource.addFilterToSearchQueryAndReload(domesticPair, trackingReferenceType)
                domesticPair.second.isSelected = true
                productsListAdapter.clear()
            }

            override fun onLearnMoreShopDomestic() {
                LearnMoreSheetDialogFragment.newInstance().show(parentFragmentManager, "LearnMoreSheetDialogFragment")
            }
        }

    /**
     * Hides both loaders and hands the error to the presenter for full-screen display. removeError
     * later retries the current page.
     */
    private fun onLoadPageFailed(requestError: RequestError) {
        showMainLoading(false)
        showBottomLoader(false)
        dataSource.onFullScreenError(requestError)
    }

    /**
     * Page 1 shows the full-screen loader and later pages show the bottom loader, so for
     * currentPage 3 only the bottom loader appears. Results arrive through onLoadPageSuccessful or
     * onLoadPageFailed.
     */
    private fun loadPage(pageTitle: String, query: FFSearchQuery) {
        showMainLoading(dataSource.plpUiState.currentPage == 1)
        showBottomLoader(dataSource.plpUiState.currentPage > 1)

        dataSource.loadPage(pageTitle, query)
            .uiSubscribe(::onLoadPageSuccessful, ::onLoadPageFailed)
            .addDisposable(this)
    }

    /**
     * A non-null query is saved into the arguments under ORIGINAL_QUERY and handed to the
     * presenter as the initial search. A null query means there is nothing to search, so the empty
     * list is shown at once. The app-bar listener and the top-banner header are attached in both
     * cases.
     */
    open fun onInitialSearchCreated(listSearchQuery: FFSearchQuery?) {
        listSearchQuery?.let {
            requireArguments().putSerializable(ORIGINAL_QUERY, it)
            dataSource.setInitialSearchQuery(listSearchQuery, trackingReferenceType)
        } ?: run {
            showMainLoading(false)
            addProductsToList(null)
        }

        setAppBarScrollBehaviour()
        productsListAdapter.addHeaderView(topBannersView)

        // Header setup runs only when the presenter returns a favourite-designer model.
        dataSource.createFavouriteDesigner()?.let { designer ->
            getUserPreferences(designer)
            dataSource.plpUiState.isPremiumBrandsHeaderEnabled = dataSource.isPremiumBrandsHeaderEnabled()
            // The plain toolbar title is cleared whenever the premium header is enabled and has
            // not failed, because the header then carries the brand name.
            if (dataSource.plpUiState.isPremiumBrandsHeaderEnabled &&
                dataSource.premiumBrandsHeaderState !is BrandedHeaderState.Error
            ) {
                mFFbToolbar.clearTitleTextView()
            }

            if (dataSource.plpUiState.isPremiumBrandsHeaderEnabled) {
                // The header is fetched only while the state is Loading. Any other stored state,
                // such as Success kept from before the view was recreated, is reused directly.
                // Both success and failure then call setupPremiumBrandsHeader, and failure stores
                // an Error state that holds just the brand name and favourite flag.
                if (dataSource.premiumBrandsHeaderState is BrandedHeaderState.Loading) {
                    val designerId = designer.designerId.toString()
                    dataSource.premiumBrandsHeaderState = BrandedHeaderState.Loading
                    dataSource.getPremiumBrandsHeader(designerId)
                        .uiSubscribe(
                            onNext = { brandedHeader ->
                                dataSource.premiumBrandsHeaderState = BrandedHeaderState.Success(
                                    brandedHeader.toBrandedHeader(designer.designerName, isFavouriteSelected.value)
                                )
                                setupPremiumBrandsHeader(designer)
                            },
                            onError = {
                                dataSource.premiumBrandsHeaderState = BrandedHeaderState.Error(
                                    BrandedHeader(brandName = designer.designerName, isFavourite = isFavouriteSelected.value)
                                )
                                setupPremiumBrandsHeader(designer)
                            },
                        )
                        .addDisposable(this)
                } else {
                    setupPremiumBrandsHeader(designer)
                }

                // This also runs while the request is still Loading, so the classic views stay
                // hidden unless the header ends in Error.
                if (dataSource.premiumBrandsHeaderState !is BrandedHeaderState.Error) {
                    favouriteDesignerView.gone()
                    toolbarContainer.gone()
                }
            } else {
                // With the premium header disabled, only the classic favourite-designer view is
                // used.
                setupFavouriteButtonClick(designer)
                showFavouriteDesigner()
                premiumBrandsHeaderCompose.gone()
            }
        }
    }

    /**
     * The Error state falls back to the classic favourite view, with the app bar padded by the
     * status-bar inset. Any other state shows the Compose header over a transparent toolbar with
     * white icons. The fade listener later darkens those icons as the header scrolls away.
     */
    fun setupPremiumBrandsHeader(model: FavouriteDesignerUIModel) {
        if (dataSource.premiumBrandsHeaderState is BrandedHeaderState.Error) {
            appBarLayout.setPadding(
                0,
                collapsedPadding,
                0,
                0,
            )
            setupFavouriteButtonClick(model)
            showFavouriteDesigner()
            premiumBrandsHeaderCompose.gone()
            dataSource.trackErrorModule()
        } else {
            premiumBrandsHeaderCompose.visible()
            dataSource.setContentTracking()
            plpToolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            (mFFbToolbar as FFbToolbar).updateIconsColor(Color.WHITE)
            // The content reads isFavouriteSelected and scrollOffset, both Compose state, so it
            // recomposes on favourite toggles and on scroll. A Success model is copied with the
            // current favourite flag, so the header reflects toggles made after it was loaded.
            premiumBrandsHeaderCompose.setContent {
                val state = dataSource.premiumBrandsHeaderState
                DSBrandedHeader(
                    modifier = Modifier.onSizeChanged { size ->
                        setupToolbarFadeOnScroll(size.height.toFloat(), dataSource.premiumBrandsHeaderState)
                    },
                    state = if (state is BrandedHeaderState.Success) {
                        state.copy(model = state.model.copy(isFavourite = isFavouriteSelected.value))
                    } else {
                        state
                    },
                    scrollProvider = { scrollOffset.floatValue },
                    onActionClick = { favouriteClickSubject.onNext(Unit) },
                )
            }

            // When opened from a card, the header collapses once after 1500 ms. The flag lives in
            // plpUiState, so recreating the view does not repeat it.
            if (isFromCard() && !dataSource.plpUiState.alreadyCollapsedHeaderOnce) {
                premiumBrandsHeaderCompose.postDelayed(HeaderCollapseRunnable(this), 1500)
                dataSource.plpUiState.alreadyCollapsedHeaderOnce = true
            }
        }
    }

    private fun setScrollOffset(offset: Float) {
        scrollOffset.floatValue = offset
    }

    /**
     * Called from onSizeChanged, so it can run many times. The previous listener is removed first,
     * leaving exactly one fade listener attached. The headerHeight parameter shadows the field of
     * the same name.
     */
    private fun setupToolbarFadeOnScroll(headerHeight: Float, state: BrandedHeaderState) {
        val toolbar = plpToolbar
        toolbarFadeListener?.let { appBarLayout.removeOnOffsetChangedListener(it) }
        // Fades the toolbar background in and darkens its icons as the premium header scrolls away.
        val listener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset == 0) {
                // At offset 0 the header is fully expanded, so the toolbar stays transparent with
                // white icons.
                toolbar.background.alpha = 0
                toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                (mFFbToolbar as FFbToolbar).updateIconsColor(Color.WHITE)
            } else {
                toolbar.background.alpha = 0
                toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
                // Worked example with headerHeight 1000 and verticalOffset -600: the ratio is 0.6,
                // giving progress (0.6-0.4)/0.4 = 0.5, so the icons sit halfway from white to
                // black. backgroundAlpha is then (0.5-0.4)/0.6 ≈ 0.167, which gives alpha 42. A
                // ratio of 0.4 or less gives progress 0, and 0.8 or more gives progress 1 with
                // alpha 255.
                val progress =
                    (((-verticalOffset.toFloat() / headerHeight).coerceIn(0f, 1f) - 0.4f) / 0.4f).coerceIn(0f, 1f)
                val iconsColor = ArgbEvaluator().evaluate(progress, Color.WHITE, Color.BLACK) as Int
                val backgroundAlpha = ((progress - 0.4f) / 0.6f).coerceIn(0f, 1f)
                // The alpha is applied after the colour is set on the line above, so it scales the
                // background colour just chosen.
                toolbar.background.alpha = (backgroundAlpha * 255).toInt()
                (mFFbToolbar as FFbToolbar).updateIconsColor(iconsColor)
            }
        }
        toolbarFadeListener = listener
        appBarLayout.addOnOffsetChangedListener(listener)

        // The collapsed logo is composed only for a Success state.
        if (state is BrandedHeaderState.Success) {
            brandLogoCompose.setContent {
                BrandedHeaderLogo(state = state)
            }
        }
    }

    /**
     * Collapses the app bar with animation and records isHeaderExpanded = false. Restores in
     * onViewCreated then keep the bar collapsed.
     */
    private fun HeaderCollapseRunnable(fragment: BaseProductsListFragment<OutputData>): Runnable =
        Runnable {
            appBarLayout.setExpanded(false, true)
            fragment.dataSource.plpUiState.isHeaderExpanded = false
        }

    /**
     * Each call adds one more subscriber to favouriteClickSubject, and every subscriber reacts to
     * each tap. The flag flips immediately, then flatMap sends the new flag to the presenter. The
     * reply overwrites both the view and the flag, so the server result wins over the guess.
     * Because flatMap is used, rapid taps each start their own request.
     */
    fun setupFavouriteButtonClick(favouriteDesigner: FavouriteDesignerUIModel) {
        favouriteDesignerView.setFavouriteClickListener {
            favouriteClickSubject.onNext(favouriteDesigner)
        }

        favouriteClickSubject.doOnNext {
            // Flipping before the request makes the UI respond at once. For example, false becomes
            // true, and the request then asks to add the designer.
            isFavouriteSelected.value = !isFavouriteSelected.value
        }
            .flatMap {
                dataSource.addOrRemoveFavouriteDesigner(requireContext(), isFavouriteSelected.value, favouriteDesigner.designerId)
            }
            .uiSubscribe(
                onNext = { isFavourite ->
                    favouriteDesignerView.switchToState(isFavourite)
                    isFavouriteSelected.value = isFavourite
                },
                onError = { requestError ->
                    requestError.showErrorMessage(true)
                },
            )
            .addDisposable(this)
    }

    /**
     * Suppressed once the empty-list view has been shown. The count text is set here only without
     * an exclusive label, because the label was already written in coloured form.
     */
    fun showFavouriteDesigner() {
        if (!dataSource.plpUiState.hasEmptyListView) {
            appBarLayout.post(HeaderCollapseRunnable(this))
            favouriteDesignerView.visibility = View.VISIBLE

            if (!dataSource.plpUiState.hasExclusiveLabel) {
                favouriteDesignerView.setNumberItems(dataSource.quantityString)
            }

            favouriteDesignerView.showNumberItems()
        }
    }

    /**
     * The root layout is padded by the toolbar height inside mFFbToolbar.post, so the height is
     * read after layout rather than as 0. hasEmptyListView also stops showFavouriteDesigner and
     * makes onViewCreated show this state again.
     */
    fun showEmptyList() {
        appBarLayout.post(HeaderCollapseRunnable(this))
        requireView().findViewById<FrameLayout>(com.raldeno.farfetchshop.R.id.root_view).let { layout ->
            mFFbToolbar.post {
                layout.setPadding(0, mFFbToolbar.height, 0, 0)
            }
        }
        dataSource.plpUiState.hasEmptyListView = true
        emptyListTextView.alpha = 0f
        emptyListTextView.visibility = View.VISIBLE
        emptyListTextView.animate().alpha(1f).setDuration(
            resources.getInteger(
                android.R.integer.config_mediumAnimTime,
            ).toLong(),
        ).start()
    }

    /**
     * A positive total makes the refine bar visible and builds the plural count string. When a
     * favourite designer exists, the count goes into that view and totalItemsTextView is hidden;
     * otherwise the text view shows the count. A total of 0 or less zeroes the designer count and
     * hides the text view, while the refine bar is left as it was.
     */
    fun updateTotalItems(totalItems: Int) {
        if (totalItems > 0) {
            refineLayout.visible()
            dataSource.quantityString = resources.getQuantityString(
                com.raldeno.farfetchshop.R.plurals.plp_total_items,
                totalItems,
                totalItems,
            )
            dataSource.plpUiState.favouriteDesignerQuantity = totalItems
            dataSource.favouriteDesigner?.let {
                it.numberItems = totalItems
                if (it.isExclusive) {
                    favouriteDesignerView.setNumberItemsColored(
                        ClientHelper.setLabelForExclusiveClient(context),
                        R.color.text2,
                    )
                } else {
                    favouriteDesignerView.setNumberItems(dataSource.quantityString)
                }
                totalItemsTextView.visibility = View.GONE
                favouriteDesignerView.showFavouriteIcon()
                favouriteDesignerView.showNumberItems()
            } ?: run {
                totalItemsTextView.text = dataSource.quantityString
                totalItemsTextView.visibility = View.VISIBLE
                // Fades up to full opacity from whatever alpha the view currently has.
                totalItemsTextView.animate().alpha(1f).setDuration(
                    resources.getInteger(
                        android.R.integer.config_mediumAnimTime,
                    ).toLong(),
                ).start()
            }
        } else {
            dataSource.favouriteDesigner?.numberItems = 0
            totalItemsTextView.visibility = View.GONE
        }
    }

    /**
     * DEFAULT_PLP uses the given title and SALE_PLP a fixed sale title. BRAND_PLP clears the title
     * and, when a designer name exists, either hides the collapsed title views because the premium
     * header shows the brand, or fills them with the designer name and either the exclusive label
     * or the count.
     */
    fun updateToolbarTitle(pageType: ListingPageType, pageTitle: String?) {
        when (pageType) {
            ListingPageType.DEFAULT_PLP -> mFFbToolbar.setTitle(pageTitle)
            ListingPageType.BRAND_PLP -> {
                mFFbToolbar.clearTitleTextView()
                if (dataSource.favouriteDesigner?.designerName != null && mFFbToolbar != null) {
                    if (dataSource.plpUiState.isPremiumBrandsHeaderEnabled &&
                        dataSource.premiumBrandsHeaderState !is BrandedHeaderState.Error
                    ) {
                        expandableTitle.gone()
                        expandableSubtitle.gone()
                        toolbarContainer.gone()
                    } else {
                        expandableTitle.text = dataSource.plpUiState.favouriteDesignerViewName
                        expandableSubtitle.text = if (dataSource.plpUiState.hasExclusiveLabel) {
                            ClientHelper.setLabelForExclusiveClient(context)
                        } else {
                            dataSource.quantityString
                        }
                    }
                }
            }
            ListingPageType.SALE_PLP -> {
                mFFbToolbar?.title = getString(com.raldeno.farfetchshop.R.string.toolbar_title_sale)
            }
        }
    }

    /**
     * Forwards the two best-price bottom-sheet events to the presenter's tracking.
     */
    override fun trackVHInteraction(trackingEvent: PLPTrackingEvents) {
        when (trackingEvent) {
            is PLPTrackingEvents.OpenBestPriceBottomSheet -> {
                dataSource.trackBestPriceBottomSheet(trackingEvent.product)
            }
            is PLPTrackingEvents.BestPriceBottomSheetInteraction -> {
                dataSource.trackBestPriceBottomSheetInteraction(
                    trackingEvent.product,
                    trackingEvent.interactionType,
                )
            }
        }
    }

    /**
     * Each query the presenter emits triggers loadPage on the main thread, including the initial
     * query and later refined or filtered ones. The initial query comes from originalQuery or is
     * built by the presenter; an empty result maps to null, which shows the empty list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        scrollListener = createAddOnScrollListener(layoutManager)
        gridView.addOnScrollListener(scrollListener)

        dataSource.observeSearchQuery()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ffSearchQuery ->
                loadPage(pageName, ffSearchQuery)
            }.addDisposable(this)

        originalQuery?.let {
            onInitialSearchCreated(it)
        } ?: run {
            dataSource.createOriginalSearchQuery()
                .uiSubscribe(
                    onNext = { onInitialSearchCreated(if (it.isEmpty) null else it.get()) },
                    onError = ::onLoadPageFailed,
                    isLoading = ::showMainLoading,
                )
                .addDisposable(this)
        }
    }

    /**
     * onLoadMore hands its Boolean straight back from loadCurrentPage to the listener. Each
     * position that becomes visible is sent to the presenter when the adapter returns an item for
     * it.
     */
    private fun createAddOnScrollListener(layoutManager: GridLayoutManager): PLPEndlessRecyclerOnScrollListener =
        object : PLPEndlessRecyclerOnScrollListener(layoutManager) {
            override fun onLoadMore(): Boolean = dataSource.loadCurrentPage()

            override fun onItemBecameVisible(position: Int) {
                productsListAdapter.getItem(position)?.let(dataSource::updateProductItemListing)
            }
        }

    /**
     * The adapter is built here, not in onViewCreated, so it belongs to the fragment instance and
     * outlives view recreation. The normalized original query is written back into the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEnterMaterialSharedAxisXTransition()
        originalQuery?.let { originalQuery ->
            dataSource.normalizeSearchQuery(originalQuery)
            requireArguments().putSerializable(ORIGINAL_QUERY, originalQuery)
        }

        productsListAdapter = ProductsListAdapter(
            context = requireContext(),
            imageLoader = imageLoader,
            listAdapterListener = this,
            bannerProductListAdapterListener = this,
        ).apply {
            // RecyclerView throws if stable ids change after an observer is registered, so this
            // must happen before the adapter is attached.
            setHasStableIds(false)
        }
    }

    /**
     * Pairs with the registration in onResume. Clearing the scroll listener's processed positions
     * lets items seen after resuming be processed again.
     */
    override fun onPause() {
        super.onPause()
        dataSource.trackViewProductListingItems()
        safeUnregisterReceiver(sideEffectsReceiver)
        scrollListener.clearProcessedPositions()
    }

    /**
     * -1 means no padding target yet, so the first app-bar offset always animates.
     */
    private var lastRefinePadding = -1

    /**
     * Animates the top padding of the [refineLayout] from its current value to the [targetPadding].
     *
     * @param targetPadding the target padding to be applied.
     */
    fun animateRefineLayoutPadding(targetPadding: Int) {
        // The app-bar listener fires on every scroll step, so an unchanged target returns early
        // instead of restarting the animation.
        if (targetPadding == lastRefinePadding) return
        refinePaddingAnimator?.cancel()
        // Starting from the current padding lets a cancelled animation continue smoothly from
        // where it stopped.
        val startPadding = refineLayout.paddingTop
        val animator = ValueAnimator.ofInt(startPadding, targetPadding).apply {
            duration = 300L
            addUpdateListener { animation ->
                refineLayout.setPadding(
                    refineLayout.paddingLeft,
                    animation.animatedValue as Int,
                    refineLayout.paddingRight,
                    refineLayout.paddingBottom,
                )
            }
        }

        animator.start()
        refinePaddingAnimator = animator
        lastRefinePadding = targetPadding
    }

    override fun onSideEffectReceive(sideEffect: SideEffect?) {
        super.onSideEffectReceive(sideEffect)
        // Only a favourite-designer side effect that added a brand triggers the sign-in prompt.
        if (sideEffect is FavDesignersSideEffect && sideEffect.addedToFavourites) {
            val authHelper = PromoteAuthHelper()
            authHelper.onAddedBrandToFavourites(parentFragmentManager)
        }
    }

    override fun onResume() {
        super.onResume()

        // A new receiver is created and registered on every resume and unregistered in onPause.
        // Intents that are not a SideEffect are ignored.
        sideEffectsReceiver = SideEffectsReceiver(object : SideEffectsReceiver.ReceivedListener {
            override fun onReceive(intent: Intent) {
                (intent as? SideEffect)?.let { onSideEffectReceive(it) }
            }
        })
        registerSideEffectReceiver(sideEffectsReceiver, sideEffectFilter)

        // Reloads when a query exists but nothing has loaded and no result is stored, for example
        // when the view was recreated before the first page arrived.
        if (dataSource.currentSearchQuery != null &&
            productsListAdapter.items.isEmpty() &&
            dataSource.currentProductSearchResult == null
        ) {
            dataSource.loadCurrentPage()
        }
    }

    /**
     * The adapter outlives the view, so headers, footers and the banner view, all of which belong
     * to this view, are removed. The padding sentinel is reset so the new view animates from
     * scratch.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        lastRefinePadding = -1

        productsListAdapter.apply {
            clearHeader()
            clearFooter()
            removeHeaderView(topBannersView)
        }
        dataSource.setLoadingState(false)
    }

    /**
     * The adapter refreshes the product's wishlist state on both success and error, so the cell
     * always reflects the latest stored state. Only the error path shows a message.
     */
    override fun onWishListClickListener(
        position: Int,
        productSummary: ProductSummary,
        onWishlist: Boolean,
    ) {
        val productId = productSummary.id
        val merchantId = productSummary.merchantId

        dataSource.toggleWishlistProduct(productId, merchantId)
            .observeOn(AndroidSchedulers.mainThread())
            .uiSubscribe(
                onComplete = {
                    productsListAdapter.updateProductWishListState(productSummary)
                },
                onError = { requestError ->
                    productsListAdapter.updateProductWishListState(productSummary)

                    requestError.showErrorMessage(true)
                }
            )
            .addDisposable(this)
    }

    /**
     * The insets listener returns the insets unchanged, so child views still receive them.
     * requestApplyInsets triggers the dispatch that fills collapsedPadding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView = requireView()
        // Keep the status bar inset to offset the toolbar and the app bar.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            collapsedPadding = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            insets
        }
        ViewCompat.requestApplyInsets(rootView)
        mFFbToolbar.showSearchButton(true)
        dataSource.pageName = pageName

        bottomLoader = view.findViewById(com.raldeno.farfetchshop.R.id.ff_bottom_progress_bar)
        gridView = view.findViewById(com.raldeno.farfetchshop.R.id.productsRv)
        emptyListTextView = view.findViewById(com.raldeno.farfetchshop.R.id.no_items)
        totalItemsTextView = view.findViewById(com.raldeno.farfetchshop.R.id.totalItems)
        refineButton = view.findViewById(com.raldeno.farfetchshop.R.id.refineButton)
        toolbarContainer = view.findViewById(com.raldeno.farfetchshop.R.id.toolbar_container)
        appBarLayout = view.findViewById(com.raldeno.farfetchshop.R.id.app_bar_layout)
        favouriteDesignerView = view.findViewById(com.raldeno.farfetchshop.R.id.ffb_favourite_designer)
        refineLayout = view.findViewById(com.raldeno.farfetchshop.R.id.refine_layout)
        plpToolbar = view.findViewById(com.raldeno.farfetchshop.R.id.plp_toolbar)
        val bottomNavigation =
            requireActivity().findViewById<BottomNavigationView>(com.raldeno.farfetchshop.R.id.bottomNavigation)
        premiumBrandsHeaderCompose =
            view.findViewById(com.raldeno.farfetchshop.R.id.compose_view_premium_brands_header)
        expandableTitle = requireView().findViewById(com.raldeno.farfetchshop.R.id.ffb_toolbar_collapse_title)
        expandableSubtitle = requireView().findViewById(com.raldeno.farfetchshop.R.id.ffb_toolbar_collapse_subtitle)
        brandLogoCompose = view.findViewById(com.raldeno.farfetchshop.R.id.brandLogoCompose)

        val spanSize =
            resources.getInteger(com.raldeno.farfetchshop.R.integer.content_products_list_cell_span_size)

        // The column count comes from a resource; createSizeLookup makes header and footer rows
        // span all of these columns.
        layoutManager = GridLayoutManager(activity, spanSize)
            .apply {
                spanSizeLookup = createSizeLookup()
            }

        gridView.layoutManager = layoutManager
        gridView.adapter = productsListAdapter

        // Products cached in plpUiState are re-added once the grid is attached, which repopulates
        // the list after view recreation.
        gridView.doOnAttach {
            productsListAdapter.addAll(dataSource.plpUiState.cachedProducts)
        }

        dataSource.trackListingType(listType)

        // A fresh banner view is built for each view. It stays GONE until an adapter is set or
        // loadTopBanner finds banners.
        topBannersView = FFbTopBannerViewPager(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            visibility = View.GONE
        }

        topBannerAdapter?.let {
            topBannersView.setAdapter(it)
            topBannersView.visible()
        } ?: run {
            if (showPOSText) {
                loadTopBanner()
            }
        }

        // The sale title resolved through the fragment is compared with the same string resolved
        // through the application context. Only when the two differ is pageName appended.
        val title = getString(com.raldeno.farfetchshop.R.string.toolbar_title_sale)

        val pageTitle =
            if (title != RaldenoShopApp.context.getString(com.raldeno.farfetchshop.R.string.toolbar_title_sale)) {
                "$title $pageName"
            } else {
                title
            }

        dataSource.createListBanner(originalQuery, pageName, pageTitle)
            .uiSubscribe(
                onNext = ::showListBanner,
                onError = { it.showErrorMessage(false) },
            )
            .addDisposable(this)
        // Taps within 1500 ms of the previous tap are debounced, which avoids opening refine
        // twice.
        refineButton.setOnClickListener(
            DebounceClickListener(1500L) {
                openRefine()
            },
        )

        dataSource.trackSearchTerm(requireArguments().getString(ORIGINAL_SEARCHED_TEXT))

        // Restores a screen that had already loaded, using plpUiState alone, without waiting for a
        // new request.
        if (dataSource.plpUiState.loadedProductsOnce) {
            if (dataSource.plpUiState.hasEmptyListView) {
                showEmptyList()
            } else {
                favouriteDesignerView.showFavouriteIcon()
                favouriteDesignerView.setName(dataSource.plpUiState.favouriteDesignerViewName)
                updateToolbarTitle(dataSource.plpUiState.pageType, pageName)
                updateTotalItems(dataSource.plpUiState.totalItems)

                // Without a favourite-designer view, the plain total text is restored directly and
                // made fully visible.
                if (!dataSource.plpUiState.hasFavouriteDesignerViewSet) {
                    totalItemsTextView.text = dataSource.quantityString
                    totalItemsTextView.alpha = 1f
                }

                if (dataSource.plpUiState.hasExclusiveLabel) {
                    favouriteDesignerView.setNumberItemsColored(
                        ClientHelper.setLabelForExclusiveClient(context),
                        R.color.text2,
                    )
                } else {
                    favouriteDesignerView.setNumberItemsColored(
                        dataSource.quantityString,
                        R.color.text2,
                    )
                }
                // Keeps the bar collapsed if it was collapsed when the user navigated away.
                if (!dataSource.plpUiState.isHeaderExpanded) {
                    appBarLayout.setExpanded(false)
                }
            }
            gridView.visible()
        }
        // The enter transition waits for the first pre-draw. The listener removes itself so it
        // runs once, and returning true lets that frame draw.
        postponeEnterTransition()
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                view.viewTreeObserver.removeOnPreDrawListener(this)
                startPostponedEnterTransition()
                return true
            }
        })
    }

    /**
     * Headers and footers span a whole row and products one column. With spanCount 2, a header
     * takes 2 and each product 1.
     */
    private fun createSizeLookup(): GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (productsListAdapter.isHeaderOrFooter(position)) layoutManager.spanCount else 1
        }

    /** The sales banner is shown between the products; taps reach onItemClickListener. */
    private fun showListBanner(banner: ListBannerUIModel) {
        productsListAdapter.banner = banner
        productsListAdapter.notifyDataSetChanged()
    }

    /**
     * When both the original and the current search results are already loaded, refine opens at
     * once. Otherwise the refine data is loaded first, with the main loader shown while it loads.
     */
    open fun openRefine() {
        dataSource.updateRefineManagerQueries()
        dataSource.setTrackingActionArea(PLPActionArea.RefineFilter)

        if (dataSource.originalProductSearchResult != null &&
            dataSource.currentProductSearchResult != null
        ) {
            dataSource.updateRefineManagerSearch()
            openRefineFragment()
            return
        }

        dataSource.loadRefineSearchObjects(trackingReferenceType)
            .uiSubscribe(
                onComplete = {
                    openRefineFragment()
                },
                onError = { requestError ->
                    requestError.showErrorMessage(true)
                },
                isLoading = ::showMainLoading,
            )
            .addDisposable(this)
    }

    /**
     * Registers the listener for the refine result and sets the exit transition. A returned
     * FFSearchQuery clears the list and is handed to the presenter as the new query, which then
     * flows back through observeSearchQuery.
     */
    open fun openRefineFragment() {
        dataSource.setNavigateAway("RefineMainFragment")
        val refineRequestKey = BaseRefineFragment.REFINE_REQUEST_KEY
        setFragmentResultListener(refineRequestKey) { _, bundle ->
            (bundle.getSerializable("CurrentSearchQuery") as? FFSearchQuery)?.let { refinedQuery ->
                productsListAdapter.clear()
                dataSource.updateRefineQuery(refinedQuery, trackingReferenceType)
            }
        }
        setExitMaterialSharedAxisXTransition()
    }

    abstract fun navigateToProductDetail(
        product: ProductSummary,
        transitionName: String? = null,
        extras: FragmentNavigator.Extras? = null,
    )

    /**
     * Before leaving, records whether the refine bar is still on screen, so the header state can
     * be restored on return. The product image is passed as the shared element under its
     * transition name.
     */
    override fun onItemClickListener(
        product: ProductSummary,
        cell: FFbProductComponent,
        position: Int,
    ) {
        dataSource.plpUiState.isHeaderExpanded = refineLayout.getLocalVisibleRect(Rect())

        val productImageView = cell.productImageView
        val extras = FragmentNavigatorExtras(
            productImageView to productImageView.transitionName,
        )

        navigateToProductDetail(
            product,
            productImageView.transitionName,
            extras,
        )
        dataSource.setTrackingActionArea(PLPActionArea.ProductClick)
        // Hold keeps this screen in place under the shared-element transition.
        exitTransition = Hold()
    }

    /**
     * Each call adds another offset listener. The bar counts as collapsed once the scroll
     * remaining is no more than the refine bar's height: with a range of 600 and a refine height
     * of 120, that is at |offset| 480. When collapsed, the refine padding is toolbar height plus
     * 16dp, plus the status-bar inset while the Compose header is visible. At 3x density a 168px
     * toolbar with a 72px inset gives 168+72+48 = 288px.
     */
    fun setAppBarScrollBehaviour() {
        // Adjusts the refine bar padding and the collapsed title visibility while the app bar scrolls.
        appBarLayout.addOnOffsetChangedListener { layout, verticalOffset ->
            val isCollapsed = abs(verticalOffset) >= layout.totalScrollRange - refineLayout.height
            scrollOffset.floatValue = -verticalOffset.toFloat()
            val basePadding = SizeUtils.dpToPx(16)
            if (isCollapsed) {
                val toolbarOffset = if (premiumBrandsHeaderCompose.visibility == View.VISIBLE) {
                    mFFbToolbar.height + collapsedPadding
                } else {
                    mFFbToolbar.height
                }
                animateRefineLayoutPadding(toolbarOffset + basePadding)
            } else {
                animateRefineLayoutPadding(basePadding)
            }

            // The collapsed title toggles only after a favourite-designer view has been filled by
            // addProductsToList.
            if (dataSource.plpUiState.hasFavouriteDesignerViewSet) {
                if (isCollapsed) {
                    expandableTitle.visible()
                    expandableSubtitle.visible()
                    toolbarContainer.visible()
                } else {
                    expandableTitle.gone()
                    expandableSubtitle.gone()
                    toolbarContainer.gone()
                }
            }
        }
    }

    /**
     * Retrying after an error reloads the current page, and also the top banner when showPOSText
     * is set.
     */
    override fun removeError() {
        super.removeError()
        dataSource.loadCurrentPage()
        if (showPOSText) {
            loadTopBanner()
        }
    }

    /**
     * Records whether the refine bar is still on screen before leaving, as onItemClickListener
     * does.
     */
    override fun openSearch(view: View?) {
        super.openSearch(view)
        dataSource.plpUiState.isHeaderExpanded = refineLayout.getLocalVisibleRect(Rect())
    }

    override fun openBag(view: View?) {
        super.openBag(view)
        dataSource.plpUiState.isHeaderExpanded = refineLayout.getLocalVisibleRect(Rect())
    }

    /**
     * Only sales banners navigate, and only while an activity callback is present.
     */
    override fun onItemClickListener(mBanner: ListBannerUIModel) {
        if (activityCallback != null && mBanner is SalesListBannerUIModel) {
            dataSource.setTrackingActionArea(PLPActionArea.BannerClick)
            mBanner.navigateToSalesPlp()
        }
    }

    /**
     * Non-empty banners reuse or create the banner view, clearing a reused view's height first,
     * then attach a new adapter. This can run from removeError, which is why it checks whether the
     * lateinit view exists. Empty results hide an existing view, and errors are ignored.
     */
    fun loadTopBanner() {
        dataSource.getTopBanner(originalQuery)
            .uiSubscribe(
                onNext = { topBanners ->
                    if (topBanners.banners.isNotEmpty()) {
                        if (!::topBannersView.isInitialized) {
                            topBannersView = FFbTopBannerViewPager(requireContext()).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                )
                            }
                        } else {
                            topBannersView.clearHeight()
                        }
                        // The adapter holds the pager only through a WeakReference. A tap is
                        // tracked as a redirect and then opens its ctaUrl when one is present.
                        topBannersView.setAdapter(
                            TopBannerAdapter(topBanners.banners, WeakReference(topBannersView)) { navigation, messageId ->
                                dataSource.trackContextualMessagingInteraction(
                                    navigation, messageId, ContextualTrackingActionArea.POS, ContextualTrackingInteractionType.Redirect
                                )
                                navigation.ctaUrl?.let(::openBannerLink)
                            },
                        )

                        topBannersView.visible()
                    } else {
                        if (::topBannersView.isInitialized) {
                            topBannersView.gone()
                        }
                    }
                },
                onError = { },
            ).addDisposable(this)
    }

    /**
     * Links are handled only when they are non-blank, the activity implements
     * NavigationActivityCallback and the fragment is still added.
     */
    private fun openBannerLink(link: String) {
        val callback = activity as? NavigationActivityCallback
        if (link.isNotBlank() && callback != null && isAdded) {
            DeepLinkHandler.getInstance().handleLink(Uri.parse(link), findNavController(), callback, Constants.AppPage.PLP)
        }
    }

    /** Only errors of actions the user started are shown; background loads fail silently. */
    private fun RequestError.showErrorMessage(shouldShow: Boolean) {
        // A null message is shown as an empty string.
        if (shouldShow) showError(msg.orEmpty())
    }

    /**
     * Navigates to the sales listing with the banner's listName and query, only while an activity
     * callback exists.
     */
    private fun SalesListBannerUIModel.navigateToSalesPlp() {
        activityCallback?.let {
            val direction = ProductsListFragmentDirections.openSalesPLP(listName, query)
            navigateTo(direction)
            setExitMaterialSharedAxisXTransition()
        }
    }
}
