/*
 * Drives the home page: a refreshable RecyclerView of paged home widgets, a header recolored from
 * the view model's theme flow, and a gender switch. onViewCreated attaches the adapter and
 * listeners, then starts coroutines in the view lifecycle scope that feed content and header
 * themes into the page. A gender change increments a reset counter shared with the stylist
 * provider, resets scrolling, and replaces the single content collection job. Tooltips use one
 * popup window at a time, which closes when the list reaches the top or the view is destroyed.
 * Click handlers send taps to deep links, navigation and tracking aspects.
 */
package com.raldeno.homeslice.fragments

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.RefreshControl
import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.R
import com.raldeno.homeslice.adapters.HomePagedListAdapter
import com.raldeno.homeslice.analytics.GenderFragmentAspect
import com.raldeno.homeslice.analytics.HomeFragmentAspect
import com.raldeno.homeslice.analytics.ItemType
import com.raldeno.homeslice.databinding.FragmentHomeBinding
import com.raldeno.homeslice.databinding.ToolTipsBinding
import com.raldeno.homeslice.models.HomeHeaderTheme
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.StarUiState
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.homeslice.viewmodels.StarClickType
import com.raldeno.homeslice.views.stylist.StylistProvider
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.feedback.FeedbackCollectionViewModel
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.recommendation.RecommendationWidget
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Backs the nullable isShowToolTips extension on any KeyValueStore; the delegate is built with
 * false.
 */
private val isShowToolTipsDelegate = KeyValueStoreDelegate<Boolean?>(false)
internal var KeyValueStore.isShowToolTips: Boolean? by isShowToolTipsDelegate

/** The binding's root, the frame the home page is laid out in. */
internal val FragmentHomeBinding.rootLayout: FrameLayout get() = root

/** Home page: the paged widget list under a header themed by the current skin or campaign. */
class HomeFragment : BaseFragment<FragmentHomeBinding>(), OnHomeClickAction {

    /**
     * Created by Koin and scoped to this fragment; viewModel below returns this same instance.
     */
    val homeViewModel: HomeViewModel by viewModel()
    val viewModel: HomeViewModel get() = homeViewModel

    /** Tracking metadata of the page view, cleared when the gender page changes. */
    val pageMetaData: MutableMap<String, Any?> = mutableMapOf()
    val feedbackCollectionViewModel: FeedbackCollectionViewModel by viewModel(parameters = FeedbackCollectionVmParameters)

    /**
     * Compose int state passed to StylistProvider; onGenderChanged increments it on each gender
     * switch.
     */
    private val resetKey = mutableIntStateOf(0)
    /**
     * Holds at most one popup: showTip dismisses the previous one before replacing it, and
     * onDestroyView clears it.
     */
    private var tipWindow: PopupWindow? = null
    /**
     * The one coroutine collecting content into the adapter; changeGender cancels it before
     * launching its replacement, so two collectors never feed the list at once.
     */
    private var contentJob: Job? = null

    /**
     * Lazy, so it is built on first use and reads headerRect from the already available view
     * model.
     */
    val stylistProvider: StylistProvider by lazy { StylistProvider(this, homeViewModel.headerRect, resetKey) }

    @Suppress("UNCHECKED_CAST")
    val homeAdapter: HomePagedListAdapter<HomeWidget> by lazy {
        HomePagedListAdapter(HomeWidgetDiffCallback()).apply {
            // Unchecked cast so the stylist provider can be registered on an adapter typed for
            // HomeWidget.
            addHolderProvider(stylistProvider as ViewHolderProvider<HomeWidget>)
        }
    }
    val adapter: HomePagedListAdapter<HomeWidget> get() = homeAdapter

    override fun hasToolbar() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be set before anything reads binding.root or the views used in
        // onViewCreated.
        setBinding(FragmentHomeBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvHomeList.adapter = homeAdapter
        binding.rvHomeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = onRecyclerViewScrolled(recyclerView)
        })
        binding.rlHomeList.setRefreshListener(object : RefreshControl.OnRefreshListener {
            override fun onRefresh() = homeAdapter.refresh()
        })
        // Toggles between the two genders: MAN switches to WOMAN, and any other current value
        // switches to MAN.
        binding.ivSwitch.setOnClickListener { changeGender(if (HomeViewModel.currGender == GenderType.MAN) GenderType.WOMAN else GenderType.MAN) }
        // Every coroutine here runs in the view lifecycle scope, so it is cancelled when the view
        // is destroyed and not only when the fragment is.
        with(viewLifecycleOwner.lifecycleScope) {
            observeHome(this@HomeFragment, binding)
            // collectLatest drops the handling of an older content emission as soon as a newer one
            // arrives.
            contentJob = launch { homeViewModel.currentContentFlow().collectLatest { HomeWidgetsCollector(this@HomeFragment)(it) } }
            launch { homeViewModel.headerTheme.collect(HeaderThemeCollector(this@HomeFragment)) }
        }
    }

    override fun onDestroyView() {
        // Dismissing here keeps the popup from outliving the view it is anchored to.
        tipWindow?.dismiss()
        tipWindow = null
        super.onDestroyView()
    }

    /**
     * Runs on every scroll callback; canScrollVertically(-1) is false only at the top, which is
     * when the tooltip closes.
     */
    fun onRecyclerViewScrolled(recyclerView: RecyclerView) {
        HomeFragmentAspect.aspectOf().onExclusiveZoneScroll()
        if (!recyclerView.canScrollVertically(-1)) tipWindow?.dismiss()
    }

    /** Switches the home page to [gender] and reloads its widgets. */
    fun changeGender(gender: GenderType) {
        // A repeat tap on the current gender does nothing, so content is not reloaded.
        if (gender == HomeViewModel.currGender) return
        onGenderChanged(gender)
        HomeViewModel.currGender = gender
        // The label is read after currGender is updated, so it reflects the new selection.
        binding.tvSwitch.text = homeViewModel.switchGenderLabel()
        resetScrollPosition()
        // The old job is cancelled first, so content from the previous gender cannot reach the
        // adapter after the switch.
        contentJob?.cancel()
        contentJob = viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.currentContentFlow().collectLatest { HomeWidgetsCollector(this@HomeFragment)(it) }
        }
    }

    fun onGenderChanged(genderType: GenderType) {
        resetKey.intValue++
    }

    fun applyHeaderTheme(theme: HomeHeaderTheme) {
        binding.ivTitleLogo.setColorFilter(theme.contentColor)
        binding.ivWishList.setColorFilter(theme.contentColor)
        binding.tvSwitch.setTextColor(theme.contentColor)
        binding.ivSwitch.setColorFilter(theme.contentColor)
    }

    fun updateHeaderVisibility(hasVibe: Boolean) {
        binding.ivTitleBar.isVisible = hasVibe
        binding.ivSearchBar.isVisible = hasVibe
        binding.ivHeroBg.isVisible = hasVibe
    }

    /**
     * True when the list cannot scroll up any further.
     */
    fun isAtTop(): Boolean = !binding.rvHomeList.canScrollVertically(-1)

    fun resetScrollPosition() {
        binding.rvHomeList.scrollToPosition(0)
        // Expands the app bar without animation, so the header is fully shown together with the
        // first item.
        binding.appBar.setExpanded(true, false)
    }

    fun showMessage(message: String?, @DrawableRes icon: Int) = showToast(message, icon)

    fun trackAction(action: String) = HomeFragmentAspect.aspectOf().onLoginBarClick(action)

    fun trackPageEvent() {
        GenderFragmentAspect.aspectOf().onResume()
        HomeFragmentAspect.aspectOf().trackImpressions(this)
    }

    fun releasePlayer() = homeViewModel.setGreetingState(4)

    /**
     * Ends the greeting and then follows the same path as tapping the skin switch entrance.
     */
    fun onClickGreeting() {
        homeViewModel.finishGreeting()
        onClickSkinSwitchEntrance()
    }

    fun onClickSkinSwitchEntrance() {
        HomeFragmentAspect.aspectOf().onReSkinClick()
        // Clears the tooltip before leaving for the skin switch page.
        homeViewModel.clearTooltip()
        navigator.navigate(R.string.page_skin_switch.getPageName())
    }

    fun showStarEntranceTip(@StringRes text: Int) = showTip(binding.flStarLogo, localizedString(text))

    fun showVisualSearchTip() {
        binding.tipVisualSearch.isVisible = true
        binding.tipVisualSearch.playAnimation()
    }

    private fun showTip(anchor: View, text: String) {
        // Inflates a new tooltip layout for each call, so earlier text is never reused.
        val tip = ToolTipsBinding.inflate(layoutInflater)
        tip.titleAt.text = text
        tipWindow?.dismiss()
        // A focusable popup. Its dismiss listener clears the tooltip in the view model however it
        // closes: by a user tap, by a scroll to the top or by the view being destroyed.
        tipWindow = PopupWindow(tip.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener { homeViewModel.clearTooltip() }
            showAsDropDown(anchor, 0, 0, Gravity.START)
        }
    }

    fun onStarModuleClick(widgetIdx: Int, starId: String?, title: String?, clickType: StarClickType, uiState: StarUiState) {
        // Picks the link by click type. A card is matched by its title, and the first match wins.
        // No match or a null link means no navigation.
        val deepLink = when (clickType) {
            StarClickType.Header -> uiState.deepLink
            StarClickType.CTA -> uiState.ctaDeepLink
            StarClickType.Card -> uiState.cards.firstOrNull { it.title == title }?.deepLink
        }
        deepLink?.let { navigator.deepLink(Uri.parse(it)) }
    }

    fun analytics_clickRecommendation(pageIndex: Int, widget: RecommendationWidget) {
        HomeFragmentAspect.aspectOf().onRecommendationClick()
        // Widgets that are not HomeWidget are counted only as a recommendation click and are not
        // reported as a module click.
        onHomeModuleClicked(widget as? HomeWidget ?: return, ItemType.PRODUCT, pageIndex)
    }

    fun analytics_onExclusiveZoneContentClick(
        pageIdx: Int,
        itemIdx: Int,
        title: String,
        description: String,
        contentUrl: String?,
        interactionType: ExitInteraction.InteractionType
    ) {
        HomeFragmentAspect.aspectOf().onExclusiveZoneTabSelected(title)
        // The tab selection is tracked even when contentUrl is null and no navigation happens.
        contentUrl?.let { navigator.deepLink(Uri.parse(it)) }
    }

    override fun onHomeModuleClicked(homeWidget: HomeWidget, itemType: ItemType?, index: Int?) {
        // The position comes from indexOf on the current adapter snapshot, so a widget not in the
        // snapshot reports -1. A null index becomes 0 and a null item type becomes ITEM.
        GenderFragmentAspect.aspectOf().onHomeModuleClicked(
            homeWidget,
            homeAdapter.snapshot().items.indexOf(homeWidget),
            index ?: 0,
            itemType ?: ItemType.ITEM
        )
    }

    /** 1-based position of the first widget matching [predicate], 0 when none does. */
    fun moduleIndex(predicate: (HomeWidget) -> Boolean): Int =
        homeAdapter.snapshot().items.indexOfFirst(predicate) + 1
}
