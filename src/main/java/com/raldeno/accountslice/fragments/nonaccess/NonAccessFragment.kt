/*
 * Shows a two-column grid of list items for users who lack access, fed by NonAccessViewModel's
 * list data and its one-shot events. The binding is inflated first, then onViewCreated sets up the
 * grid and the scroll-up button before subscribing to the view model, so every observer touches
 * views that already exist. Taps in the adapter go to the view model, which answers with events
 * that this fragment turns into navigation, web pages, clipboard copies or toasts. Two nested
 * observers share the fragment's binding and view model: one drives loading and retry for the list
 * data, the other plays a light sweep over the selected card page and refreshes rows.
 */
package com.raldeno.accountslice.fragments.nonaccess

import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.accountslice.R
import com.raldeno.accountslice.adapters.NonAccessAdapter
import com.raldeno.accountslice.databinding.FragmentNonAccessBinding
import com.raldeno.accountslice.models.NonAccessRecommendationModel
import com.raldeno.accountslice.viewmodels.NonAccessViewModel
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.showToast
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.hasVipExperienceBenefit
import com.raldeno.appservice.user.tier
import com.raldeno.pandakit.fragments.openPandaWeb
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.recommendation.RecommendPaddingItemDecoration
import com.raldeno.pandakit.repos.shouldDisableAccessOnBoarding
import com.raldeno.pandakit.utils.WebUriUtil
import com.raldeno.pandakit.utils.addTextToClipBoard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class NonAccessFragment : BaseFragment<FragmentNonAccessBinding>() {
    private val vm: NonAccessViewModel by viewModel()
    /**
     * Built lazily with the same view model, so adapter callbacks reach it; being a fragment
     * field, one adapter instance is reused if the view is recreated.
     */
    private val nonAccessAdapter by lazy { NonAccessAdapter(vm) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is set before calling super, whose return value becomes the fragment's view.
        setBinding(FragmentNonAccessBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before observeEvents so the adapter and layout manager are attached before the
        // first list arrives.
        initView()
        observeEvents()
    }

    // Overridden so the analytics aspects can weave around these lifecycle callbacks.
    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun initView() {
        setToolbarTitle(localizedString(R.string.account_access_landing_page_title))
        binding.recyclerView.run {
            adapter = nonAccessAdapter
            val gridLayoutManager = GridLayoutManager(context, 2)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A recommendation takes one of the two columns, so two sit side by side;
                    // anything else, including a position outside the list (getOrNull gives null),
                    // spans the full row.
                    return when (nonAccessAdapter.currentList.getOrNull(position)) {
                        is NonAccessRecommendationModel -> 1
                        else -> 2
                    }
                }
            }
            layoutManager = gridLayoutManager
            addItemDecoration(RecommendPaddingItemDecoration())

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Visibility is recomputed only once scrolling stops, not on every frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val findFirstVisibleItemPosition =
                            (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                        // Shown if the view model's rule accepts the first visible position or the
                        // list can still scroll toward the top (-1); at the very top
                        // canScrollVertically(-1) is false, so the rule alone decides.
                        vm.scrollUpVisibility.value = vm.isScrollUpBtnVisible(findFirstVisibleItemPosition) ||
                                recyclerView.canScrollVertically(-1)
                    }
                }
            })
        }

        binding.ivScrollUp.setOnClickListener {
            binding.recyclerView.scrollToPosition(0)
            // Hidden right away, without waiting for a scroll-state change.
            vm.scrollUpVisibility.value = false
        }
    }

    private fun observeEvents() {
        // Bound to viewLifecycleOwner, so these observers end with the view and are added again on
        // each onViewCreated.
        vm.scrollUpVisibility.observe(viewLifecycleOwner) {
            binding.ivScrollUp.isVisible = it
        }
        vm.openPandaWeb.observe(viewLifecycleOwner, EventObserver {
            openPandaWeb(navigator, it.uri, it.title)
        })
        // Only a successful result reaches submitList; loading and failure are handled inside
        // WithLoadingObserver.
        vm.nonAccessData.observe(viewLifecycleOwner, WithLoadingObserver(this) {
            nonAccessAdapter.submitList(it)
        })
        vm.onUserLoggedIn.observe(viewLifecycleOwner, EventObserver {
            onToolbarBack()
            val user = accountRepo.user
            // A null user makes tier null (not PRIVATE_CLIENT) and the benefit check false, so a
            // null user falls through to the toast and loyalty page; only non-private-client users
            // with the benefit stop here.
            if (user?.tier != UserTier.PRIVATE_CLIENT && user?.hasVipExperienceBenefit == true) {
                return@EventObserver
            }
            context?.showToast(
                localizedString(R.string.account_nonaccess_landing_access_login_toast),
                Toast.LENGTH_LONG
            )
            openPandaWeb(
                navigator,
                Uri.parse(WebUriUtil.loyaltyUrl)
            )
        })
        vm.showCouponInstruction.observe(viewLifecycleOwner, EventObserver {
            navigator.navigate(
                NonAccessFragmentDirections.actionNonaccessFragmentToCouponInstructionFragment(
                    it.tcTitle, it.tcTextContent
                )
            )
        })
        vm.copyPromotionCode.observe(viewLifecycleOwner, EventObserver {
            requireContext().addTextToClipBoard(
                it, label = R.string.account_nonaccess_landing_coupon_copy
            )
        })
        vm.openProductDetail.observe(viewLifecycleOwner, EventObserver { productInfo ->
            navigator.navigate(
                getPageName(R.string.page_product_detail),
                ProductDetailParameter(productId = productInfo.productId)
            )
        })
        vm.navigateToLogin.observe(viewLifecycleOwner, EventObserver {
            // The flag is stored before the login page is presented modally.
            KeyValueStore.shouldDisableAccessOnBoarding = true
            navigator.navigate(getPageName(R.string.page_login), navMode = NavMode.PRESENT)
        })
        // Passed explicitly because CardSelectedObserver is a nested, not inner, class.
        vm.cardSelected.observe(viewLifecycleOwner, CardSelectedObserver(this@NonAccessFragment))
    }

    /**
     * Reaches binding, view model and adapter only through the held fragment.
     */
    private class CardSelectedObserver(
        val fragment: NonAccessFragment
    ) : Observer<Int> {
        override fun onChanged(selectedIndex: Int) {
            val rv = fragment.binding.recyclerView
            // The card is looked up by adapter position, so it is found only while laid out.
            val cardItemView = rv.layoutManager?.findViewByPosition(fragment.vm.cardIndex) as? ConstraintLayout
            val pageLayout = cardItemView?.findViewById<ViewPager2>(R.id.view_pager)
            // Plays unless the view model reports the card as shown (false or null both play).
            // setCurrentCardShowed runs only when the light view was found, so a page not yet laid
            // out can still animate on a later selection.
            if (fragment.vm.isCurrentCardShowed(selectedIndex) != true) {
                // A ViewPager2's first child is its internal RecyclerView; its page views are
                // looked up by adapter position.
                val pagerRecyclerView = (pageLayout?.getChildAt(0) as? RecyclerView)
                val currentView = pagerRecyclerView?.layoutManager?.findViewByPosition(selectedIndex)
                currentView?.findViewById<View>(R.id.iv_light)?.let {
                    // Sweeps from -200dp to the pager's width plus height; a 300×200 px pager ends
                    // at 500 px, past its far edge.
                    ObjectAnimator.ofFloat(
                        it, "translationX", (-200).dp2px.toFloat(),
                        ((pageLayout?.width ?: 0) + (pageLayout?.height ?: 0)).toFloat()
                    ).apply {
                        duration = 1000
                        start()
                    }
                    fragment.vm.setCurrentCardShowed(selectedIndex)
                }
            }
            // Dispatchers.Main posts this rather than running inline, so the rows are refreshed
            // after onChanged returns; the job is tied to the fragment's lifecycle, not the
            // view's.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.vm.notifyItems.forEach {
                    fragment.nonAccessAdapter.notifyItemChanged(it)
                }
            }
        }
    }

    /**
     * Inner so it can call the enclosing fragment's view model and showRetryError.
     */
    private inner class WithLoadingObserver<T>(
        private val fragment: BaseFragment<*>,
        private val isFullScreen: Boolean = false,
        private val onSuccess: (T) -> Unit
    ) : Observer<Result<T>> {
        override fun onChanged(result: Result<T>) {
            // Every result that is not Loading dismisses the indicator, so both Success and
            // Failure clear it.
            when (result) {
                is Result.Loading -> fragment.showLoading(isFullScreen)
                else -> fragment.dismissLoading(isFullScreen)
            }
            when (result) {
                is Result.Success -> onSuccess(result.value)
                is Result.Failure -> {
                    // The retry asks the view model to fetch the list again.
                    showRetryError(
                        R.id.container,
                        onRetry = { vm.fetchNonAccessData() }
                    )
                }
                else -> {}
            }
        }
    }
}
