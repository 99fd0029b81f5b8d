/*
 * Runs the shopping bag screen: a grid of bag items and recommendations, a summary bar with
 * totals, select-all and checkout, pull-to-refresh, and a pop-up amount detail anchored to the
 * summary bar. onCreateView stores the binding, then onViewCreated runs initViews, observeResult
 * and observeEvents in that order, so the adapter, listeners and amount detail view exist before
 * any observer fires. Most state lives in the activity-scoped BagViewModel: the fragment renders
 * its uiModel, resubmits vm.bagItemModels to the adapter, and passes clicks, size picks, deletions
 * and resumed checkout items back to it. After each adapter submission the sticky header and
 * merchant divider decorations are rebuilt from the current uiModel, and exposure is reported
 * through the analytics_ hooks.
 */
package com.raldeno.bagslice.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.increaseTouchArea
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.appkit.ui.utils.viewLifecycle
import com.raldeno.appkit.ui.views.RefreshControl
import com.raldeno.appkit.utils.boldSpan
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.feedback.Feedback
import com.raldeno.bagslice.BagContentDescription
import com.raldeno.bagslice.R
import com.raldeno.bagslice.adapters.BagAdapter
import com.raldeno.bagslice.databinding.FragmentBagBinding
import com.raldeno.bagslice.databinding.LayoutBagSummaryBinding
import com.raldeno.bagslice.decorations.BagRecyclerOnTouchListener
import com.raldeno.bagslice.decorations.MerchantGroupDividerDecoration
import com.raldeno.bagslice.decorations.StickyHeaderDecoration
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.BagRecommendationWidget
import com.raldeno.bagslice.models.BagUIModel
import com.raldeno.bagslice.models.MerchantGroupHeader
import com.raldeno.bagslice.models.SummaryUIModel
import com.raldeno.bagslice.models.amountDetailData
import com.raldeno.bagslice.viewmodels.BagStateViewModel
import com.raldeno.bagslice.viewmodels.BagViewModel
import com.raldeno.bagslice.viewmodels.CheckoutResumingViewModel
import com.raldeno.bagslice.viewmodels.SizeSelectShareViewModel
import com.raldeno.pandakit.automation.setContentDescription
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.content.models.EngagementBanner
import com.raldeno.pandakit.feedback.FeedbackCollectionViewModel
import com.raldeno.pandakit.promotion.PromoSharedViewModel
import com.raldeno.pandakit.recommendation.RecommendPaddingItemDecoration
import com.raldeno.pandakit.repos.GamificationChannel
import com.raldeno.pandakit.taskbanner.BannerUiState
import com.raldeno.pandakit.taskbanner.TaskAndEngagementViewModel
import com.raldeno.pandakit.ui.DoubleBackPressToExit
import com.raldeno.bagslice.views.AmountDetailView
import com.raldeno.bagslice.views.EmptyBagView
import com.raldeno.bagslice.views.PromoTipItem
import com.raldeno.bagslice.models.AmountContentUiState
import com.raldeno.pandakit.uimodel.frameInfoFrom
import com.raldeno.pandakit.utils.getComposeGeometryRect
import com.raldeno.pandakit.utils.login
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements DoubleBackPressToExit through doubleBackPressExit, which is true only when the
 * navigator back stack is empty.
 */
public class BagFragment : BaseFragment<FragmentBagBinding>(), DoubleBackPressToExit {
    public val args: BagFragmentArgs by navArgs()
    /**
     * Set in initViews and cleared in onDestroyView, so posted callbacks and late observers reach
     * it through ?. and do nothing once the view is gone.
     */
    public var bagRecyclerView: RecyclerView? = null
    private val gamificationChannel: GamificationChannel = GamificationChannel.SHOPPING_BAG

    private val taskAndEngagementViewModel: TaskAndEngagementViewModel by activityViewModel()
    /**
     * Activity-scoped, so its state outlives this fragment's view; the Koin parameters are the
     * engagement banner parameters for the BAG touch point, spread as varargs.
     */
    private val vm: BagViewModel by activityViewModel {
        parametersOf(*taskAndEngagementViewModel.bannerParameters(EngagementBanner.TouchPoint.BAG))
    }
    private val sizeSelectShareViewModel: SizeSelectShareViewModel by activityViewModel()
    private val wishlistSharedViewModel: WishlistSharedViewModel by activityViewModel()
    private val promoSharedViewModel: PromoSharedViewModel by activityViewModel()
    /**
     * Receives the resume-checkout ids from the navigation arguments as a list, or null when the
     * argument is absent.
     */
    private val resumeCheckoutVm: CheckoutResumingViewModel by viewModel {
        parametersOf(args.resumeCheckoutIds?.toList())
    }
    private val feedbackCollectionVm: FeedbackCollectionViewModel by viewModel()
    private val bagStateViewModel: BagStateViewModel by viewModel()
    /**
     * Created lazily on first use in initViews; the exposure tracker posts to the list so the
     * analytics hook runs after the pending layout, and it does nothing when bagRecyclerView is
     * null.
     */
    private val bagAdapter: BagAdapter by lazy {
        BagAdapter(
            vm,
            taskAndEngagementViewModel,
            wishlistSharedViewModel,
            promoSharedViewModel.spanStyle
        ).apply {
            setExposureTracker {
                bagRecyclerView?.let { it.post { analytics_onRecyclerViewExposure(it) } }
            }
        }
    }
    /**
     * Built in initViews; every use goes through ?., so show, update and dismiss calls are no-ops
     * while it is null.
     */
    private var amountDetail: AmountDetailView? by viewLifecycle()
    /**
     * Holds the summary bar's bounds as a Compose Rect; null until the first uiModel update
     * measures it.
     */
    private val summaryRectState = mutableStateOf<Rect?>(null)

    override fun doubleBackPressExit(): Boolean = navigator.backStackCount == 0

    override fun isToolbarEnabled(): Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    fun initViews() {
        setNavTitle(localizedString(R.string.bag_shoppingBag))
        navToolbar?.setTitleContentDes(BagContentDescription.TV_BAG_PAGE_TITLE.value)
        // Change animations are turned off so that notifyItemChanged from itemChangedEvent rebinds
        // a row without the cross-fade.
        bagRecyclerView = binding.rvBag.apply {
            adapter = bagAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            (layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Recommendation widgets take one span and every other row takes two; a position
                // outside the current list also gives 2, because getOrNull returns null.
                override fun getSpanSize(position: Int): Int =
                    if (bagAdapter.currentList.getOrNull(position) is BagRecommendationWidget) 1 else 2
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    recyclerView.apply {
                        // Nothing is reported while the adapter list is empty.
                        if (bagAdapter.currentList.isEmpty()) {
                            return
                        }

                        // canScrollVertically(1) is false once the list is at its bottom, so
                        // exposure is reported on every scroll callback that arrives there, not
                        // only the first.
                        if (!recyclerView.canScrollVertically(1)) {
                            analytics_onRecyclerViewExposure(recyclerView)
                        }
                    }
                }
            })
            addItemDecoration(RecommendPaddingItemDecoration())
            // Item taps are turned into vm.on_BagRecyclerItemClicked calls by the touch listener,
            // not by the adapter's own click handlers.
            addOnItemTouchListener(
                BagRecyclerOnTouchListener(
                    context,
                    vm::on_BagRecyclerItemClicked
                )
            )
        }
        binding.summary.apply {
            // Toggling only asks the view model; the checked state is written back from
            // summary.isAllSelected in updateBagUi.
            chkSelectAll.also {
                it.setContentDesc(BagContentDescription.CHK_ITEM_ALL.value)
                it.setOnClickListener { vm.toggleSelectAll() }
            }.increaseTouchArea(dimen(R.dimen.spacing_S))

            val listener =
                View.OnClickListener {
                    // With a summary whose detailCount is above 0, the amount detail toggles and
                    // the click is reported; the let block ends in a Unit call, so
                    // showShippingInfo runs only when there is no summary or detailCount is 0.
                    vm.uiModel.value?.summary
                        ?.takeIf { summaryModel -> summaryModel.detailCount > 0 }
                        ?.let { summaryModel ->
                            toggleAmountDetail(amountDetailData(summaryModel) { onShippingInfoClick() })
                            analytics_onAmountDetailClick()
                        }
                        ?: vm.showShippingInfo()
                }
            clPriceDetail.setOnClickListener(listener)
            btnCheckout.setOnClickListener {
                // A null or blank user id sends the user to login instead of starting checkout.
                if (!accountRepo.user?.id.isNullOrBlank()) {
                    vm.doCheckout()
                } else {
                    navigator.login(true)
                }
            }
        }
        binding.refreshControl.setRefreshListener(object : RefreshControl.OnRefreshListener {
            override fun onRefresh() {
                vm.reload()
            }
        })
        // The show and dismiss callbacks keep the summary bar in step with the pop-up by hiding
        // the select-all row and flipping the arrow.
        amountDetail = AmountDetailView(requireContext()).apply {
            setEventListener(object : AmountDetailView.EventListener {
                override fun onDismiss(detailView: AmountDetailView) {
                    updateSelectAllState(isAmountDetailVisible = false)
                }

                override fun onShow(detailView: AmountDetailView) {
                    updateSelectAllState(isAmountDetailVisible = true)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Kept as a join point for BagViewAspect.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run first, since the observers use bagAdapter, bagRecyclerView and
        // amountDetail.
        initViews()
        observeResult()
        observeEvents()
    }

    fun observeResult() {
        // While loading without a pull-to-refresh, a loading overlay shows unless a retry error is
        // up or the load is silent; in every other case a visible retry error is hidden, otherwise
        // the overlay.
        vm.reloadResult.observe(viewLifecycleOwner, EventObserver { result ->
            if (result.isLoading && !binding.refreshControl.isRefreshing) {
                if (!isRetryErrorShown && !vm.isSilentLoading) {
                    showLoading(false)
                }
            } else if (isRetryErrorShown) {
                hideRetryError()
            } else {
                hideLoading(false)
            }
            if (result is Result.Failure) {
                Logger.error("Reload bag error", result.exception)
                // A failure with no bag items replaces the page with a retry error whose retry
                // reloads; with items present the content stays and only a toast is shown.
                val isEmptyBag = vm.bagItems.value.isNullOrEmpty()
                if (isEmptyBag)
                    showRetryError(R.id.cl_bag_root) { vm.reload() }
                else {
                    binding.refreshControl.finishRefresh()
                    showToast(result.message, R.drawable.ic_error_alert)
                }
            }
        })
        // Each new uiModel renders the page, clears any retry error, stops the refresh spinner and
        // measures the summary bar again.
        vm.uiModel.observe(viewLifecycleOwner) {
            updateBagUi(it)
            hideRetryError()
            binding.refreshControl.finishRefresh()
            binding.summary.root.getComposeGeometryRect { rect -> summaryRectState.value = rect }
        }
        // Unlike reloadResult, updateResult never touches the refresh control or the retry error;
        // on failure it only shows a toast.
        vm.updateResult.observe(viewLifecycleOwner, EventObserver {
            if (it.isLoading) {
                if (!isRetryErrorShown && !vm.isSilentLoading) {
                    showLoading(false)
                }
            } else {
                hideLoading(false)
                if (it is Result.Failure) {
                    showToast(it.message, R.drawable.ic_error_alert)
                }
            }
        })
        // The size dialog reports its choice through the shared view model as a pair, passed as
        // its first and second values to changeItemSize.
        sizeSelectShareViewModel.sizeSelectedEvent.observe(viewLifecycleOwner, EventObserver {
            vm.changeItemSize(it.first, it.second)
        })
        // The promo tip view is hidden when the tip is null, and its content is only set for a
        // non-null tip.
        vm.promoTip.observe(viewLifecycleOwner) { tip ->
            binding.promoTipComposeView.apply {
                isVisible = tip != null
                if (tip != null) {
                    setContent {
                        PromoTipItem(promoTip = tip)
                    }
                }
            }
        }
        // Loading results are skipped; success and failure both resubmit the list, and headers are
        // rebuilt and exposure reported only after the diff is applied.
        vm.itemsResult.observe(viewLifecycleOwner, EventObserver {
            if (it is Result.Success || it is Result.Failure) {
                bagAdapter.submitList(vm.bagItemModels) {
                    resetHeader()
                    bagRecyclerView?.let { recyclerView -> analytics_onRecyclerViewExposure(recyclerView) }
                }
            }
        })
        vm.refreshEvent.observe(viewLifecycleOwner, EventObserver {
            vm.refresh()
        })
        observeClaimTaskResult()
        // On a task detail event, the first banner state is reported if the view model has one.
        taskAndEngagementViewModel.taskDetail.observe(viewLifecycleOwner, EventObserver {
            vm.bannerStates.value?.firstOrNull()?.let { state -> analytics_onBannerShow(state) }
        })
        taskAndEngagementViewModel.engagementBanner.observe(viewLifecycleOwner, EventObserver {
            analytics_onBannerShow(it)
        })
    }

    fun observeClaimTaskResult() {
        // The handler is empty, and nothing is observed when claimTaskResult returns null for the
        // shopping-bag channel.
        taskAndEngagementViewModel.claimTaskResult(gamificationChannel)?.eventObserveWithLoading { }
    }

    fun observeEvents() {
        vm.deleteItemResult.eventObserveWithLoading { }
        vm.deleteConfirmationEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // The event carries a flag and an item: with the flag set, a dialog offers delete
                // or move to wishlist; without it, the item is deleted at once. When the fragment
                // has no context, the event is consumed and nothing happens.
                val (needConfirmation, item) = it
                context?.let { context ->
                    if (needConfirmation) {
                        AlertDialog.Builder(context, R.style.AlertDialog)
                            .setTitle(localizedString(R.string.bag_bag_delete_confirmation_title))
                            .setMessage(R.string.bag_bag_delete_confirmation_message)
                            .setPositiveButton(
                                localizedString(R.string.bag_bag_delete_confirmation_delete_option)
                                    .boldSpan()
                            ) { _, _ -> vm.deleteItem(item) }
                            .setNegativeButton(
                                localizedString(R.string.bag_bag_delete_confirmation_move_to_wishlist_option)
                                    .boldSpan()
                            ) { _, _ -> vm.moveToWishlist(item) }
                            .show()
                            .setContentDescription()
                    } else vm.deleteItem(item)
                }
            }
        )
        vm.errorMessageEvent.observe(viewLifecycleOwner, EventObserver {
            showToast(it, R.drawable.ic_error_alert)
        })
        // The bundle from the view model becomes the size dialog's arguments; the chosen size
        // comes back through sizeSelectShareViewModel.
        vm.sizeSelectEvent.observe(viewLifecycleOwner, EventObserver { bundle ->
            navigator.navigate(
                R.id.action_bagFragment_to_sizeSelectDialog,
                args = bundle
            )
        })
        vm.checkoutResult.eventObserveWithLoading(true) { }
        // Items the resume-checkout view model finds resumable go straight to checkout.
        resumeCheckoutVm.resumableItems.observe(viewLifecycleOwner, EventObserver { items ->
            vm.doCheckout(
                items
            )
        })
        vm.moveToWishlistResult.eventObserveWithLoading { }
        vm.itemChangedEvent.observe(viewLifecycleOwner, EventObserver {
            bagAdapter.notifyItemChanged(it)
        })
        // The scroll is posted so it runs after any pending layout or list submission.
        vm.scrollToPositionEvent.observe(viewLifecycleOwner, EventObserver { index ->
            bagRecyclerView?.let { recyclerView ->
                recyclerView.post { recyclerView.scrollToPosition(index) }
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
        feedbackCollectionVm.submitResult.eventObserveWithLoading(true) { }
        // Each option click arrives as a product id and option value, wrapped in a feedback option
        // for the analytics hook.
        feedbackCollectionVm.optionClickEvent.observe(viewLifecycleOwner, EventObserver {
            val (productId, option) = it
            analytics_onFeedbackClick(productId, Feedback.QuestionSheet.Question.Option(value = option))
        })
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is stored before super.onCreateView runs, and the view returned is the one
        // the base class produces.
        setBinding(FragmentBagBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The list reference is dropped before the view is torn down, so later posted work skips
        // it.
        bagRecyclerView = null
        super.onDestroyView()
    }

    /**
     * Pairs each summary view with its content description; updateBagUi calls this on every
     * summary update.
     */
    private fun setupContentDescriptions(summaryBinding: LayoutBagSummaryBinding) {
        with(summaryBinding) {
            setupContentDescription(
                btnCheckout to BagContentDescription.BTN_CHECKOUT,
                tvGrandTotal to BagContentDescription.TV_TOTAL_PRICE,
                tvGrandTotalDefaultCurrency to BagContentDescription.TV_TOTAL_PRICE_CNY,
                tvPriceDetail to BagContentDescription.TV_PRICE_DETAIL_ENTRANCE,
                tvDiscountedPrice to BagContentDescription.TV_PROMO_PRICE,
                tvTaxInfo to BagContentDescription.TV_TAX_INFO_LABEL
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // A refresh is requested when needed, then exposure is reported for the rows now on
        // screen.
        vm.refreshIfNeeded(false)
        bagRecyclerView?.let { analytics_onRecyclerViewExposure(it) }
    }

    override fun onPause() {
        // The amount detail is dismissed and both view models are told the page is being left,
        // before super.onPause.
        amountDetail?.dismiss(false)
        vm.onPageLeave()
        feedbackCollectionVm.onPageLeave()
        super.onPause()
    }

    /**
     * The select-all row is made invisible rather than gone, so the summary bar keeps its layout
     * while the arrow turns 180 degrees.
     */
    fun updateSelectAllState(isAmountDetailVisible: Boolean) {
        binding.summary.apply {
            clSelectedAllContainer.isInvisible = isAmountDetailVisible
            ivArrow.rotation = if (isAmountDetailVisible) 180f else 0f
        }
    }

    fun onShippingInfoClick() {
        // The amount detail is closed before the shipping info is shown.
        amountDetail?.dismiss(false, true)
        vm.showShippingInfo()
    }

    /**
     * With no list or no merchant headers in the uiModel, this returns early and the old
     * decorations stay.
     */
    fun resetHeader() {
        val recyclerView = bagRecyclerView ?: return
        val merchantGroupHeaders = vm.uiModel.value?.merchantGroupHeaders ?: return
        if (recyclerView.itemDecorationCount > 0) {
            // Matching decorations are removed from the highest index down, so removing one never
            // shifts an index still to be checked.
            for (index in recyclerView.itemDecorationCount - 1 downTo 0) {
                val decoration = recyclerView.getItemDecorationAt(index)
                if (decoration is StickyHeaderDecoration || decoration is MerchantGroupDividerDecoration) {
                    recyclerView.removeItemDecorationAt(index)
                }
            }
        }
        // The sticky header map is the merchant headers, plus two tags with empty headers, plus
        // the unavailable-group headers, which replace any entry with the same key.
        val headers: MutableMap<String?, Any> = merchantGroupHeaders.toMutableMap()
        headers["ITEM_WITH_DIVIDER_TAG"] = MerchantGroupHeader(null, "")
        headers["ITEM_WITHOUT_HEADER_TAG"] = MerchantGroupHeader(null, "")
        vm.uiModel.value?.unavailableGroupHeaders?.toMutableMap()?.let { headers.putAll(it) }
        recyclerView.addItemDecoration(StickyHeaderDecoration(recyclerView.context, headers, vm::headerTagAt))

        // Divider keys are the non-null merchant keys, then each non-null unavailable key, with
        // ITEM_WITH_DIVIDER_TAG added once any such key exists. For merchants A and B and
        // unavailable group U, the set is A, B, U, ITEM_WITH_DIVIDER_TAG, and the dividers get B,
        // U, ITEM_WITH_DIVIDER_TAG.
        val groupKeys = merchantGroupHeaders.keys.filterNotNull().toMutableSet()
        vm.uiModel.value?.unavailableGroupHeaders?.keys?.forEach { key ->
            if (key != null) {
                groupKeys.add(key)
                groupKeys.add("ITEM_WITH_DIVIDER_TAG")
            }
        }
        // The first group key is left out of the divider keys.
        recyclerView.addItemDecoration(MerchantGroupDividerDecoration(recyclerView.context, groupKeys.drop(1).toSet()))
    }

    fun showEmptyView(bagItems: List<BagItemUIModel>) {
        binding.emptyComposeView.setContent {
            EmptyBagView(bagItems, taskAndEngagementViewModel)
        }
    }

    fun toggleAmountDetail(detailUiState: AmountContentUiState) {
        // isShowing == false holds only for an existing, hidden view; a null amountDetail falls to
        // the else branch, where dismiss is a no-op.
        if (amountDetail?.isShowing == false) {
            // Everything above the bag on the back stack is popped before the pop-up is placed
            // between the summary bar's top and bottom.
            navigator.popBackStack(R.id.bagFragment, false)
            val (top, bottom) = frameInfoFrom(binding.summary.root)
            amountDetail?.show(top, bottom, detailUiState)
        } else {
            amountDetail?.dismiss()
        }
    }

    /**
     * The amount detail is refreshed only while it is showing; a hidden one picks up new data on
     * its next show.
     */
    fun updateAmountDetailWith(summary: SummaryUIModel) {
        amountDetail?.let {
            if (it.isShowing) {
                it.update(amountDetailData(summary) { onShippingInfoClick() })
            }
        }
    }

    private fun updateBagUi(uiModel: BagUIModel) {
        val summaryUIModel = uiModel.summary
        binding.apply {
            // The empty view shows exactly when the uiModel is empty, and the bag content is
            // hidden whenever the empty view is visible.
            emptyComposeView.isVisible = uiModel.isEmpty()
            if (uiModel.isEmpty()) {
                showEmptyView(uiModel.emptyViewItems)
            }
            groupBagContent.isGone = emptyComposeView.isVisible
            // The bottom space is hidden when the bag is the root of the back stack.
            bottomSpace.isGone = doubleBackPressExit()
            bagAdapter.submitList(vm.bagItemModels) {
                resetHeader()
            }
            summary.apply {
                tvGrandTotal.text = summaryUIModel.grandTotal
                tvGrandTotalDefaultCurrency.setTextOrGone(summaryUIModel.grandTotalInDefaultCurrency)
                chkSelectAll.isChecked = summaryUIModel.isAllSelected
                tvTaxInfo.text = summaryUIModel.taxInfo
                // The detail group and the shipping info icon are mutually exclusive: a
                // detailCount of 0 shows only the icon.
                groupDetail.isVisible = summaryUIModel.detailCount > 0
                ivShippingInfo.isVisible = !groupDetail.isVisible
                tvDiscountedPrice.setTextOrGone(summaryUIModel.discountedPrice)
                btnCheckout.isEnabled = summaryUIModel.isCheckoutEnabled
                setupContentDescriptions(this)
            }
            setNavTitle(
                when {
                    // With an itemCount of 3 the title becomes the localized bag title followed by
                    // " (3)"; with 0 the count is left off.
                    summaryUIModel.itemCount > 0 -> "${localizedString(R.string.bag_shoppingBag)} (${summaryUIModel.itemCount})"
                    else -> localizedString(R.string.bag_shoppingBag)
                }
            )
        }
        // Pushes the new summary into the amount detail if it is open.
        updateAmountDetailWith(summaryUIModel)
    }

    // Tracked by BagViewAspect.
    fun analytics_onAmountDetailClick() {
    }

    // Tracked by BagViewAspect.
    fun analytics_onBannerShow(uiState: BannerUiState) {
    }

    // Tracked by BagViewAspect.
    private fun analytics_onFeedbackClick(productId: String, option: Feedback.QuestionSheet.Question.Option) {
    }

    // Tracked by BagViewAspect.
    fun analytics_onRecyclerViewExposure(recyclerView: RecyclerView) {
    }

}
