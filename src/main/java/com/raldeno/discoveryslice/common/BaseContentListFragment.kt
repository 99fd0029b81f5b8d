/*
 * Shows a paged content feed in a two-column staggered grid and leaves the content source and feed
 * key to subclasses. Those two values and sourceTag are the parameters of the feeds view model.
 * Item clicks open a detail screen or a URI. Reaction changes go to a reaction view model scoped
 * to the activity. A scroll listener and the list view model together drive the back-to-top
 * button, and the list view model's refresh and reload signals invalidate decorations or reset and
 * retry the list.
 */
package com.raldeno.discoveryslice.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.clearDecorations
import com.raldeno.discoveryslice.common.adapter.ContentFeedsAdapter
import com.raldeno.discoveryslice.common.data.DiscoveryReactionData
import com.raldeno.discoveryslice.common.ui.FeedGridItemDecoration
import com.raldeno.discoveryslice.common.ui.navigateToDetail
import com.raldeno.discoveryslice.databinding.FragmentContentListBinding
import com.raldeno.discoveryslice.home.ui.CustomStaggerLayoutManager
import com.raldeno.pandakit.adapters.FooterAdapter
import com.raldeno.pandakit.discovery.DiscoveryReactionViewModel
import com.raldeno.pandakit.discovery.toReaction
import com.raldeno.pandakit.uimodel.ContentFeedsUiState
import com.raldeno.pandakit.uimodel.ContentType
import com.raldeno.pandakit.utils.toggleBackToTopButton
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class BaseContentListFragment : BaseFragment<FragmentContentListBinding>() {
    /**
     * This is read only when feedsViewModel is first accessed, so a subclass must set it before
     * that point or the view model gets its initial value.
     */
    open var sourceTag: String? = null

    val listViewModel by viewModel<BaseContentListViewModel>()
    /**
     * This view model is scoped to the activity, so every fragment in the same activity shares its
     * like state and error messages.
     */
    internal val reactionViewModel by activityViewModel<DiscoveryReactionViewModel>()

    val feedsViewModel by viewModel<ContentFeedsViewModel> {
        parametersOf(getContentSource(), getFeedKey(), sourceTag)
    }

    /**
     * Accessing this also forces creation of feedsAdapter, and the footer's retry action calls
     * that adapter's retry.
     */
    val feedsAdapterWithFooter by lazy { feedsAdapter.withLoadStateFooter(FooterAdapter(feedsAdapter::retry, fill6)) }

    /**
     * Like state comes from the shared reaction view model, so a reaction made anywhere in the
     * activity is reflected in this list.
     */
    val feedsAdapter by lazy {
        ContentFeedsAdapter(
            likeStateFlow = reactionViewModel.likedStateFlow,
            onFeedClicked = ::handleFeedClick,
            onReactionChanged = ::handleReactionChange,
        )
    }

    open fun scrollToTop() {
        binding.rvDiscoveryHome.scrollToPosition(0)
    }

    abstract fun getContentSource(): String?

    abstract fun getFeedKey(): String?

    // Tracking is added by the analytics aspects woven at build time.
    private fun analytics_onFeedClicked(feed: ContentFeedsUiState, position: Int) {
    }

    // Tracking is added by the analytics aspects woven at build time.
    fun analytic_onRecyclerViewImpressed(rv: RecyclerView) {
    }

    // Tracking is added by the analytics aspects woven at build time.
    private fun analytics_updateContentReaction(tracking: DiscoveryReactionData) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentContentListBinding.inflate(inflater, container, false)
        // The binding is handed to the base class before its onCreateView runs, so the base call
        // already has it.
        setBinding(binding)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The impression hook fires on every resume, not just the first display.
        analytic_onRecyclerViewImpressed(binding.rvDiscoveryHome)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvDiscoveryHome.run {
            // Existing decorations are removed first, so only one FeedGridItemDecoration stays
            // attached.
            clearDecorations()
            layoutManager = CustomStaggerLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(FeedGridItemDecoration())
            addOnScrollListener(backToTopListener)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only changes in the refresh state pass through. When a refresh settles into
            // NotLoading, a refresh event is posted to run after the view's pending work.
            feedsAdapter.loadStateFlow
                .map { loadStates -> loadStates.refresh }
                .distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { loadState ->
                    if (loadState is LoadState.NotLoading) {
                        binding.rvDiscoveryHome.post {
                            listViewModel.postRefreshEvent(true)
                        }
                    }
                }
        }
        // The button's visibility follows visibleLiveData. A tap hides the button and then scrolls
        // to the top.
        binding.backToTopView.toggleBackToTopButton(listViewModel.visibleLiveData, true) {
            listViewModel.setVisible(false)
            this@BaseContentListFragment.scrollToTop()
        }

        // Each refresh event is consumed once and invalidates the item decorations, so spacing is
        // recomputed for the new data.
        listViewModel.refreshEventLiveData.observe(viewLifecycleOwner, EventObserver { onScrollStateChanged(it) })

        lifecycleScope.launch {
            // Both collectors run only while the view is at least STARTED and restart each time it
            // returns there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    listViewModel.reloadFlow.collect { trigger ->
                        trigger?.run {
                            listViewModel.triggerReload()
                            binding.rvDiscoveryHome.scrollToPosition(0)
                            binding.rvDiscoveryHome.post { feedsAdapter.retry() }
                        }
                    }
                }
                launch {
                    reactionViewModel.errorMessages.collect { errorMessage ->
                        errorMessage?.let {
                            showToast(it)
                            reactionViewModel.clearErrorMessage()
                        }
                    }
                }
            }
        }
    }

    private fun handleFeedClick(feed: ContentFeedsUiState, position: Int) {
        // Other content types need a non-null uri; without one, nothing opens, but the click is
        // still tracked.
        if (feed.contentType == ContentType.DISCOVERY_CONTENT) {
            navigateToDetail(feed)
        } else {
            feed.uri?.let { Navigator.openUri(it) }
        }
        analytics_onFeedClicked(feed, position)
    }

    private fun handleReactionChange(data: DiscoveryReactionData) {
        reactionViewModel.updateContentReaction(
            code = data.contentId,
            coverUrl = data.coverUrl.orEmpty(),
            reaction = data.reactionState.toReaction(),
            position = data.position,
        ) {
            // This tracking runs only if updateContentReaction invokes the callback.
            analytics_updateContentReaction(data)
        }
    }

    private fun onScrollStateChanged(refresh: Boolean) {
        binding.rvDiscoveryHome.invalidateItemDecorations()
    }

    // Shows the back-to-top button once the first visible item reaches position 7.
    private val backToTopListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Decorations are invalidated once scrolling stops, so the staggered offsets match
            // where the items settled.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.invalidateItemDecorations()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val staggeredGridLayoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager
            // Only the first span's position is used. If the layout manager is not staggered or
            // the array is empty, visibility is left unchanged.
            val firstVisibleItemPosition = staggeredGridLayoutManager?.findFirstVisibleItemPositions(IntArray(2))
                ?.firstOrNull() ?: return
            // For example, a first visible position of 6 hides the button and 7 shows it. An empty
            // list reports -1 and hides it.
            listViewModel.setVisible(firstVisibleItemPosition >= 7)
        }
    }
}
