/*
 * Hosts the loyalty center screen: a main list fed by the view model's access state and a
 * draggable bottom-sheet list fed by its bottom-sheet state, both backed by adapters that hold the
 * same view model. LiveData results and one-shot events from the view model drive loading
 * indicators, list updates, toasts, navigation and animations, while click and scroll callbacks go
 * back to the view model or to the analytic hooks. The bottom-sheet state is mirrored into
 * viewModel.tierIndex so the panel opens where it was left. Views are looked up in onViewCreated,
 * wired in initView, then observed. onDestroyView clears them so that a recreated view starts
 * fresh.
 */
package com.raldeno.loyaltyslice.fragments.loyaltycenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.utils.PresentationStyle
import com.raldeno.appkit.utils.getStatusBarHeight
import com.raldeno.appkit.utils.showToast
import com.raldeno.loyaltyslice.R
import com.raldeno.loyaltyslice.adapters.BottomSheetAdapter
import com.raldeno.loyaltyslice.adapters.LoyaltyCenterAdapter
import com.raldeno.loyaltyslice.automation.LoyaltyContentDescription
import com.raldeno.loyaltyslice.databinding.FragmentLoyaltyCenterBinding
import com.raldeno.loyaltyslice.models.AllTiersParameter
import com.raldeno.loyaltyslice.models.LoyaltyCenterTrackingType
import com.raldeno.loyaltyslice.models.RewardDetailParameter
import com.raldeno.loyaltyslice.models.SpendLevelUIModel
import com.raldeno.loyaltyslice.viewmodels.LoyaltyCenterAction
import com.raldeno.loyaltyslice.viewmodels.LoyaltyCenterViewModel
import com.raldeno.loyaltyslice.views.SpendLevelView
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.utils.addBottomSheetListener
import com.raldeno.pandakit.utils.addOnScrollListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LoyaltyCenterFragment : BaseFragment<FragmentLoyaltyCenterBinding>() {

    private val args by navArgs<LoyaltyCenterFragmentArgs>()

    private var isScreenLocked = false

    /**
     * The toolbar is shown only while isScreenLocked is true, and the flag starts false.
     */
    override fun isToolbarVisible(): Boolean {
        return isScreenLocked
    }

    /**
     * Koin builds the view model with the navigation arguments as its parameter, so the arguments
     * are read when the view model is first accessed.
     */
    val viewModel: LoyaltyCenterViewModel by viewModel {
        parametersOf(args)
    }

    /**
     * Both adapters are created lazily once per fragment instance and can outlive its view, which
     * is why onDestroyView detaches them.
     */
    private val adapter by lazy {
        LoyaltyCenterAdapter(viewModel)
    }

    private val bottomSheetAdapter by lazy {
        BottomSheetAdapter(viewModel)
    }

    private var rvContainer: RecyclerView? = null
    private var rvBottomSheet: RecyclerView? = null

    /**
     * Ensures the bottom-sheet scroll listener is attached at most once per view, even though
     * several load paths try to add it.
     */
    private var bottomSheetScrollListenerAdded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val presentationStyle = PresentationStyle(statusBarTransparent = true)
        setPresentationStyle(presentationStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the view itself is returned by the base class after
        // the binding is registered with it.
        val binding = FragmentLoyaltyCenterBinding.inflate(inflater, container, false)

        setBinding(binding)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapters stops the destroyed recycler views from holding on to adapters
        // that the fragment keeps.
        rvContainer?.adapter = null
        rvBottomSheet?.adapter = null
        rvContainer = null
        rvBottomSheet = null
        // Reset so that the next view's bottom-sheet list gets its own scroll listener.
        bottomSheetScrollListenerAdded = false
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            // Inside with(binding), these names resolve to the binding's non-null lists rather
            // than the fragment's nullable fields.
            analytic_onPageImpressed(rvContainer, rvBottomSheet)
        }
    }

    override fun onStop() {
        super.onStop()
        // Null-safe: does nothing when no spend-level model exists yet.
        viewModel.spendLevelUiModel?.stopScrolling = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvContainer = view.findViewById(R.id.rv_container)
        rvBottomSheet = view.findViewById(R.id.rv_bottom_sheet)

        initView()
        observeEvents()
    }

    private fun initView() = with(binding) {
        val bottomSheetBehaviour = BottomSheetBehavior.from(llSlidingPanel)
        // The collapsed panel shows exactly viewModel.tierViewHeight pixels.
        bottomSheetBehaviour.peekHeight = viewModel.tierViewHeight
        bottomSheetBehaviour.addBottomSheetListener { state ->
            viewModel.tierIndex = state
            analytic_onPageImpressed(rvContainer, rvBottomSheet)
        }

        bottomSheetBehaviour.state = viewModel.tierIndex

        llSlidingPanelContainer.setOnClickListener {
            // Empty listener makes the panel consume clicks
        }

        titleBar.setBackgroundColor(viewModel.getCurrentTierColor())
        // The status bar is transparent (see onCreate), so the title bar pads its content below it
        // and grows by the same amount. For example, a 24px status bar and a 56px minimum toolbar
        // height give an 80px bar.
        titleBar.setPadding(0, getStatusBarHeight(), 0, 0)
        titleBar.layoutParams.height = getStatusBarHeight() + dimen(R.dimen.toolbar_min_height)

        (coordinatorContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Pushes the panel area below the status bar so it does not slide under it.
            topMargin = getStatusBarHeight()
        }

        tvAllTiers.setOnClickListener {
            viewModel.analytic_onModuleClicked(LoyaltyCenterTrackingType.MORE_TIERS)
            // Passes the current tier index and the brand items changed on this screen to the
            // all-tiers page.
            navigator.navigate(
                getPageName(R.string.page_all_tiers),
                AllTiersParameter(
                    viewModel.currentTierIndex,
                    viewModel.changedBrandItems,
                ),
            )
        }

        ivBack.setOnClickListener {
            back()
        }

        // The explicit label is needed here because, inside with(binding), the bare names would
        // refer to the binding's views rather than these fields.
        this@LoyaltyCenterFragment.rvContainer?.adapter = adapter
        this@LoyaltyCenterFragment.rvBottomSheet?.adapter = bottomSheetAdapter

        rvContainer.addOnScrollListener { analytic_onRecyclerViewImpressed(rvContainer) }

        // Add automation tags
        setupContentDescription(
            root to LoyaltyContentDescription.PAGE_LOYALTY_CENTER,
            ivBack to PandaKitContentDescription.NAV_BACK,
        )
    }

    private fun observeEvents() {
        viewModel.analyticLoad()
        // Loading shows the indicator and any other state hides it; Success reveals and fills the
        // main list; Failure shows a retry view over R.id.container that fetches the access data
        // again.
        viewModel.accessStateLive.observe(viewLifecycleOwner) { result ->

            if (result is Result.Loading) {
                showLoading(false, result.message)
            } else {
                hideLoading(false)
            }

            if (result is Result.Success) {
                binding.rvContainer.isVisible = true
                adapter.submitList(result.data)
            } else if (result is Result.Failure) {
                showRetryError(R.id.container) {
                    viewModel.fetchAccessData()
                }
            }
        }

        // Only Success is handled. The sheet is filled, its impression and scroll tracking are set
        // up, and only then is afterInit called.
        viewModel.bottomSheetStateLive.observe(viewLifecycleOwner) { result ->

            if (result is Result.Success) {
                bottomSheetAdapter.submitList(result.data)

                onBottomSheetLoadComplete()
                viewModel.afterInit()
            }
        }

        viewModel.brandItemChanges.observe(viewLifecycleOwner, EventObserver {
            // Redraws the save button of the changed brand, with a warning toast that names the
            // brand when it is no longer a favorite.
            bottomSheetAdapter.refreshSaveButton(brandIndex = it.brandIndex)

            if (!it.isFavorite) {
                showToast(it.brandName, R.drawable.ic_warning)
            }
        })

        viewModel.brandRangeChanges.observe(viewLifecycleOwner, EventObserver {
            // Saves the list's state before items are inserted or removed.
            binding.rvBottomSheet.saveState()
            if (it.isInsert) {
                bottomSheetAdapter.insertItems(
                    positionStart = it.positionStart,
                    itemCount = it.itemCount
                )
                // Refreshes the button at the first index after the inserted block; for example,
                // positionStart 3 with itemCount 2 refreshes index 5.
                bottomSheetAdapter.refreshSaveButton(brandIndex = it.positionStart + it.itemCount)
            } else {
                bottomSheetAdapter.removeItems(
                    positionStart = it.positionStart,
                    itemCount = it.itemCount
                )

                // After a removal, the item that shifted into positionStart is the one refreshed.
                bottomSheetAdapter.refreshSaveButton(brandIndex = it.positionStart)
            }

            binding.rvBottomSheet.apply {
                post {
                    // Posted so the listener is added after the list has applied the change; the
                    // guard flag makes repeat calls no-ops.
                    addBottomSheetScrollListener(this)
                }
            }
        })

        viewModel.actions.observe(viewLifecycleOwner, EventObserver { action ->
            when (action) {
                is LoyaltyCenterAction.UpdateBottomSheet -> {
                    // Rebinds every sheet item, then refreshes all save buttons and repeats the
                    // load-complete tracking.
                    bottomSheetAdapter.notifyDataSetChanged()
                    bottomSheetAdapter.refreshSaveButton()

                    onBottomSheetLoadComplete()
                }

                is LoyaltyCenterAction.ShowToast ->
                    requireContext().showToast(action.message)

                is LoyaltyCenterAction.NextLifecycleLabel -> {
                    binding.rvContainer.run {
                        // Posted so the children are laid out first. getChildAt counts only
                        // attached children, and the cast makes this a no-op if that child is not
                        // a SpendLevelView.
                        post {
                            (getChildAt(viewModel.getCurrentSpendLevelIndex()) as? SpendLevelView)?.startModelAnimation(
                                nextTier = action.multipleScreen,
                                hasNewRow = viewModel.hasMultipleScrollingTips()
                            )
                        }
                    }
                }

                is LoyaltyCenterAction.OpenRewardDetail ->
                    navigator.navigate(
                        getPageName(R.string.page_reward_detail),
                        RewardDetailParameter(spendLevelDisplayName = action.spentValue)
                    )

                is LoyaltyCenterAction.UpdateLoyaltyCenter -> {
                    adapter.notifyItemChanged(action.position)
                }

                is LoyaltyCenterAction.ColorAnimCallback -> {
                    binding.titleBar.setBackgroundColor(action.color)
                }

                is LoyaltyCenterAction.AccessVideoDownloaded -> {
                    // Finds the spend-level row in the current successful list. If the state is
                    // not Success, the handler returns without notifying.
                    val listItem = (viewModel.accessStateLive.value as? Result.Success)?.data
                    val spendLevelIndex = listItem?.indexOfFirst { it is SpendLevelUIModel }
                    adapter.notifyItemChanged(spendLevelIndex ?: return@EventObserver)
                }

                else -> Unit
            }
        })

        // Loading is handled as for the access state, but failures appear as a toast instead of a
        // retry view.
        viewModel.requestResult.observe(viewLifecycleOwner, EventObserver { result ->
            if (result is Result.Loading) {
                showLoading(false, result.message)
            } else {
                hideLoading(false)
            }

            if (result is Result.Failure) {
                showToast(result.message)
            }
        })
    }

    private fun onBottomSheetLoadComplete() {
        // Posted to the root so the sheet has been laid out before its first impression is
        // recorded.
        binding.root.post {
            binding.rvBottomSheet.run {
                // Track bottomSheet impression when Initial
                analytic_onBottomSheetImpressed(this)

                addBottomSheetScrollListener(this)
            }
        }
    }

    private fun addBottomSheetScrollListener(rv: RecyclerView) {
        // Makes the method idempotent until onDestroyView resets the flag.
        if (bottomSheetScrollListenerAdded) return
        bottomSheetScrollListenerAdded = true
        rv.addOnScrollListener {
            analytic_onBottomSheetImpressed(rv)
        }
    }

    // Impression tracking is woven in by LoyaltyCenterImpressionAspect
    fun analytic_onRecyclerViewImpressed(rv: RecyclerView) {
    }

    fun analytic_onBottomSheetImpressed(bottomSheetRv: RecyclerView) {
    }

    /**
     * Called from onStart and on every bottom-sheet state change, with the binding's main and
     * bottom-sheet lists.
     */
    fun analytic_onPageImpressed(rv: RecyclerView, bottomSheetRv: RecyclerView) {
    }
}
