/*
 * Shows a discovery home screen: a collapsible header above a tab strip and a view pager with one
 * page per category. Category results from the view model drive a mask (spinner or error page)
 * and, on success, rebuild the tabs, the pager adapter and the mediator linking them. Header
 * offset changes turn pull-to-refresh on or off and report expansion and scrolling back to the
 * view model. Refresh results come back through refreshState, and errors show as toasts. initView
 * must run before observeEvents so the listeners and header exist before categories arrive.
 */
package com.raldeno.discoveryslice.home

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.compose.ImpressionRootNode
import com.raldeno.appkit.ui.compose.setContentWithLocalScrollPosition
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.dimenSp
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.viewpager.TabLayoutMediator
import com.raldeno.appkit.ui.views.RefreshControl
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appkit.utils.addTabControl
import com.raldeno.discoveryslice.R
import com.raldeno.discoveryslice.databinding.FragmentDiscoveryHomeBinding
import com.raldeno.discoveryslice.home.adapter.DiscoveryHomeAdapter
import com.raldeno.discoveryslice.home.ui.StarHeader
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.inappmessage.InAppMessagePage
import com.raldeno.pandakit.ui.DoubleBackPressToExit
import com.raldeno.pandakit.ui.compose.ErrorPage
import com.raldeno.pandakit.ui.listener.SimpleOnTabSelectedListener
import com.raldeno.pandakit.utils.addedParametersIfNeeded
import com.raldeno.pandakit.utils.appBarBehavior
import com.raldeno.pandakit.utils.setTypeface
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs
import kotlin.math.roundToInt

@InAppMessagePage("discovery")
class DiscoveryHomeFragment :
    BaseFragment<FragmentDiscoveryHomeBinding>(),
    DoubleBackPressToExit {

    override val starHeaderEnabled: Boolean = true
    override var headerExpanded: Boolean = false

    val viewModel: DiscoveryHomeViewModel by viewModel()
    /**
     * Kept so the old mediator can be detached before a new one is built and when the view is
     * destroyed.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Reads the live tab layout, so it is only valid while the view binding exists.
     */
    val selectedTabPosition: Int get() = binding.tabLayout.selectedTabPosition

    private fun initTabLayout() = binding.tabLayout.run {
        // Selected tabs turn bold and unselected tabs normal; when there is no header state,
        // changing tabs collapses the header without animation.
        addOnTabSelectedListener(object : SimpleOnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab.setTypeface(Typeface.BOLD)

                if (viewModel.starHeaderUiState.value == null) {
                    binding.starHeader.setExpanded(false, false)
                }
                analytics_onTabSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab.setTypeface(Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                super.onTabReselected(tab)
            }
        })
        // Both scrolling the tab strip and relaying it out report tab loading; only the scroll
        // path passes isScroll = true.
        setOnScrollChangeListener { v, _, _, _, _ ->
            analytics_onTabLoaded(v!!, isScroll = true)
        }
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            analytics_onTabLoaded(binding.tabLayout)
        }
    }

    private fun initView() {
        initTabLayout()

        binding.root.setContentDesc(PandaKitContentDescription.PAGE_DISCOVERY.value)

        binding.viewPager.offscreenPageLimit = 1

        // With no header state only a 0.5dp spacer is drawn; the listener below uses that same
        // 0.5dp as its cutoff for a draggable header.
        binding.composeHeader.setContentWithLocalScrollPosition(viewModel.scrollPositions) {
            val state = viewModel.starHeaderUiState.value
            if (state != null) {
                ImpressionRootNode(modifier = Modifier.fillMaxWidth()) {
                    StarHeader(
                        state,
                        getSelectedTabPosition = {
                            viewModel.selectedTabPosition.value
                        },
                        onCardImpressed = ::analytics_onStarCardImpressed,
                        onCardClicked = { link ->
                            link?.let {
                                analytics_onStarCardClicked(it)
                                Navigator.openUri(Uri.parse(it).addedParametersIfNeeded())
                            }
                        },
                        onStarImageClicked = { link ->
                            link?.let {
                                analytics_onStarImageClicked()
                                Navigator.openUri(Uri.parse(it).addedParametersIfNeeded())
                            }
                        },
                    )
                }
            } else {
                Spacer(modifier = Modifier.height(0.5.dp))
            }
        }

        binding.run {
            starHeader.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                val dragEnabled = appBarLayout.totalScrollRange > 0.5.dp2px.roundToInt()
                // Pull-to-refresh works only while the header is fully expanded (offset 0);
                // without a draggable header, the home tab must also be selected.
                refreshControl.isEnabled = if (dragEnabled) {
                    verticalOffset == 0
                } else {
                    verticalOffset == 0 && viewModel.isHomeTabSelected.invoke()
                }
                // AppBarLayout reports zero or negative offsets as it collapses, so abs gives how
                // far it has moved.
                viewModel.updateHeaderExpandedState(abs(verticalOffset))
                // Scrolling means a draggable header that is not fully collapsed: with a range of
                // 300, an offset of -120 gives true and -300 gives false.
                viewModel.updateScrollingState(
                    dragEnabled && abs(verticalOffset) != appBarLayout.totalScrollRange
                )
            }

            refreshControl.setRefreshListener(object : RefreshControl.OnRefreshListener {
                override fun onRefresh() {
                    viewModel.refresh()
                }
            })
        }

        viewModel.refreshState.observe(viewLifecycleOwner, EventObserver { onLoadStateChanged(it) })
        viewModel.headerExpandState.observe(viewLifecycleOwner, EventObserver {
            binding.updateAppBarScroll(it)
        })
    }

    /**
     * On any tab but the first, or when the header is not at its top offset, the header is
     * expanded without animation; otherwise a refresh is started.
     */
    private fun FragmentDiscoveryHomeBinding.updateAppBarScroll(tabPosition: Int) {
        if (tabPosition != 0 || starHeader.appBarBehavior?.topAndBottomOffset != 0) {
            starHeader.setExpanded(true, false)
        } else {
            binding.refreshControl.startRefresh(true, true, false)
        }
    }

    /**
     * Loading leaves the refresh indicator running; every other state stops it, and Error also
     * shows a toast.
     */
    private fun onLoadStateChanged(it: LoadState) = when (it) {
        is LoadState.Error -> {
            binding.refreshControl.finishRefresh()
            // A NoInternetException keeps its own message. For other errors, a known network type
            // other than NONE gives the generic message, and otherwise the no-internet message is
            // shown. For example, a timeout while the type is NONE shows the no-internet text.
            val errorMessage = when (val error = it.error) {
                is NoInternetException -> error.message
                else -> if (Device.networkType != null &&
                    Device.networkType != NetworkType.NONE
                ) {
                    CommonException.Generic().message!!
                } else {
                    NoInternetException().message
                }
            }
            showToast(errorMessage)
        }
        is LoadState.Loading -> {
            // nothing to do here
        }
        else -> {
            binding.refreshControl.finishRefresh()
        }
    }

    private fun observeEvents() {
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            with(binding) {
                // The mask covers the pager for both loading and failure and is hidden only on
                // success.
                composeMask.visibility = if (categories.isSuccess) View.GONE else View.VISIBLE
                when (categories) {
                    is Result.Loading -> {
                        composeMask.setContent {
                            CircularProgressIndicator()
                        }
                    }
                    is Result.Success -> {
                        // Tab titles come from the category names in list order, matching the
                        // pages the adapter builds from the same list.
                        tabLayout.addTabControl(
                            categories.data.map { it.name },
                            0,
                            textSize = dimenSp(R.dimen.font_medium),
                        )
                        // Each successful result replaces the adapter, so the pages are rebuilt
                        // from the new category list.
                        viewPager.adapter = DiscoveryHomeAdapter(categories.data, this@DiscoveryHomeFragment)
                        // The jump to the first page happens once; clearing the flag lets later
                        // results keep the current page.
                        if (viewModel.isFromCrossFire) {
                            viewPager.currentItem = 0
                            viewModel.isFromCrossFire = false
                        }
                        // The previous mediator is detached before the new one is made, so only
                        // one mediator binds this tab layout and pager.
                        tabLayoutMediator?.detach()
                        tabLayoutMediator = TabLayoutMediator(
                            tabLayout,
                            viewPager,
                            smoothScroll = false
                        ) { tab, position ->
                            tab.text = categories.data[position].name
                        }.also {
                            it.attach()
                        }
                    }
                    is Result.Failure -> {
                        // Retrying asks the view model to reload the categories, which sends the
                        // mask back through its loading state.
                        composeMask.setContent {
                            ErrorPage(
                                retry = {
                                    viewModel.retry()
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to the container, as fragment views must be.
        setBinding(FragmentDiscoveryHomeBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and the header are wired before the category observer can deliver a result.
        initView()
        observeEvents()
    }

    override fun onDestroyView() {
        // The mediator refers to views about to be destroyed, so it is detached and dropped; a
        // recreated view gets a fresh one from observeEvents.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Before the first layout the layout-change listener reports instead, so resume only
        // reports once the tab layout has been laid out.
        if (binding.tabLayout.isLaidOut) analytics_onTabLoaded(binding.tabLayout)
    }

    override fun onPause() {
        super.onPause()
    }

    // The analytics_ bodies stay empty: DiscoveryHomeAspect weaves the tracking into them.
    private fun analytics_onTabLoaded(view: View, isScroll: Boolean = false) {
    }

    private fun analytics_onTabSelected() {
    }

    private fun analytics_onStarCardImpressed(index: Int) {
    }

    private fun analytics_onStarImageClicked() {
    }

    private fun analytics_onStarCardClicked(link: String) {
    }
}
