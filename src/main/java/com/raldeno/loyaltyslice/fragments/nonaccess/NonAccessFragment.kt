/*
 * Shows a landing page for users without access as a two-column list. The list is fed from the
 * view model's content data, and the view model's one-shot actions are turned into login,
 * navigation, clipboard and web-page calls. The view model holds the shared scroll state: the
 * scroll listener and the back-to-top button update it, and it decides whether that button shows.
 * Each banner index gets its light-sweep animation only until the view model marks that index
 * done. onViewCreated runs initView before observeEvents, so the adapter and grid layout manager
 * exist before any observer looks up views by position.
 */
package com.raldeno.loyaltyslice.fragments.nonaccess

import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.showToast
import com.raldeno.loyaltyslice.R
import com.raldeno.accountslice.adapters.NonAccessAdapter
import com.raldeno.loyaltyslice.databinding.FragmentNonAccessBinding
import com.raldeno.accountslice.models.NonAccessRecommendationModel
import com.raldeno.loyaltyslice.viewmodels.NonAccessEventAction
import com.raldeno.accountslice.viewmodels.NonAccessViewModel
import com.raldeno.loyaltyslice.views.EnrollAccessView
import com.raldeno.pandakit.analytics.LoginOccasion
import com.raldeno.pandakit.fragments.openPandaWeb
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.promotion.PromoSharedViewModel
import com.raldeno.pandakit.recommendation.RecommendPaddingItemDecoration
import com.raldeno.pandakit.utils.addTextToClipBoard
import com.raldeno.pandakit.utils.login
import com.raldeno.pandakit.utils.shouldShowFastScroller
import com.raldeno.pandakit.utils.toggleBackToTopButton
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class NonAccessFragment : BaseFragment<FragmentNonAccessBinding>() {

    /**
     * Scoped to this fragment, while the wishlist and promo view models are shared at activity
     * scope with other screens.
     */
    private val viewModel: NonAccessViewModel by viewModel()
    private var isBackPressEnabled = false
    private var isOnBackPressed = false
    private val wishlistViewModel: WishlistSharedViewModel by activityViewModel()
    private val promoViewModel: PromoSharedViewModel by activityViewModel()

    /**
     * Built on first access, which is the adapter assignment in initView; the promo span style is
     * read only once, at that point.
     */
    private val adapter: NonAccessAdapter by lazy {
        NonAccessAdapter(viewModel, wishlistViewModel, promoViewModel.spanStyle)
    }

    // Explicit override so the page analytics aspect can be woven into it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        initViewBinding(FragmentNonAccessBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeEvents()
    }

    // Explicit override so the page analytics and in-app message aspects can be woven into it.
    override fun onResume() {
        super.onResume()
    }

    private fun initView() {
        setTitle(localizedString(R.string.loyalty_access_landing_page_title))
        with(binding) {
            recyclerView.adapter = adapter
            // Two columns: a recommendation takes one span, so two sit side by side, and every
            // other item, or a position past the list, takes both. For example, [section, rec,
            // rec, rec] lays out as a full-width section, a row of two recs, then one rec at half
            // width.
            val gridLayoutManager = GridLayoutManager(recyclerView.context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        when (adapter.getCurrentList().getOrNull(position)) {
                            is NonAccessRecommendationModel -> 1
                            else -> 2
                        }
                }
            }
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.addItemDecoration(RecommendPaddingItemDecoration())
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The offset is a running sum of vertical deltas, e.g. 100 then a 30 px scroll
                    // down gives 130, and scrolling up adds a negative dy. Only the back-to-top
                    // handler sets it back to zero.
                    viewModel.updateScrollOffset(viewModel.scrollOffset + dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Whether the fast scroller may show is recomputed only once scrolling stops,
                    // not on every frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.isFastScrollerAllow.value = recyclerView.shouldShowFastScroller
                    }
                }
            })

            backToTopView.toggleBackToTopButton(
                showBackToTopButton = viewModel.isFastScrollerAllow,
                btnBackToTopMarginBottomNormal = viewModel.fastScrollerMargin.marginBottomNormal,
                btnBackToTopMarginBottomRaised = viewModel.fastScrollerMargin.marginBottomRaised,
            ) {
                // The offset is zeroed here because the jump below does not add up the distance it
                // moves.
                viewModel.isFastScrollerAllow.value = false
                viewModel.updateScrollOffset(0)
                recyclerView.scrollToPosition(0)
            }
            // The Compose bar gets view model method references as its tip-click and enroll
            // callbacks.
            loyaltyAccessCv.setContent {
                EnrollAccessView(
                    viewModel.enrollAccessBarImpressionModel,
                    viewModel.accessEnrollBarData,
                    viewModel::onAccessRewardTipsClick,
                    viewModel::onEnrollAccess,
                )
            }
        }
    }

    private fun observeEvents() {
        // The loading indicator is handled first and separately: Loading shows it, any other state
        // hides it. The second when then acts on the outcome.
        viewModel.nonAccessContentData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Loading -> showLoading(show = false, shouldShowToolbar = result.shouldShowToolbar)
                else -> dismissLoading(false)
            }
            when (result) {
                is Result.Success -> adapter.submitList(result.toNonNullValue().toList())
                is Result.Failure -> showRetryError(R.id.container) {
                    viewModel.fetchData()
                }
                else -> Unit
            }
        }

        // The section view is looked up by adapter position, so it is found only while laid out.
        viewModel.bannerOffset.observe(viewLifecycleOwner) { bannerIndex ->
            val currentVisibleItemView = binding.recyclerView.layoutManager?.findViewByPosition(
                viewModel.nonAccessSectionIndex,
            )

            // This is null when the section is not currently laid out or is not a
            // ConstraintLayout. In that case nothing is animated or marked, so a later emission
            // for the same index can try again.
            val viewPager =
                (currentVisibleItemView as? ConstraintLayout)?.findViewById<ViewPager2>(
                    R.id.view_pager,
                )

            // A null answer counts as not completed, just like false.
            if (viewModel.isAutoLoopAnimationCompleted(bannerIndex) != true) {
                // The first child of a ViewPager2 is its internal RecyclerView, whose banner pages
                // are looked up by adapter position.
                viewPager?.getChildAt(0)?.let { viewPagerChild ->
                    val child = (viewPagerChild as? RecyclerView)?.layoutManager?.findViewByPosition(bannerIndex)
                    child?.findViewById<View>(R.id.iv_light)?.let {
                        // Posted so the animation starts after the pending layout pass, once the
                        // pager's width and height are measured.
                        it.post {
                            // The light starts 200 dp left of its resting place and moves to the
                            // pager's width plus height in pixels. For a 1000×400 px pager that
                            // ends at 1400 px, over 1000 ms.
                            val animator = ObjectAnimator.ofFloat(
                                it,
                                "translationX",
                                (-200).dp2px,
                                (viewPager.width + viewPager.height).toFloat(),
                            ).apply {
                                duration = 1000
                            }
                            animator.start()

                            // Marked only once the animation has actually started, so each banner
                            // index sweeps at most once.
                            viewModel.markAutoLoopAnimationCompleted(bannerIndex)
                        }
                    }
                }
            }
            // Runs on every banner offset emission, whether or not an animation started. Each
            // index in the reset list is passed to the adapter's auto-scroll reset.
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.autoScrollResetBannerIndexList.forEach {
                    adapter.resetOrTurnAllItemAutoScrollWhenSwipe(it)
                }
            }
        }

        // Maps each action from the view model to one UI call.
        viewModel.event.observe(
            viewLifecycleOwner,
            EventObserver<NonAccessEventAction> { action ->
                when (action) {
                    is NonAccessEventAction.LoginAction -> navigator.login(
                        openNewsLetterSubscription = true,
                        isNewUser = true,
                        loginOccasion = LoginOccasion.NON_ACCESS_LANDING,
                    )

                    is NonAccessEventAction.UserLoggedIn -> {
                        // The page is popped before the dashboard opens. The toast is skipped if
                        // the fragment has no context by then.
                        navigateBack()
                        context?.let {
                            it.showToast(
                                message = localizedString(R.string.loyalty_nonaccess_landing_access_login_toast),
                                duration = Toast.LENGTH_LONG,
                            )
                        }
                        // clearQuery drops any query string from the localized dashboard page URI
                        // before it is opened.
                        Navigator.openUri(
                            Uri.parse(localizedString(R.string.page_access_dashboard)).buildUpon().clearQuery()
                                .build(),
                        )
                    }

                    is NonAccessEventAction.CopyPromotionCode ->
                        requireContext().addTextToClipBoard(
                            action.promotionCode,
                            label = R.string.loyalty_nonaccess_landing_coupon_copy,
                        )

                    is NonAccessEventAction.OpenProductDetail ->
                        navigator.navigate(
                            pageName = R.string.page_product_detail.getPageName(),
                            parameter = ProductDetailParameter(productId = action.productId),
                        )

                    is NonAccessEventAction.OpenPandaWeb ->
                        navigator.openPandaWeb(
                            uri = action.openPandaWebUrlData.url,
                            title = action.openPandaWebUrlData.title,
                        )
                }
            },
        )

        // Only the loading indicator depends on the wishlist result here: Loading shows it, and
        // success or failure hides it.
        viewModel.addToWishListResult.observe(
            viewLifecycleOwner,
            EventObserver<Result<Unit>> {
                when (it) {
                    is Result.Loading -> {
                        showLoading(false, it.shouldShowToolbar)
                    }

                    else -> dismissLoading(false)
                }
            },
        )
    }

    /**
     * Both back-press flags are set before popping this destination through the navigator.
     */
    override fun navigateBack() {
        isBackPressEnabled = true
        isOnBackPressed = false

        navigator.pop(R.id.nonAccessFragment)
    }
}
