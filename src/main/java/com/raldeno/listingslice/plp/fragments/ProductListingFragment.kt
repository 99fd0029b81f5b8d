/*
 * Shows a two-column product listing grid driven by ProductListingViewModel, which Koin builds
 * from the navigation args. The toolbar, header variants, quick-filter bar, refine bar, refine
 * popup, menu and overlay states are rendered through Compose views inside the XML binding.
 * onViewCreated first wires the views in initView, then observeEvents subscribes to the view
 * model's flows and LiveData events, all scoped to viewLifecycleOwner. Each resultFlow value
 * switches the screen between loading, empty, failure and content; content goes to
 * ProductListingAdapter, whose current list also drives the span lookup. Scrolling triggers paging
 * and impression reports, and lifecycle callbacks, item clicks and page exit are reported to
 * ProductListingFragmentAspect.
 */
package com.raldeno.listingslice.plp.fragments

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.recycleview.itemdecoration.GridPaddingItemDecoration
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.appkit.ui.utils.setClickSpan
import com.raldeno.appkit.ui.views.bubble.Bubble
import com.raldeno.appkit.utils.PresentationStyle
import com.raldeno.appservice.common.accountRepo
import com.raldeno.listingslice.R
import com.raldeno.listingslice.databinding.FragmentPlpBinding
import com.raldeno.listingslice.plp.adapters.ProductListingAdapter
import com.raldeno.listingslice.plp.analytics.ProductListingFragmentAspect
import com.raldeno.listingslice.plp.compose.QuickFilterBar
import com.raldeno.listingslice.plp.compose.TitleBar
import com.raldeno.listingslice.plp.models.FCHeaderUiState
import com.raldeno.listingslice.plp.models.ProductListingAccessMessage
import com.raldeno.listingslice.plp.models.ProductListingBrandTitleModel
import com.raldeno.listingslice.plp.models.ProductListingItemModel
import com.raldeno.listingslice.plp.models.ProductListingProductModel
import com.raldeno.listingslice.plp.models.ProductListingRegularTitleModel
import com.raldeno.listingslice.plp.models.ProductListingUIModel
import com.raldeno.listingslice.plp.models.ProductListingViewActionModel
import com.raldeno.listingslice.plp.models.TitleUiState
import com.raldeno.listingslice.plp.models.navigate
import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel
import com.raldeno.listingslice.plp.views.HeaderImage
import com.raldeno.listingslice.plp.views.RefineBar
import com.raldeno.listingslice.plp.views.RefinePopUp
import com.raldeno.pandakit.analytics.ParentIdRecorder
import com.raldeno.pandakit.analytics.withParentIds
import com.raldeno.pandakit.favourite.FavouriteBrandsSharedViewModel
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.SearchPageParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.promotion.PromoSharedViewModel
import com.raldeno.pandakit.socialshare.SocialShareViewModel
import com.raldeno.pandakit.ui.listener.BetterNestedScrollListener
import com.raldeno.pandakit.ui.listener.bindBetterScrollListener
import com.raldeno.pandakit.utils.BubbleProvider
import com.raldeno.pandakit.utils.getAppBarBehavior
import com.raldeno.pandakit.utils.getComposeGeometryRect
import com.raldeno.pandakit.utils.handleSocialItemClickEvent
import com.raldeno.pandakit.viewmodel.WishListAnimationViewModel
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.launch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Records parent ids for analytics through ParentIdRecorder and can show bubbles through
 * BubbleProvider.
 */
class ProductListingFragment : BaseFragment<FragmentPlpBinding>(), ParentIdRecorder, BubbleProvider {
    private var tipWishIcon: ImageView? = null

    override var bubble: Bubble? = null

    private val args: ProductListingFragmentArgs by navArgs()
    /**
     * The navigation args are handed to Koin as a constructor parameter, so the view model starts
     * from the arguments this screen was opened with; the delegate creates it on first access.
     */
    internal val productListingViewModel by viewModel<ProductListingViewModel> {
        parametersOf(
            args
        )
    }
    /**
     * Activity-scoped, so these instances are shared with other screens in the same activity; a
     * wishlist change or share click made elsewhere reaches this fragment through them.
     */
    private val socialShareViewModel: SocialShareViewModel by activityViewModel()
    private val wishlistSharedViewModel: WishlistSharedViewModel by activityViewModel()
    private val wishListAnimationViewModel: WishListAnimationViewModel by activityViewModel()
    internal val favouriteBrandsViewModel: FavouriteBrandsSharedViewModel by activityViewModel()
    private val promoSharedViewModel: PromoSharedViewModel by activityViewModel()

    /**
     * Read from the view model once and cached by lazy, so later changes to the listing parameter
     * are not seen here; navigateToItem passes this value along as the parent context.
     */
    override val parentIdParameterized: ProductListingParameter? by lazy {
        productListingViewModel.getListingParameter()
    }

    fun appendParentIds(params: Map<String, Any?>): Map<String, Any?> = withParentIds(params)

    private val betterScrollListener = BetterNestedScrollListener()

    /**
     * Held by the fragment rather than the view, so a recreated view gets the same adapter back,
     * still holding its last submitted list. Lazy creation means the view model is already
     * available when the adapter is built.
     */
    private val contentAdapter by lazy {
        ProductListingAdapter(
            productListingViewModel.headerRectState,
            productListingViewModel,
            wishlistSharedViewModel,
            promoSharedViewModel.spanStyle
        )
    }

    override fun canShowBubble() = false

    override fun canDismissBubble() = false

    /**
     * The menu is open whenever onClickMenu has set transitionState's target to true; back then
     * only closes it. Page exit is tracked only when back really leaves the screen.
     */
    override fun onBackPressed() {
        // Close the menu first when it is shown
        if (productListingViewModel.transitionState.targetState) {
            productListingViewModel.transitionState.targetState = false
        } else {
            trackPageExit()
            super.onBackPressed()
        }
    }

    // Impression tracking done by ProductListingFragmentAspect
    private fun analytic_onRecyclerViewImpressed(
        rv: RecyclerView,
        clearFlag: Boolean = false
    ) {
        // The aspect's single instance does the impression counting; clearFlag is true only after
        // a content refresh in setContentState and false for scroll and onStart reports.
        ProductListingFragmentAspect.aspectOf().onRecyclerViewImpressed(rv, clearFlag)
    }

    private fun trackPageExit() {
        ProductListingFragmentAspect.aspectOf().onPageExit()
    }

    private fun closeNotificationOptIn() {
        ProductListingFragmentAspect.aspectOf().onNotificationOptInClosed()
    }

    /**
     * A join point is built from the static part and the call arguments before the body runs, and
     * the aspect's onCreateView advice sits in finally, so it is reported even if inflation
     * throws. The binding is set before the base call runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val joinPoint = Factory.makeJP(
            onCreateViewStaticPart,
            this,
            this,
            arrayOf(inflater, container, savedInstanceState)
        )
        try {
            setBinding(FragmentPlpBinding.inflate(inflater, container, false))
            return super.onCreateView(inflater, container, savedInstanceState)
        } finally {
            ProductListingFragmentAspect.aspectOf().onCreateView(joinPoint)
        }
    }

    /**
     * The presentation style is set right after the base onCreate, and the aspect's advice again
     * runs in finally, whatever the outcome.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState)
        try {
            super.onCreate(savedInstanceState)
            presentationStyle = PresentationStyle(true)
        } finally {
            ProductListingFragmentAspect.aspectOf().onCreate(joinPoint)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code reaches the view model; resultCode and data are not used here.
        productListingViewModel.subscribePushMacroTopics(requestCode)
    }

    override fun onStart() {
        super.onStart()
        // Report impressions even when no scroll event triggers them
        val rv = binding.rvPlpContent
        // Posting defers the report until the list's queued layout has run, so visible children
        // exist when impressions are counted.
        rv.post { analytic_onRecyclerViewImpressed(rv) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeEvents()
    }

    /**
     * Called each time titleModelLive emits a brand model; setContent replaces the previous
     * composition. The image is composed only when the brand title flow holds a header state that
     * has an image, and the title is set at once from the model while loadBrandTitle fills the
     * flow.
     */
    private fun initBrandHeader(titleModel: ProductListingBrandTitleModel) {
        binding.composeHeaderBrand.setContent {
            val uiState by productListingViewModel.brandTitleFlow.collectAsStateWithLifecycle()
            uiState?.headerUiState?.let {
                if (it.hasImage()) {
                    HeaderImage(
                        it,
                        productListingViewModel::onBrandHeaderImageClick
                    )
                }
            }
        }

        productListingViewModel.loadBrandTitle(context, titleModel)
        productListingViewModel.updateTitle(titleModel.title, titleModel.subtitle)
        // Gradient background behind the header while the brand header is not open
        if (!productListingViewModel.isBrandHeaderOpen()) {
            // Top-to-bottom gradient from fill_background to fill6; fill6 is also the grid's
            // divider colour.
            binding.root.background =
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        colorInt(R.color.fill_background),
                        colorInt(R.color.fill6)
                    )
                )
        }

        binding.headerView.bind(productListingViewModel, favouriteBrandsViewModel)
        // The header view must be bound before its minimum height is applied.
        updateHeaderMinHeight()
    }

    private fun bindFcHeader(headerUiState: FCHeaderUiState) {
        productListingViewModel.updateTitle(headerUiState.title, headerUiState.subtitle)
        // A collapsed header with unchanged filters keeps its current state and only the title
        // text changes; otherwise the state is posted and the header view is rebound to the view
        // model.
        if (productListingViewModel.hasFilterChanged() || !headerUiState.isCollapsed()) {
            productListingViewModel.postHeaderState(headerUiState)
            binding.headerView.setFCModel(productListingViewModel)
        }
        updateHeaderMinHeight()
    }

    private fun bindRegularTitle(model: ProductListingRegularTitleModel) {
        // align to collapsed state
        binding.coordinatorLayout.setPadding(0, productListingViewModel.minHeaderHeight, 0, 0)
        productListingViewModel.updateTitle(model.title, model.subtitle)
    }

    private fun initView() {
        with(binding) {
            // toolbar with compose content
            plpNavToolbar.setContent {
                val titleState by productListingViewModel.titleStateFlow.collectAsStateWithLifecycle()
                // Keyed on isTransparentBg, so the effect reruns only when that flag changes.
                // Status bar icons turn light-background only when the background is not
                // transparent; a null state gives null != true, which is true, so light-background
                // icons.
                LaunchedEffect(titleState?.isTransparentBg) {
                    val window = activity?.window ?: return@LaunchedEffect
                    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
                        titleState?.isTransparentBg != true
                }
                // Before the title flow emits, TitleBar renders TitleUiState.default.
                TitleBar(
                    titleState ?: TitleUiState.default,
                    this@ProductListingFragment::navigateBack,
                    this@ProductListingFragment::onClickMenu,
                    this@ProductListingFragment::navigateToSearch
                )
            }

            val rv = rvPlpContent
            // For example, an access message at position 0 gets span 2 and fills the row, while
            // two ordinary products at positions 1 and 2 get span 1 each and share the next row.
            val layoutManager = GridLayoutManager(
                rv.context,
                SPAN_COUNT
            )
            // Access messages and full-width products fill both columns;
            // everything else takes one. getOrNull gives 1 for a position outside the current list
            // instead of throwing.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = contentAdapter.currentList.getOrNull(position)
                    val fullWidth =
                        item is ProductListingProductModel && item.productItem.isFullWidth()
                    return if (item is ProductListingAccessMessage || fullWidth) SPAN_COUNT else 1
                }
            }
            rv.bindBetterScrollListener(betterScrollListener)
            rv.layoutManager = layoutManager
            // With no item animator, list updates are drawn in place without change animations.
            rv.itemAnimator = null
            rv.adapter = contentAdapter

            // divider width and color between the grid items
            val padding =
                rv.resources.getDimensionPixelSize(R.dimen.line_width_listing_divide)
            val ribbonColor = colorInt(R.color.fill6)
            rv.addItemDecoration(
                GridPaddingItemDecoration(
                    padding,
                    padding,
                    false,
                    ribbonColor
                )
            )

            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Runs on every scroll callback while the last item is visible, so
                    // loadMoreIfNeeded can be called many times in a row; this fragment does not
                    // debounce it.
                    if (productListingViewModel.isLastItem(layoutManager.findLastVisibleItemPosition())) {
                        productListingViewModel.loadMoreIfNeeded()
                    }
                    // Impressions are reported on every scroll callback, vertical or not.
                    analytic_onRecyclerViewImpressed(recyclerView)
                }
            })
            // Only the position is passed on; the view model resolves the item and emits a view
            // action that subscribeViewAction turns into navigation.
            rv.onItemClick { _, position, _ ->
                productListingViewModel.emitItemAction(position)
            }

            val optInView = viewOptIn
            val descriptionView = optInView.tvDescription
            // add description, separator and open
            val description =
                SpannableStringBuilder(localizedString(R.string.listing_favoritedesigners_notification_optin_description))
            // LinkMovementMethod is what lets the click span added below receive touches; without
            // it the open text would not react.
            optInView.tvDescription.movementMethod = LinkMovementMethod.getInstance()
            val openText = localizedString(R.string.listing_favoritedesigners_notification_optin_btn)
            // Two spaces separate the description from the clickable open text, which setClickSpan
            // then finds and turns into a link.
            description.append("  $openText")
            description.setClickSpan(openText) {
                val context = optInView.root.context
                // Opens the system notification settings page for this app's own package.
                context.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                )
            }
            descriptionView.text = description
            optInView.btnClose.setOnClickListener {
                // Hiding is local to this view; the aspect is told the banner was closed.
                optInView.root.visibility = View.GONE
                closeNotificationOptIn()
            }
            // collapse the title once the header has scrolled away
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                val offset =
                    if (productListingViewModel.isBrandHeaderOpen()) composeHeaderBrand.height - plpNavToolbar.height else headerView.titleHeight
                productListingViewModel.setTitleCollapsed(verticalOffset <= -offset)
            })
        }
    }

    /**
     * The nested finally blocks report onItemClick and then onSalesBannerClick after navigation,
     * both for the same model and both even if navigation throws.
     */
    private fun navigateToItem(model: ProductListingItemModel) {
        try {
            try {
                navigator.navigate(model, parentIdParameterized)
            } finally {
                ProductListingFragmentAspect.aspectOf().onItemClick(model)
            }
        } finally {
            ProductListingFragmentAspect.aspectOf().onSalesBannerClick(model)
        }
    }

    /**
     * Called from onViewCreated after initView, so every subscription is bound to the current view
     * lifecycle and is removed with the view.
     */
    private fun observeEvents() {
        subscribeResult()
        subscribeWishListStatus()
        subscribeHeader()
        subscribeQuickFilterBar()
        subscribeRefineBar()
        subscribeRefinePopup()
        subscribeViewAction()
        subscribePos()
        productListingViewModel.toastEvents.observe(viewLifecycleOwner, EventObserver {
            showToast(it)
        })
        productListingViewModel.tooltipEvents.observe(viewLifecycleOwner, EventObserver {
            binding.headerView.showTooltip(it)
        })
        socialShareViewModel.clickEvent.observe(viewLifecycleOwner, EventObserver {
            handleSocialItemClickEvent(this, it, true)
        })
    }

    private fun subscribeHeader() {
        // Model types not listed are ignored, since the when has no else branch.
        productListingViewModel.titleModelLive.observe(viewLifecycleOwner) { model ->
            when (model) {
                is ProductListingRegularTitleModel -> bindRegularTitle(model)
                is FCHeaderUiState -> bindFcHeader(model)
                is ProductListingBrandTitleModel -> initBrandHeader(model)
            }
        }
    }

    private fun subscribePos() {
        productListingViewModel.accessMessageEvents.observe(viewLifecycleOwner, EventObserver { message ->
            if (message.claimStatus == ProductListingAccessMessage.ClaimStatus.FAIL) {
                showToast(localizedString(R.string.listing_plp_access_pos_redeem_error))
            }
        })
    }

    private fun subscribeQuickFilterBar() {
        // The bar is composed only while quick filters are active. Its UI state is rebuilt from
        // the promotion span style on every recomposition, so a new span style restyles the bar.
        binding.quickFilterBar.setContent {
            val hasQuickFilters by productListingViewModel.hasActiveQuickFiltersFlow.collectAsStateWithLifecycle()
            if (hasQuickFilters) {
                val spanStyle = promoSharedViewModel.spanStyle.collectAsStateWithLifecycle().value
                QuickFilterBar(
                    productListingViewModel.buildQuickFilterUiState(spanStyle),
                    productListingViewModel::onQuickFilterClick
                )
            }
        }
    }

    private fun subscribeRefineBar() {
        binding.refineBar.setContent {
            val uiState by productListingViewModel.refineBarState.collectAsStateWithLifecycle()
            // Nothing is drawn until the refine bar state is non-null; the refine action opens the
            // filter screen through navigateToPendingDirections.
            uiState?.let {
                RefineBar(
                    it,
                    productListingViewModel::onDefaultSortClick,
                    productListingViewModel::onPriceSortClick,
                    this@ProductListingFragment::navigateToPendingDirections
                )
            }
        }
    }

    private fun subscribeRefinePopup() {
        binding.composeRefinePopup.setContent {
            // A null popup state removes the popup from the composition; dismissal is handled by
            // the view model.
            val uiState by productListingViewModel.refinePopUpState.collectAsStateWithLifecycle()
            uiState?.let {
                RefinePopUp(
                    it,
                    productListingViewModel::onRefinePopUpDismiss
                )
            }
        }
    }

    private fun subscribeResult() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again when it returns
            // there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                productListingViewModel.resultFlow.collect { result ->
                    when (result) {
                        is Result.Success -> {
                            // A success with no items shows the empty state rather than an empty
                            // grid; any result that is neither success nor failure shows loading.
                            if (result.data.items.isEmpty()) showEmptyState() else setContentState(result.data)
                        }
                        is Result.Failure -> setFailureState(result)
                        else -> setLoadingState()
                    }
                }
            }
        }
        productListingViewModel.optInEvent.observe(viewLifecycleOwner, EventObserver { optIn ->
            val view = binding.viewOptIn.root
            // The view model alone decides whether the notification opt-in banner shows.
            view.visibility = if (optIn) View.VISIBLE else View.GONE
        })
    }

    private fun subscribeViewAction() =
        productListingViewModel.viewActionEvents.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is ProductListingViewActionModel.NavigateWithMessageModel -> {
                    // handle access message click logic
                    productListingViewModel.handleAccessMessageClick(it.accessMessage)
                }
                is ProductListingViewActionModel.ShowErrorMessage -> {
                    val message = getString(it.messageId)
                    showMessageBar(message)
                }
                is ProductListingViewActionModel.NavigateWithItemModel -> {
                    // navigate to product
                    navigateToItem(it.item)
                }
            }
        })

    private fun subscribeWishListStatus() =
        wishListAnimationViewModel.animationTrigger.observe(viewLifecycleOwner, EventObserver { added ->
            if (added && !productListingViewModel.isProductListingEnabled()) {
                showWishListBubble()
                productListingViewModel.setIncludeFavorites(true)
            }
        })

    /**
     * Used by the toolbar's back action and by onClickBack; page exit is tracked before the pop.
     */
    override fun navigateBack() {
        trackPageExit()
        navigator.pop()
    }

    internal fun onClickBack() = navigateBack()

    internal fun onClickSearch() = navigateToSearch()

    internal fun onQuickRefineClick() = navigateToPendingDirections()

    /**
     * Any bubble is dismissed first, then setting the target state to true marks the menu as open,
     * which onBackPressed checks. The menu content is set again on every click.
     */
    internal fun onClickMenu() =
        with(binding) {
            composeMenu.also { view ->
                bubble?.dismiss()
                with(productListingViewModel) {
                    transitionState.targetState = true
                    view.setContent {
                        RenderMenu(this)
                    }
                }
            }
        }

    /**
     * The search page gets the current user id from accountRepo.
     */
    private fun navigateToSearch() {
        navigator.navigate(
            R.string.page_search.getPageName(),
            SearchPageParameter(accountRepo.userId)
        )
    }

    /**
     * Unlike the loading state, the empty state is applied at once, not posted.
     */
    internal fun showEmptyState() {
        binding.composeView.apply {
            visibility = View.VISIBLE
            setContent { RenderEmptyState() }
        }
    }

    internal fun showLoadingState() = setLoadingState()

    internal fun showFailureState(state: Result.Failure<*>) = setFailureState(state)

    private fun setLoadingState() {
        binding.composeView.apply {
            // Visibility and content are applied in a posted message, not at once. The shimmer is
            // shown only while the refine bar is hidden.
            post {
                visibility = View.VISIBLE
                val showShimmer = !productListingViewModel.refineBarVisibility.value
                setContent { RenderSkeleton(showShimmer) }
            }
        }
    }

    private fun showWishListBubble() {
        // Posting waits for layout so the bubble can anchor to the wish icon; nothing shows while
        // tipWishIcon is null.
        binding.root.post {
            tipWishIcon?.let {
                showBubble(
                    anchorView = it,
                    parentLayout = binding.root,
                    text = localizedString(R.string.listing_plp_atw_tooltip),
                    gravity = Bubble.Gravity.BOTTOM,
                    dx = dimen(R.dimen.spacing_XS_PLUS)
                )
            }
        }
    }

    internal fun setContentState(model: ProductListingUIModel) =
        with(binding) {
            // On a refresh whose items differ from those shown, clearing the list first makes the
            // new items arrive as a fresh list instead of being diffed against the old page.
            if (model.isRefresh() && contentAdapter.currentList != model.items) {
                contentAdapter.submitList(null)
            }
            // Hides whichever loading or empty overlay was shown.
            composeView.setVisibility(View.GONE)
            // app bar dragging depends on the content
            getAppBarBehavior(appBarLayout)?.setDragCallback(
                object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean = model.items.isNotEmpty()
                }
            )
            // The commit callback runs once the list is applied; the extra post waits for layout
            // so the measured bounds cover the new items. Only a refresh reports first-page
            // impressions, with the clear flag set.
            contentAdapter.submitList(model.items) {
                root.post {
                    rvPlpContent.getComposeGeometryRect { rect ->
                        productListingViewModel.updateContentBounds(rect)
                    }
                    // content refresh - report impression for 1st page
                    if (model.isRefresh())
                        analytic_onRecyclerViewImpressed(rvPlpContent, true)
                }
            }
        }

    private fun updateHeaderMinHeight() {
        // Keeps the header view's minimum height equal to the view model's value, so the collapsed
        // header never shrinks below it.
        val minHeight = productListingViewModel.minHeaderHeight
        binding.headerView.setMinimumHeight(minHeight)
    }

    private fun navigateToPendingDirections() {
        // The popup is closed even when there are no filter directions to navigate to.
        productListingViewModel.closeRefinePopUp()
        val directions = productListingViewModel.createFilterNavDirections() ?: return
        navigator.navigate(directions, NavMode.PRESENT)
    }

    private fun setFailureState(state: Result.Failure<*>) {
        // The retry error is placed in fl_container, and its retry action reloads the data through
        // the view model.
        showRetryError(
            R.id.fl_container,
            state.error
        ) {
            productListingViewModel.reloadData()
        }
    }

    companion object {
        /**
         * Column count shared by the grid layout manager and the span lookup.
         */
        const val SPAN_COUNT = 2

        private val onCreateViewStaticPart: JoinPoint.StaticPart
        private val onCreateStaticPart: JoinPoint.StaticPart

        /**
         * Builds the two static parts once when the class loads; onCreateView and onCreate pair
         * them with each call's arguments to make the join points given to the aspect.
         */
        init {
            val factory = Factory("ProductListingFragment.kt", ProductListingFragment::class.java)
            onCreateViewStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "1",
                    "onCreateView",
                    "com.raldeno.listingslice.plp.fragments.ProductListingFragment",
                    "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                    "inflater:container:savedInstanceState",
                    "",
                    "android.view.View"
                ),
                0
            )
            onCreateStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "1",
                    "onCreate",
                    "com.raldeno.listingslice.plp.fragments.ProductListingFragment",
                    "android.os.Bundle",
                    "savedInstanceState",
                    "",
                    "void"
                ),
                288
            )
        }
    }
}
