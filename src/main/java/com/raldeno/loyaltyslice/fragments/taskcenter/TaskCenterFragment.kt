/*
 * Shows a paged task list from TaskCenterViewModel, fading in a toolbar gradient and title as the
 * list scrolls and playing progress and reward animations on task rows. onCreateView stores the
 * binding, then onViewCreated attaches the adapter and scroll listener, observes the view model's
 * streams and sets content descriptions. Each scroll event recomputes toolbar alpha, asks the view
 * model whether to load the next page, and plays pending reward animations on visible claimable
 * rows. The progressAction object is shared with the adapter: the progress animation writes a 0 to
 * 1 value into it, and visible task view holders read it when told to update.
 */
package com.raldeno.loyaltyslice.fragments.taskcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.fragments.setupBackStackEntryObserver
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.utils.showToast
import com.raldeno.appservice.address.Address
import com.raldeno.loyaltyslice.R
import com.raldeno.loyaltyslice.adapters.taskcenter.TaskCenterAdapter
import com.raldeno.loyaltyslice.adapters.taskcenter.TaskCenterRequirementProgressAction
import com.raldeno.loyaltyslice.adapters.taskcenter.TaskCenterTaskVH
import com.raldeno.loyaltyslice.automation.GamificationContentDescription
import com.raldeno.loyaltyslice.databinding.FragmentTaskCenterBinding
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTaskModel
import com.raldeno.loyaltyslice.viewmodels.taskcenter.TaskCenterViewModel
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.automation.setupContentDescription
import org.koin.androidx.viewmodel.ext.android.viewModel

class TaskCenterFragment : BaseFragment<FragmentTaskCenterBinding>() {
    private val viewModel: TaskCenterViewModel by viewModel()

    /**
     * Holds the fraction that task view holders read through getProgress. Only
     * startProgressAnimation writes it, so it stays 0 until the first animation runs.
     */
    private val progressAction = object : TaskCenterRequirementProgressAction {
        private var progress: Float = 0.0f
        override fun getProgress(): Float = progress
        fun setProgress(progress: Float) {
            this.progress = progress
        }
    }

    /**
     * Lazy, so it is built on first use in initView. The same adapter instance outlives view
     * recreation, because onDestroyView detaches it from rvContent but keeps the field.
     */
    private val adapter: TaskCenterAdapter by lazy {
        TaskCenterAdapter(progressAction = progressAction, actionListener = viewModel)
    }

    /**
     * Lets the progress animation run at most once per fragment instance, even across repeated
     * Success emissions. It is not reset in onDestroyView, so a recreated view does not animate
     * again.
     */
    private var hasPlayedProgressAnimation: Boolean = false

    // Scroll distance over which the toolbar fades in
    private val scrollThreshold: Int
        get() = dimen(R.dimen.spacing_M) + dimen(
            R.dimen.top_margin_task_center_static_title
        ) + 32.dp2px.toInt() +
            dimen(R.dimen.task_center_gradient_height) + dimen(R.dimen.offset_gradient_to_static_title) -
            dimen(R.dimen.toolbar_min_height)

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentTaskCenterBinding.inflate(inflater, container, false).run {
            setBinding(this)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeEvents()
        setupContentDescriptions()
    }

    override fun onDestroyView() {
        // Detaching the adapter makes the RecyclerView drop the observer it registered on the
        // adapter. Without this, the longer-lived adapter would keep the destroyed view hierarchy
        // reachable.
        binding.rvContent.adapter = null
        super.onDestroyView()
    }

    override fun useCustomToolbar(): Boolean = false

    private fun initView() = binding.run {
        rvContent.adapter = adapter
        rvContent.setOnScrollChangeListener { _, _, _, _, _ ->
            updateToolbarAlpha()
            loadMoreIfNeeded(rvContent)
            playPendingRewardAnimations()
        }

        toolbar.btnBack.setOnClickListener {
            navigateBack()
        }
        toolbar.ivTc.setOnClickListener { viewModel.onTaskIconClicked() }
    }

    private fun loadMoreIfNeeded(recyclerView: RecyclerView) {
        // With any other kind of layout manager, paging from scroll events is silently skipped.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // The view model decides from the last visible index whether the next page should be
        // fetched.
        if (viewModel.canLoadMore(lastVisibleItemPosition)) {
            viewModel.loadMore()
        }
    }

    private fun observeEvents() {
        viewModel.uiState().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    hideLoading(false)
                    binding.rvContent.isVisible = true
                    // The empty state appears on top of a visible list whenever the data reports
                    // no content.
                    binding.emptyState.root.isVisible = !result.data.hasContent()
                    when {
                        // With no empty state, the list fills its parent and allows overscroll.
                        // With the empty state shown, the list wraps its items and overscroll is
                        // turned off, which leaves room for the empty state.
                        binding.emptyState.root.isGone -> {
                            binding.rvContent.run {
                                layoutParams = binding.rvContent.layoutParams.apply {
                                    height = ViewGroup.LayoutParams.MATCH_PARENT
                                }
                                overScrollMode = View.OVER_SCROLL_ALWAYS
                            }
                        }
                        else -> {
                            binding.rvContent.run {
                                layoutParams = binding.rvContent.layoutParams.apply {
                                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                                overScrollMode = View.OVER_SCROLL_NEVER
                            }
                        }
                    }
                    adapter.submitList(result.data.items())
                    // The animation fires on the first Success whose items include a task with at
                    // least one described requirement. Lists without such a task leave the flag
                    // unset, so a later list that has one still animates.
                    if (!hasPlayedProgressAnimation && result.data.items().any {
                            it is TaskCenterTaskModel && it.requirements().any { it.description() != null }
                        }
                    ) {
                        startProgressAnimation()
                        hasPlayedProgressAnimation = true
                    }
                    // The view model is notified when the data asks for a refresh or has nothing
                    // to show.
                    if (result.data.shouldRefresh() || !result.data.hasContent()) {
                        viewModel.onContentShown()
                    }
                }
                is Result.Loading -> {
                    // While loading, both the list and the empty state are hidden.
                    showLoading(false)
                    binding.rvContent.isVisible = false
                    binding.emptyState.root.isVisible = false
                }
                else -> Unit
            }
            // Runs after every state change, since new content alters the scroll offset that the
            // alpha is derived from.
            updateToolbarAlpha()
        }

        viewModel.taskIconVisible().observe(viewLifecycleOwner) { visible ->
            binding.toolbar.ivTc.isVisible = visible
        }

        // The callback receives true from the positive button and false from the negative one.
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the fragment
        // state is saved.
        viewModel.claimPrompt().observe(viewLifecycleOwner, EventObserver { callBack ->
            PromptFragment.build {
                titleRes = R.string.loyalty_gamification_center_cta_status_claimable
                textRes = R.string.loyalty_gamification_center_claimtask_popup_content
                ctaStyle = PromptFragment.CTAStyle.DUO
                positiveTextResId = R.string.loyalty_access_landing_coupon_module_activenow
                negativeTextResId = R.string.loyalty_gamification_center_claimtask_popup_cancel
            }.run {
                setPositiveListener { callBack(true); dismissAllowingStateLoss() }
                setNegativeListener { callBack(false); dismissAllowingStateLoss() }
                show()
            }
        })

        // A Loading result shows the overlay with its message, and any other result hides it. A
        // Success then toasts its data only when non-null, and a Failure toasts its message only
        // when non-empty.
        viewModel.loadingResult().observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Loading -> showLoading(true, result.message)
                else -> hideLoading(true)
            }
            when (result) {
                is Result.Success -> {
                    result.data?.let { context?.showToast(it) }
                }
                is Result.Failure -> {
                    result.message.takeIf { it.isNotEmpty() }?.let { context?.showToast(it) }
                }
                else -> Unit
            }
        })

        viewModel.toast.observe(viewLifecycleOwner, EventObserver { message ->
            showToast(message)
        })

        // A non-null Address returned on the back stack is forwarded, a null one is ignored, and
        // cancellation is reported separately.
        setupBackStackEntryObserver({ address: Address? ->
            address?.let { viewModel.onAddressSelected(it) }
        }, onCancelled = {
            viewModel.onAddressFlowCancelled()
        })
    }

    /**
     * Returns only task view holders in the visible range. Positions holding other holder types,
     * or with no bound holder, are dropped. For example, first 2 and last 5 checks positions 2, 3,
     * 4 and 5.
     */
    private fun getVisibleRewardViewHolders(recyclerView: RecyclerView): List<TaskCenterTaskVH> {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return emptyList()
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        return (first..last).mapNotNull {
            recyclerView.findViewHolderForAdapterPosition(it) as? TaskCenterTaskVH
        }
    }

    private fun setupContentDescriptions() = binding.run {
        setupContentDescription(
            emptyState.tvEmptyTip to GamificationContentDescription.TV_EMPTY_TIP,
            toolbar.ivTc to GamificationContentDescription.IV_TC,
            toolbar.btnBack to PandaKitContentDescription.NAV_BACK
        )
    }

    private fun playPendingRewardAnimations() {
        // Returns early so the layout queries below are skipped when nothing is pending.
        if (!viewModel.hasPendingRewardAnimations()) {
            return
        }

        binding.rvContent.run {
            val layoutManager = layoutManager as? LinearLayoutManager ?: return
            val first = layoutManager.findFirstVisibleItemPosition()
            // The last row counts only when completely visible, while the first counts when partly
            // visible. A bottom row that is half shown therefore waits for a later scroll event
            // before animating.
            val last = layoutManager.findLastCompletelyVisibleItemPosition()
            for (position in first..last) {
                if (!viewModel.isClaimable(position)) {
                    continue
                }
                val rewardViewHolder = findViewHolderForAdapterPosition(position) as? TaskCenterTaskVH ?: continue
                // Each animation played is reported to the view model, which can then stop
                // reporting pending animations.
                if (rewardViewHolder.shouldPlayRewardAnimation()) {
                    rewardViewHolder.playRewardAnimation()
                    viewModel.onRewardAnimationPlayed()
                }
            }
        }
    }

    private fun startProgressAnimation() {
        binding.rvContent.run {
            // The Animation only serves as a timer on rvContent. The base applyTransformation
            // changes nothing, so the list is not transformed. Each frame copies the interpolated
            // time into progressAction and refreshes the visible task rows.
            val animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                    super.applyTransformation(interpolatedTime, t)
                    progressAction.setProgress(interpolatedTime)
                    getVisibleRewardViewHolders(binding.rvContent).forEach { it.updateProgress() }
                }
            }
            // The animation waits 300 ms, then runs for 600 ms. With the default
            // DecelerateInterpolator, halfway through the run (t = 0.5) gives progress 1 - (1 -
            // 0.5)² = 0.75.
            animation.startOffset = 300
            animation.duration = 600
            animation.interpolator = DecelerateInterpolator()
            startAnimation(animation)
        }
    }

    private fun updateToolbarAlpha() = binding.run {
        // Alpha is the scroll offset as a fraction of scrollThreshold, clamped to the range 0 to
        // 1. For example, with a threshold of 200 px, an offset of 50 gives 0.25 and an offset of
        // 400 gives 1.
        val alpha = (rvContent.computeVerticalScrollOffset() / scrollThreshold.toFloat())
            .coerceIn(0.0f, 1.0f)
        toolbar.gradient.alpha = alpha
        toolbar.staticTitle.alpha = alpha
    }
}
