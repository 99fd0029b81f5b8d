/*
 * Shows a product detail page made of a Compose screen, a "shop the look" bottom sheet of
 * recommended products and an off-screen poster layout used for social sharing. The page parameter
 * is decoded from a JSON navigation argument and passed into a fragment-scoped
 * ProductDetailViewModel. The other view models are activity-scoped and shared with pages such as
 * size selection and social share. onViewCreated builds the views and then wires observers that
 * turn view-model events into navigation, toasts, loading indicators and poster rendering. The
 * bottom sheet state is kept in the view model's pageSize, and EventBus callbacks are received
 * only between onStart and onStop.
 */
package com.raldeno.productslice.fragments

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.compose.setContentWithLocalScrollPosition
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.fragments.PermissionStatus
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.fragments.permissionStatus
import com.raldeno.appkit.ui.fragments.requestPermission
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.PresentationStyle
import com.raldeno.pandakit.adapters.OutfitAdapter
import com.raldeno.pandakit.analytics.ParentIdRecorder
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.content.models.EngagementBanner
import com.raldeno.pandakit.favourite.FavouriteBrandsSharedViewModel
import com.raldeno.pandakit.inappmessage.InAppMessagePage
import com.raldeno.pandakit.livechat.LiveChatEntranceEnum
import com.raldeno.pandakit.livechat.LiveChatManager
import com.raldeno.pandakit.livechat.LiveChatProductCard
import com.raldeno.pandakit.navigations.DiscoveryDetailParameter
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.SizeSelectNotice
import com.raldeno.pandakit.navigations.SizeSelectParameter
import com.raldeno.pandakit.navigations.SocialShareParameter
import com.raldeno.pandakit.navigations.pageName
import com.raldeno.pandakit.promotion.PromoSharedViewModel
import com.raldeno.pandakit.recommendation.RecommendPaddingItemDecoration
import com.raldeno.pandakit.socialshare.PDPPosterContent
import com.raldeno.pandakit.socialshare.SocialShareViewModel
import com.raldeno.pandakit.taskbanner.TaskAndEngagementViewModel
import com.raldeno.pandakit.taskbanner.TaskDetailUiState
import com.raldeno.pandakit.uimodel.ContentFeedsUiState
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.pandakit.utils.addBottomSheetListener
import com.raldeno.pandakit.utils.addOnScrollListener
import com.raldeno.pandakit.utils.blur
import com.raldeno.pandakit.utils.handleSocialItemClickEvent
import com.raldeno.pandakit.utils.login
import com.raldeno.pandakit.utils.moshi as serializationMoshi
import com.raldeno.pandakit.viewmodel.SizeSelectedShareViewModel
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import com.raldeno.productslice.ProductSlice
import com.raldeno.productslice.R
import com.raldeno.productslice.analytics.PDPModule
import com.raldeno.productslice.automation.ProductDetailContentDescription
import com.raldeno.productslice.databinding.FragmentProductBinding
import com.raldeno.productslice.events.FashionConciergeEvents
import com.raldeno.productslice.events.SizeSelectorEvents
import com.raldeno.productslice.model.FashionConciergeTip
import com.raldeno.productslice.model.MainProductInfoUiState
import com.raldeno.productslice.ui.compose.ProductDetailScreen
import com.raldeno.productslice.viewmodel.BagSizeViewModel
import com.raldeno.productslice.viewmodel.PosterViewModel
import com.raldeno.productslice.viewmodel.ProductDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@InAppMessagePage
class ProductDetailFragment : BaseFragment<FragmentProductBinding>(), ParentIdRecorder,
    FashionConciergeEvents, SizeSelectorEvents {
    override val isEnabled: Boolean = false
    private val args by navArgs<ProductDetailFragmentArgs>()
    /**
     * Decoded lazily on first access, which the productDetailViewModel factory triggers. Moshi
     * returns null for a JSON null literal and throws on malformed JSON.
     */
    override val parentIdParameterized: ProductDetailParameter? by lazy {
        moshi.adapter(ProductDetailParameter::class.java).fromJson(args.parameterJson)
    }
    /**
     * Activity-scoped view models are shared with other fragments in the same activity, so results
     * produced on pages like size selection or social share reach this page through them.
     */
    private val taskEngagementViewModel: TaskAndEngagementViewModel by activityViewModel()
    /**
     * Fragment-scoped and built with the decoded parameter, so each product page on the back stack
     * keeps its own state.
     */
    internal val productDetailViewModel: ProductDetailViewModel by viewModel(parameters = {
        parametersOf(parentIdParameterized)
    })
    internal val posterViewModel: PosterViewModel by viewModel()
    private val bagSizeViewModel: BagSizeViewModel by activityViewModel()
    private val sizeSelectedShareViewModel: SizeSelectedShareViewModel by activityViewModel()
    private val socialShareViewModel: SocialShareViewModel by activityViewModel()
    private val favouriteBrandsViewModel: FavouriteBrandsSharedViewModel by activityViewModel()
    private val wishlistViewModel: WishlistSharedViewModel by activityViewModel()
    private val promoViewModel: PromoSharedViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presentationStyle = PresentationStyle(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, since the fragment manager attaches the
        // returned view itself.
        setBinding(FragmentProductBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeContents()
        observeEvents()
    }

    override fun onBackPressed() {
        // The first back press closes a visible bottom sheet, and only the next one leaves the
        // page.
        if (binding.bottomSheetContainer.isVisible) {
            hideBottomSheet()
        } else {
            super.onBackPressed()
        }
    }

    fun initViews() {
        binding.layoutPoster.ivPosterBackground.setColorFilter(colorInt(R.color.black_opacity_13))
        // The screen receives the view models and the bottom bar height, and its four lambdas
        // route back, share, live chat and sheet-dismiss actions into this fragment.
        binding.composeViewPdp.setContentWithLocalScrollPosition(localScrollPosition) {
            ProductDetailScreen(
                productDetailViewModel,
                bagSizeViewModel,
                sizeSelectedShareViewModel,
                wishlistViewModel,
                favouriteBrandsViewModel,
                taskEngagementViewModel,
                promoViewModel,
                ProductSlice.bottomBarHeight,
                { onBackPressed() },
                { openSocialShare() },
                { showLiveChatFromTop() },
                { hideBottomSheet() }
            )
        }

        initBottomSheet()
    }

    @Suppress("LongMethod")
    private fun initBottomSheet() {
        binding.apply {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // The stored state is applied before the listener exists, so this first change is not
            // written back into the view model.
            behavior.setState(productDetailViewModel.pageSize)
            behavior.addBottomSheetListener { newState ->
                productDetailViewModel.pageSize = newState
                when (newState) {
                    // Expanded and collapsed both count as the sheet being on screen. Posting
                    // waits for layout so the visible rows are known when the impression is
                    // tracked.
                    BottomSheetBehavior.STATE_EXPANDED,
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        rvBottomSheet.post { analytics_onSTLBottomSheetImpressed(rvBottomSheet) }
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Dragging, settling and other states only update pageSize, and hiding the
                        // container is left to this branch.
                        bottomSheetContainer.isVisible = false
                    }
                }
            }

            behavior.state = productDetailViewModel.pageSize

            tvSlidingPanelTitle.setContentDesc(PandaKitContentDescription.TV_PRODUCTS_SHEET_TITLE.value)
            ivCover.setOnClickListener {
                hideBottomSheet()
            }
            // Deferred to after the first layout: any saved state other than hidden shows the
            // container again.
            bottomSheetContainer.post {
                bottomSheetContainer.isVisible =
                    productDetailViewModel.pageSize != BottomSheetBehavior.STATE_HIDDEN
            }

            rvBottomSheet.apply {
                adapter = OutfitAdapter(
                    wishlistViewModel.wishlistIds,
                    promoViewModel.spanStyle,
                    { product: ProductItemUiModel, position: Int ->
                        analytics_onSTLBottomSheetInteracted()
                        // Tapping the product this page already shows just closes the sheet
                        // instead of opening a second page for it. With a null parameter the
                        // comparison is made against null.
                        if (parentIdParameterized?.productId == product.productId) {
                            hideBottomSheet()
                        } else {
                            // The shop-the-look module and the row position are passed along as
                            // the source of the opened product.
                            productDetailViewModel.openPDP(
                                product,
                                productDetailViewModel.getShopTheLookModule(),
                                position
                            )
                        }
                    },
                    { productId, _, isChecked, _ -> wishlistViewModel.toggleWishlist(productId, isChecked) },
                    { content: ContentFeedsUiState, position: Int ->
                        analytics_onSTLBottomSheetInteracted()
                        trackContentFeedClick(content, productDetailViewModel.getShopTheLookModule(), position)
                        // Video and non-video content use different page names, and the "{code}"
                        // placeholder is replaced by the content code. For example, code "X1"
                        // turns ".../{code}" into ".../X1".
                        this@apply.navigator.navigate(
                            (if (content.isVideo)
                                R.string.page_discovery_content_video
                            else
                                R.string.page_discovery_content_detail).pageName.replace("{code}", content.code),
                            DiscoveryDetailParameter(shopTheLook = true)
                        )
                    }
                ).apply {
                    // Filled from the view model so a recreated view shows the same
                    // recommendations without waiting for showShopTheLook.
                    submitList(productDetailViewModel.recommendedProducts)
                }

                addItemDecoration(
                    RecommendPaddingItemDecoration(
                        includeEdge = false,
                        separate = true
                    )
                )

                // The first impression is posted so rows are laid out, and every later scroll
                // reports again.
                post {
                    analytics_onSTLBottomSheetImpressed(this)
                    addOnScrollListener { analytics_onSTLBottomSheetImpressed(this) }
                }
            }
        }
    }

    private fun hideBottomSheet() {
        binding.apply {
            // Moving to hidden fires the sheet listener, which hides the container, while the
            // cover is hidden here directly.
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_HIDDEN
            ivCover.isVisible = false
        }
    }

    private fun observeContents() {
        // Opens the sheet collapsed and scrolled to the top, and resubmits the recommendations
        // because they may have changed since initBottomSheet.
        productDetailViewModel.showShopTheLook.observe(viewLifecycleOwner, EventObserver {
            binding.apply {
                ivCover.isVisible = true
                bottomSheetContainer.isVisible = true
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
                rvBottomSheet.scrollToPosition(0)
                rvBottomSheet.setContentDesc(ProductDetailContentDescription.RV_PRODUCTS_SHEET.value)
                (rvBottomSheet.adapter as? OutfitAdapter)?.submitList(productDetailViewModel.recommendedProducts)
            }
        })

        taskEngagementViewModel.apply {
            // fetchTaskDetail can return null, and in that case nothing is observed.
            fetchTaskDetail(productDetailViewModel.promotionDetailResult)?.eventObserveWithLoading()

            learnMoreEvent.observe(viewLifecycleOwner, EventObserver { analytics_onTaskDetailLearnMore(it) })

            engagementBannerClickEvent.observe(viewLifecycleOwner, EventObserver {
                analytics_onEngagementBannerClick(it)
            })
        }
    }

    private fun observeEvents() {
        // Add-to-bag results come from the shared size-select view model. Loading shows the
        // progress message, and a success with a message dismisses the presented page with a
        // toast.
        sizeSelectedShareViewModel.addToBagResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Loading -> {
                    showLoading(true, result.message)
                }
                is Result.Success -> {
                    result.message?.let {
                        dismissWithToast(true, it)
                    } ?: run {
                        // A success without a message records the bag addition for the currently
                        // selected variant before closing the presented page.
                        productDetailViewModel.addToBag(productDetailViewModel.selectedVariant)
                        dismissPresentedPage(true)
                    }
                }
                is Result.Failure -> {
                    // A failure is logged and the presented page closed before the warning toast
                    // is shown.
                    Logger.error("Add to bag error", result.exception)
                    dismissPresentedPage(true)
                    showToast(result.message, R.drawable.ic_warning)
                }
            }
        })

        productDetailViewModel.snackbarMessage.observe(viewLifecycleOwner, EventObserver { (message, icon) ->
            showToast(message, icon)
        })

        productDetailViewModel.checkoutOrderResult.eventObserveWithLoading(true)

        productDetailViewModel.resumeCheckoutEventFlow.observe(viewLifecycleOwner, EventObserver {
            // A resumed checkout starts the login flow.
            navigator.login(true)
        })

        productDetailViewModel.productDetailEvent.observe(
            viewLifecycleOwner,
            EventObserver { parameter ->
                if (parameter.isFromMoreStyle) {
                    // The "more style" path navigates within this fragment's own graph only while
                    // a product page is the top fragment. The parameter is re-encoded into the
                    // same JSON argument that parentIdParameterized decodes.
                    if (Navigator.topFragment is ProductDetailFragment) {
                        findNavController().navigate(
                            R.id.action_pdpFragment_more_style,
                            ProductDetailFragmentArgs(
                                moshi.adapter(ProductDetailParameter::class.java).toJson(parameter)
                            ).toBundle()
                        )
                    }
                } else {
                    // Other product openings go through the app navigator by page name.
                    navigator.navigate(R.string.page_product_detail.pageName, parameter)
                }
            })

        productDetailViewModel.productListingEventFlow.observe(
            viewLifecycleOwner,
            EventObserver { parameter ->
                navigator.navigate(
                    R.string.page_listing.pageName,
                    parameter.second,
                    parameter.first
                )
            })

        productDetailViewModel.sizeSelectEventFlow.observe(
            viewLifecycleOwner,
            EventObserver { parameter ->
                setNextPageSource("size_selector")
                // The size-select page receives its parameter as JSON keyed by the parameter's
                // name.
                navigator.navigate(
                    R.string.page_size_select.pageName,
                    mapOf(
                        parameter.name to serializationMoshi.adapter(SizeSelectParameter::class.java)
                            .toJson(parameter)
                    )
                )
                trackSizeSelectorOpened()
            })

        productDetailViewModel.checkoutItemEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // Checkout items from this page and buy-now items from the size-select page both
                // end in postCheckoutEvent.
                productDetailViewModel.postCheckoutEvent(it)
            })

        productDetailViewModel.addToWishlistResult.eventObserveWithLoading()

        sizeSelectedShareViewModel.buyNowItem.observe(viewLifecycleOwner, EventObserver {
            productDetailViewModel.postCheckoutEvent(it)
        })

        sizeSelectedShareViewModel.selectedVariant.observe(viewLifecycleOwner, EventObserver {
            // A variant chosen on the shared size-select page is copied into this page's view
            // model.
            productDetailViewModel.selectVariant(it)
        })

        socialShareViewModel.generatePosterEvent.observe(viewLifecycleOwner, EventObserver {
            // Poster generation starts here, and its data comes back through posterData below.
            posterViewModel.fetchPoster(productDetailViewModel.posterInfo)
        })

        socialShareViewModel.savePosterEvent.observe(viewLifecycleOwner, EventObserver {
            // From Android 10 onward, saving to shared storage needs no WRITE_EXTERNAL_STORAGE
            // grant, so the permission flow runs only on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                posterViewModel.savePoster()
            } else {
                requestPermissionAndSavePoster()
            }
        })

        socialShareViewModel.dismissPosterEvent.observe(viewLifecycleOwner, EventObserver {
            binding.layoutPoster.root.isVisible = false
        })

        socialShareViewModel.clickEvent.observe(viewLifecycleOwner, EventObserver {
            handleSocialItemClickEvent(this, it, true)
        })

        posterViewModel.posterData.observe(viewLifecycleOwner, EventObserver { posterData ->
            // Lay the poster out off-screen so it can be drawn to a bitmap
            binding.layoutPoster.composeViewPoster.apply {
                setContent {
                    PDPPosterContent(posterData)
                }
                // The view is measured and laid out by hand at the fixed poster size. drawToBitmap
                // requires a laid-out view, and this one is not necessarily shown on screen.
                measure(
                    View.MeasureSpec.makeMeasureSpec(
                        dimen(R.dimen.poster_width),
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        dimen(R.dimen.poster_height),
                        View.MeasureSpec.EXACTLY
                    )
                )
                layout(0, 0, measuredWidth, measuredHeight)
                posterViewModel.setPosterBitmap(drawToBitmap())
            }

            binding.apply {
                // The background is a blurred snapshot of the whole page. If drawing or blurring
                // throws, a translucent black drawable is used instead, and Glide accepts either
                // type through the Any value.
                val background: Any? = try {
                    root.drawToBitmap().blur(requireContext())
                } catch (e: Exception) {
                    drawable(R.color.black_opacity_13)
                }
                Glide.with(requireContext())
                    .load(background)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(layoutPoster.ivPosterBackground)
            }
        })

        posterViewModel.savePosterResult.eventObserveWithLoading()

        posterViewModel.fetchPosterResult.eventObserveWithLoading()

        viewLifecycleOwner.lifecycleScope.launch {
            // onPageStarted runs each time the view reaches STARTED, including on every return
            // from another page, and the block is cancelled at STOPPED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                productDetailViewModel.onPageStarted()
            }
        }
    }

    fun openSocialShare() {
        // Sharing is ignored while a poster save is still loading. peekContent reads the event
        // without consuming it.
        if (posterViewModel.savePosterResult.value?.peekContent() is Result.Loading) {
            return
        }

        // When no share parameter can be created, nothing is opened.
        productDetailViewModel.createSocialShareParameter()?.let { parameter ->
            navigator.navigate(
                R.string.page_social_share.pageName,
                mapOf(
                    parameter.name to serializationMoshi.adapter(SocialShareParameter::class.java)
                        .toJson(parameter)
                )
            )
        }
    }

    private fun requestPermissionAndSavePoster() {
        val savePhotoPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // A granted permission saves straight away. A permanently denied one only shows the toast,
        // and any other status first shows an explanation prompt.
        when (permissionStatus(savePhotoPermission)) {
            PermissionStatus.GRANTED -> {
                posterViewModel.savePoster()
            }
            PermissionStatus.DENIED_NO_ASKING_AGAIN -> {
                showSavePosterPermissionRequest()
            }
            else -> {
                PromptFragment.build {
                    message = localizedString(R.string.pandakit_pdp_share_save_poster_access_request)
                }.apply {
                    setPositiveClickListener {
                        // Qualified with the fragment because inside apply the receiver is the
                        // prompt. The request result decides between saving and the toast.
                        this@ProductDetailFragment.requestPermission(arrayOf(savePhotoPermission)) { isGranted ->
                            if (isGranted) {
                                posterViewModel.savePoster()
                            } else {
                                showSavePosterPermissionRequest()
                            }
                        }
                        // dismissAllowingStateLoss lets the prompt close even if the fragment
                        // state has already been saved.
                        dismissAllowingStateLoss()
                    }
                    setNegativeClickListener {
                        // Declining the prompt shows the same access message as toast.
                        showSavePosterPermissionRequest()
                        dismissAllowingStateLoss()
                    }
                }.show()
            }
        }
    }

    internal fun showSavePosterPermissionRequest() {
        showToast(
            localizedString(R.string.pandakit_pdp_share_save_poster_access_request),
            R.drawable.ic_warning
        )
    }

    private fun showLiveChatFromTop() {
        // Product data may not be loaded yet, and each missing field then becomes an empty string
        // on the live-chat card.
        val product = productDetailViewModel.productData.value
        val card = LiveChatProductCard(
            product?.images?.firstOrNull()?.url ?: "",
            productId = product?.id ?: "",
            merchantId = productDetailViewModel.selectedVariant?.merchantId ?: "",
            brandName = product?.brandName ?: "",
            name = product?.name ?: "",
            price = productDetailViewModel.selectedVariant?.displayPrice ?: ""
        )
        // The chat is started with the top-of-page entrance.
        LiveChatManager.startLiveChat(LiveChatEntranceEnum.PDP_TOP, card)
    }

    override fun onResume() {
        super.onResume()
        // Reports the sheet again when the page resumes, for example after returning from an
        // opened product.
        analytics_onSTLBottomSheetImpressed(binding.rvBottomSheet)
    }

    override fun sendTag(tag: String?) {
        // Tags arrive through the EventBus registration made in onStart, and unknown tags are
        // ignored.
        when (tag) {
            "tag_from_fashion_concierge_tip" -> {
                // The tip is taken from the first MainProductInfoUiState in the product contents.
                // Nothing happens when there is none or its tip is not a FashionConciergeTip.
                val tip = productDetailViewModel.productContents.value
                    ?.asSequence()
                    ?.filterIsInstance<MainProductInfoUiState>()
                    ?.firstOrNull()
                    ?.tipUiModel as? FashionConciergeTip
                tip?.let(::handleFashionConciergeTip)
            }
            "tag_from_size_selector" -> handleSizeSelectorResult()
            else -> {}
        }
    }

    override fun onSizeSelectNotice(noticeType: SizeSelectNotice.Type) {
        // Tracked by ProductDetailFragmentAspect
    }

    private fun handleFashionConciergeTip(fashionConciergeTip: FashionConciergeTip) {
        // Tracked by ProductDetailFragmentAspect
    }

    private fun handleSizeSelectorResult() {
        // Tracked by ProductDetailFragmentAspect
    }

    private fun trackContentFeedClick(content: ContentFeedsUiState, source: PDPModule, index: Int) {
        // Tracked by ProductDetailFragmentAspect
    }

    private fun trackSizeSelectorOpened() {
        // Tracked by ProductDetailFragmentAspect
    }

    private fun analytics_onTaskDetailLearnMore(uiState: TaskDetailUiState) {
        // Tracked by ProductDetailFragmentAspect
    }

    private fun analytics_onEngagementBannerClick(engagementBanner: EngagementBanner) {
        // Tracked by ProductDetailFragmentAspect
    }

    private fun analytics_onSTLBottomSheetInteracted() {
        // Tracked by ProductDetailFragmentAspect
    }

    private fun analytics_onSTLBottomSheetImpressed(recyclerView: RecyclerView) {
        // Tracked by ProductDetailFragmentAspect
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in the matching onStop, so callbacks reach only a
        // started page.
        EventBus.register(FashionConciergeEvents::class, this)
        EventBus.register(SizeSelectorEvents::class, this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.unregister(FashionConciergeEvents::class, this)
        EventBus.unregister(SizeSelectorEvents::class, this)
    }
}
