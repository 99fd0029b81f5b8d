/*
 * Shows one gender's home feed as a paged list of widget modules, with pull-to-refresh, a fading
 * placeholder image and a scroll-to-top signal for the host. onCreate reads the gender from the
 * arguments. onCreateView then binds the layout, wires the adapter and refresh listener, and
 * subscribes to the shared HomeViewModel's streams for that gender: home data, load status,
 * wish-list changes, item status, stylist, new-in and pre-order. Result events drive the loading
 * indicator and the list contents, while load-status events drive the placeholder and the message
 * bar. Module clicks come back through onHomeModuleClicked and the recommendation callback and are
 * passed to GenderFragmentAspect together with their list positions.
 */
package com.raldeno.homeslice.fragments

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.PagingLoadStatus
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.views.RefreshableLayout
import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.adapters.HomePagedListAdapter
import com.raldeno.homeslice.analytics.GenderFragmentAspect
import com.raldeno.homeslice.analytics.ItemType
import com.raldeno.homeslice.databinding.FragmentPersonBinding
import com.raldeno.homeslice.models.BaseProductWidget
import com.raldeno.homeslice.models.BrandStoryWidget
import com.raldeno.homeslice.models.CommunityWidget
import com.raldeno.homeslice.models.ExclusiveBrandsWidget
import com.raldeno.homeslice.models.FFCardWidget
import com.raldeno.homeslice.models.FashionBillBoardWidget
import com.raldeno.homeslice.models.FlexibleModuleWidget
import com.raldeno.homeslice.models.HeroWidget
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.NewUserZoneWidget
import com.raldeno.homeslice.models.PosWidget
import com.raldeno.homeslice.models.PreOrderWidget
import com.raldeno.homeslice.models.RecommendationContentWidget
import com.raldeno.homeslice.models.StylistWidget
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.homeslice.views.brandstory.BrandStoryProvider
import com.raldeno.homeslice.views.community.CommunityProvider
import com.raldeno.homeslice.views.exclusivebrands.ExclusiveBrandsProvider
import com.raldeno.homeslice.views.fashionbillboard.FashionBillBoardProvider
import com.raldeno.homeslice.views.ffcard.FFCardProvider
import com.raldeno.homeslice.views.flexiblemodule.FlexibleModuleProvider
import com.raldeno.homeslice.views.herobanner.HeroProvider
import com.raldeno.homeslice.views.newin.NewInProvider
import com.raldeno.homeslice.views.newuserzone.NewUserZoneProvider
import com.raldeno.homeslice.views.pos.PosProvider
import com.raldeno.homeslice.views.preorder.PreOrderProvider
import com.raldeno.homeslice.views.recycleview.HomeRecycleView
import com.raldeno.homeslice.views.stylist.StylistProvider
import com.raldeno.pandakit.recommendation.RecommendPaddingItemDecoration
import com.raldeno.pandakit.recommendation.RecommendationProvider
import com.raldeno.pandakit.recommendation.RecommendationTitleProvider
import com.raldeno.pandakit.recommendation.RecommendationWidget
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GenderFragment : BaseFragment<FragmentPersonBinding>(), OnHomeClickAction {

    /**
     * Assigned from the binding in initViews. onResume and onDestroyView read it, so it must not
     * be touched before onCreateView has run.
     */
    lateinit var recyclerView: HomeRecycleView

    private var placeHolder: ImageView? = null

    /**
     * Called with true when the first visible row is past position 0, and with false only when the
     * list cannot scroll up any further. It is nulled in onDestroyView, so the host has to set it
     * again for a new view.
     */
    var quickScrollUp: ((Boolean) -> Unit)? = null

    /**
     * Obtained through Koin's sharedViewModel, so the instance is scoped to the host activity
     * rather than this fragment. Per-gender data inside it is picked out with currentGenderType.
     */
    private val vm: HomeViewModel by sharedViewModel()

    /**
     * Set only by the pull-to-refresh listener. It makes the next successful home result finish
     * with refreshCompleted instead of refreshCompletedImmediately, and is then cleared.
     */
    private var isRefresh = false
    private var refreshLayout: RefreshableLayout? = null
    /**
     * Replaced in onCreate when the arguments carry a type. Every view-model lookup below is keyed
     * by this value.
     */
    private var currentGenderType: GenderType = GenderType.WOMAN

    /**
     * Not reset when the view is recreated, so the placeholder appears only for the first
     * InitLoading this fragment instance sees.
     */
    private var isShowPlaceHolder = true

    /**
     * Kept as fields, unlike the other providers, because the wish-list and module-data observers
     * reach into these three after registration.
     */
    private val newInProvider: NewInProvider by lazy {
        NewInProvider(vm::updateItemInWishList, this)
    }

    private val stylistProvider: StylistProvider by lazy {
        StylistProvider(vm::updateItemInWishList, this)
    }

    private val preOrderProvider: PreOrderProvider by lazy {
        PreOrderProvider(vm::updateItemInWishList, this)
    }

    /**
     * Created on first access from initViews and kept for the fragment's lifetime. The lazy block
     * reads diff, which is declared further down; this works because the block first runs after
     * construction.
     */
    private val homeAdapter: HomePagedListAdapter<HomeWidget> by lazy {
        HomePagedListAdapter<HomeWidget>(diff).apply {
            registerViewHolderProvider(PosProvider(this@GenderFragment))
            registerViewHolderProvider(HeroProvider(this@GenderFragment))
            // The three stored providers are cast to the adapter's element type so they can be
            // registered alongside the others.
            registerViewHolderProvider(newInProvider as ViewHolderProvider<HomeWidget>)
            registerViewHolderProvider(stylistProvider as ViewHolderProvider<HomeWidget>)
            registerViewHolderProvider(preOrderProvider as ViewHolderProvider<HomeWidget>)
            registerViewHolderProvider(FashionBillBoardProvider(this@GenderFragment))
            registerViewHolderProvider(CommunityProvider(this@GenderFragment))
            registerViewHolderProvider(BrandStoryProvider(this@GenderFragment))
            registerViewHolderProvider(FlexibleModuleProvider(this@GenderFragment))
            registerViewHolderProvider(RecommendationTitleProvider())
            // A recommendation click is logged twice: once through clickRecommendation and once as
            // a module click that carries list positions.
            registerViewHolderProvider(RecommendationProvider(
                recommendationModuleWishListChanged = vm::updateWishListItemInRecommendation,
                onProductClickListener = { productDetail ->
                    analytics_clickRecommendation(productDetail)
                    if (productDetail is RecommendationContentWidget) {
                        // Position of the last module before the first recommendation item
                        val position = currentList?.indexOfFirst { it is RecommendationContentWidget }?.minus(1) ?: 0

                        // Counts only recommendation widgets. Clicking the second Rec in the
                        // example above gives 1; an item not found by equality gives -1.
                        val currentIndex =
                            currentList?.filterIsInstance<RecommendationContentWidget>()?.indexOf(productDetail) ?: 0

                        analytic_onHomeModuleClicked(
                            homeWidget = productDetail,
                            position = position,
                            index = currentIndex,
                            itemType = ItemType.ITEM
                        )
                    }
                }
            ))
            registerViewHolderProvider(FFCardProvider())
            registerViewHolderProvider(ExclusiveBrandsProvider(this@GenderFragment))
            registerViewHolderProvider(NewUserZoneProvider(this@GenderFragment))

        }
    }

    /**
     * Fades the placeholder from alpha 1 to 0 over DURATION_TIME milliseconds, then sets it to
     * GONE so it stops taking space. Nothing happens when it is already hidden, so repeated
     * InitSuccess events do not restart the fade.
     */
    private fun dismissPlaceHolder() {
        if (placeHolder?.isVisible == true && placeHolder != null) {
            placeHolder?.let {
                val animator = ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
                animator.duration = DURATION_TIME
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        placeHolder?.visibility = View.GONE
                        // The listener is removed once the fade ends, so the finished animator no
                        // longer holds it.
                        animator.removeAllListeners()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                animator.start()
            }
        }
    }

    private fun getAndObserveResult() {
        // getHomeData may return null, in which case no home-data observer is attached.
        vm.getHomeData(currentGenderType)?.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Success -> {
                    dismissLoading(false)
                    // A null or empty result leaves whatever the adapter already shows.
                    if (!result.value.isNullOrEmpty()) {
                        val current = homeAdapter.currentList
                        // A first or different list goes through submitList, where diff decides
                        // which rows change. A list equal to the current one is still fully
                        // rebound with notifyDataSetChanged.
                        if (current.isNullOrEmpty() || homeAdapter.currentList != result.value) {
                            homeAdapter.submitList(result.value)
                        } else {
                            homeAdapter.notifyDataSetChanged()
                        }
                    }

                    // Reached for every success, including an empty one, so the refresh indicator
                    // is always finished.
                    if (isRefresh) {
                        binding.refreshLayout.refreshCompleted()
                        isRefresh = false
                    } else {
                        binding.refreshLayout.refreshCompletedImmediately()

                    }
                }
                is Result.Loading -> {
                    showLoading(false)
                }
                else -> {
                    dismissLoading(false)
                }
            }
        })

        // Only WOMAN and MAN have their own status stream; any other gender falls back to the
        // women's stream.
        val loadStatus = when (currentGenderType) {
            GenderType.WOMAN -> vm.womenHomeLoadStatus
            GenderType.MAN -> vm.menHomeLoadStatus
            else -> vm.womenHomeLoadStatus
        }
        loadStatus.observe(viewLifecycleOwner, { loadResult ->
            when (loadResult) {
                is PagingLoadStatus.InitLoading -> {
                    // The flag is cleared after the first time, so later initial loads leave the
                    // placeholder hidden.
                    if (isShowPlaceHolder) {
                        showPlaceHolder()
                        isShowPlaceHolder = false
                    }
                }
                is PagingLoadStatus.InitSuccess -> {
                    dismissMessageBar()
                    dismissPlaceHolder()
                }
                is PagingLoadStatus.InitFailure -> {
                    // A failure keeps the placeholder visible; only a later InitSuccess fades it
                    // out.
                    showMessageBar(loadResult.message)
                }
                else -> {
                }
            }
        })

        // On success the view model receives the current list and the changed item before the
        // adapter rebinds every row. The same value is then pushed to the stylist, new-in and
        // pre-order modules, which are outside the adapter's diffing.
        vm.wishListItemChangeResult.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is Result.Success -> {
                    dismissLoading(false)
                    vm.refreshRecommendationItemsByProductDetail(
                        homeAdapter.currentList,
                        it.value
                    )
                    homeAdapter.notifyDataSetChanged()
                    // These views are null until their providers have bound them, and in that case
                    // the update is skipped.
                    stylistProvider.stylistView?.updateItem(it.value)
                    newInProvider.newInView?.updateItem(it.value)
                    preOrderProvider.updatePreOrderView(it.value)
                }
                is Result.Loading -> {
                    showLoading(false)
                }
                is Result.Failure -> {
                    dismissLoading(false)
                }
                else -> {
                    dismissLoading(false)
                }
            }
        })

        // A successful status change forces a full rebind, because no changed list is submitted
        // here.
        vm.itemStatusChange.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is Result.Success -> {
                    dismissLoading(false)
                    homeAdapter.notifyDataSetChanged()
                }
                is Result.Loading -> {
                    showLoading(false)
                }
                else -> dismissLoading(false)
            }
        })

        // The module observers are attached after the home-data observer, and they share the same
        // viewLifecycleOwner.
        observeStylistData()

        observeNewInData()

        observePreOrderData()
    }

    private fun initViews() {
        recyclerView = binding.recyclerView
        refreshLayout = binding.refreshLayout
        placeHolder = binding.placeholder
        // The refreshed data arrives through the home-data observer attached in
        // getAndObserveResult, which also ends the refresh indicator.
        refreshLayout?.setRefreshListener(object : RefreshableLayout.OnRefreshListener {
            override fun onRefresh() {
                isRefresh = true
                vm.refreshHomeDataImmediately(currentGenderType, true)
            }
        })

        binding.recyclerView.apply {
            adapter = homeAdapter
            // isShowScrollUp casts the layout manager to LinearLayoutManager, so whatever
            // initLayoutManager installs has to be one.
            initLayoutManager()
            addItemDecoration(RecommendPaddingItemDecoration())
            addOnScrollListener(onScrollListener)
            setHasFixedSize(true)
            setCurrentGender(currentGenderType)
        }
    }

    /**
     * The check runs only when scrolling settles into IDLE, not on every scroll step.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isShowScrollUp(recyclerView, quickScrollUp)
            }
        }
    }

    /**
     * A first visible position of 3 gives true. Position 0 gives false only when the list cannot
     * scroll up, so a partly scrolled first row produces no call. An empty list reports -1,
     * reaches the else branch and gives false.
     */
    private fun isShowScrollUp(recyclerView: RecyclerView, unit: ((Boolean) -> Unit)?) {
        when (val index =
            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()) {
            in 1..Int.MAX_VALUE -> {
                unit?.invoke(true)
            }
            else -> {
                if (!recyclerView.canScrollVertically(-1)) {
                    unit?.invoke(false)
                }
            }
        }
    }

    private fun observeNewInData() {
        // No observer is attached when the map has no entry for this gender. Any result other than
        // Loading hides the loading indicator before the result is handled.
        vm.newInDataMap[currentGenderType]?.observe(viewLifecycleOwner, { result ->
            when (result) {
                is Result.Loading -> showLoading(false)
                else -> dismissLoading(false)
            }

            when (result) {
                is Result.Success -> {
                    // The callback is stored on the provider and invoked right away with the
                    // current view. When that view does not exist yet, this immediate call does
                    // nothing, and the callback stays on the provider.
                    newInProvider.setInitData { view ->
                        view?.let {
                            // Reverses the collapse done by the Failure branch, which hides the
                            // view and sets its height to 0.
                            if (it.visibility != View.VISIBLE) {
                                it.visibility = View.VISIBLE
                                it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            // Assumes the success value is a BaseProductWidget; any other type
                            // makes this cast throw.
                            it.loadList((result.value as BaseProductWidget).items)
                        }
                    }
                    newInProvider.initData?.invoke(newInProvider.newInView)
                }
                is Result.Failure -> {
                    // The view is collapsed in place rather than removed from the list, so a later
                    // success can show it again.
                    newInProvider.newInView?.apply {
                        visibility = View.GONE
                        layoutParams?.height = 0
                    }
                }
            }
        })
    }

    private fun observePreOrderData() {
        vm.preOrderDataMap[currentGenderType]?.observe(viewLifecycleOwner, {
            when (it) {
                is Result.Loading -> showLoading(false)
                else -> dismissLoading(false)
            }

            when (it) {
                is Result.Success -> {
                    // The safe cast passes null to the provider when the value is not a
                    // PreOrderWidget.
                    preOrderProvider.showPreOrderView(it.value as? PreOrderWidget)
                }
                is Result.Failure -> {
                    preOrderProvider.hidePreOrderView(it.message)
                }
            }
        })
    }

    private fun observeStylistData() {
        // Follows the same show, load and collapse steps as observeNewInData, using the stylist
        // map and view.
        vm.stylistDataMap[currentGenderType]?.observe(viewLifecycleOwner, { result ->
            when (result) {
                is Result.Loading -> showLoading(false)
                else -> dismissLoading(false)
            }

            when (result) {
                is Result.Success -> {
                    stylistProvider.setInitData { view ->
                        view?.let {
                            if (it.visibility != View.VISIBLE) {
                                it.visibility = View.VISIBLE
                                it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            it.loadList((result.value as BaseProductWidget).items)
                        }
                    }
                    stylistProvider.initData?.invoke(stylistProvider.stylistView)
                }
                is Result.Failure -> {
                    stylistProvider.stylistView?.apply {
                        visibility = View.GONE
                        layoutParams?.height = 0
                    }
                }
            }
        })
    }

    private fun showPlaceHolder() {
        placeHolder?.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no type, the gender stays WOMAN.
        arguments?.getString(TYPE)?.let {
            currentGenderType = GenderType.fromString(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be set before initViews reads its views. Observers are attached last,
        // after the adapter is on the RecyclerView.
        setBinding(FragmentPersonBinding.inflate(inflater, container, false))
        initViews()
        getAndObserveResult()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView.clearOnScrollListeners()
        // This only detaches the adapter from the old view. The lazily built homeAdapter stays on
        // the fragment and is attached again by the next initViews.
        recyclerView.adapter = null
        refreshLayout?.setRefreshListener(null)
        quickScrollUp = null
    }

    /**
     * Function for each item click
     */
    override fun onHomeModuleClicked(homeWidget: HomeWidget, itemType: ItemType?, index: Int?) {
        // The position is the widget's index in the whole feed: 0 when the list is null and -1
        // when the widget is not in it. A missing index becomes 0 and a missing type becomes ITEM.
        analytic_onHomeModuleClicked(
            homeWidget = homeWidget,
            position = homeAdapter.currentList?.indexOf(homeWidget) ?: 0,
            index = index ?: 0,
            itemType = itemType ?: ItemType.ITEM
        )
    }

    override fun onResume() {
        super.onResume()
        // Posted to the view's queue so the check runs after the pending layout, when the first
        // visible position reflects the restored scroll.
        recyclerView.post { isShowScrollUp(recyclerView, quickScrollUp) }
    }

    private fun analytic_onHomeModuleClicked(
        homeWidget: HomeWidget,
        position: Int = 0,
        index: Int = 0,
        itemType: ItemType
    ) {
        // Every module click, including recommendation clicks, ends up in this single call to the
        // aspect.
        GenderFragmentAspect.aspectOf().onHomeModuleClicked(homeWidget, position, index, itemType)
    }

    /**
     * Only content widgets are reported; other recommendation widgets are ignored.
     */
    private fun analytics_clickRecommendation(widget: RecommendationWidget) {
        if (widget is RecommendationContentWidget) {
            GenderFragmentAspect.aspectOf().clickRecommendationItem(widget)
        }
    }

    /**
     * For the listed widget types, contents match only when == holds and the named fields are also
     * equal. Every other type compares with == alone.
     */
    private val diff = object : DiffUtil.ItemCallback<HomeWidget>() {
        override fun areContentsTheSame(oldItem: HomeWidget, newItem: HomeWidget): Boolean {
            if (oldItem is RecommendationContentWidget &&
                newItem is RecommendationContentWidget
            ) {
                return oldItem == newItem && oldItem.productDetail == newItem.productDetail
            }
            if (oldItem is HeroWidget && newItem is HeroWidget) {
                return oldItem == newItem && oldItem.items == newItem.items
            }
            if (oldItem is PosWidget && newItem is PosWidget) {
                return oldItem == newItem && oldItem.items == newItem.items
            }
            if (oldItem is ExclusiveBrandsWidget && newItem is ExclusiveBrandsWidget) {
                return oldItem == newItem &&
                        oldItem.firstCell == newItem.firstCell &&
                        oldItem.secondCell == newItem.secondCell &&
                        oldItem.thirdCell == newItem.thirdCell &&
                        oldItem.fourthCell == newItem.fourthCell
            }
            if (oldItem is FFCardWidget && newItem is FFCardWidget) {
                return oldItem == newItem && oldItem.image == newItem.image
            }
            if (oldItem is CommunityWidget && newItem is CommunityWidget) {
                return oldItem == newItem && oldItem.items == newItem.items
            }
            if (oldItem is FlexibleModuleWidget && newItem is FlexibleModuleWidget) {
                return oldItem == newItem && oldItem.items == newItem.items
            }
            if (oldItem is BrandStoryWidget && newItem is BrandStoryWidget) {
                return oldItem == newItem && oldItem.items == newItem.items
            }
            if (oldItem is FashionBillBoardWidget && newItem is FashionBillBoardWidget) {
                return oldItem == newItem && oldItem.items == newItem.items
            }
            if (oldItem is StylistWidget && newItem is StylistWidget) {
                return oldItem == newItem && oldItem.productIds == newItem.productIds && oldItem.image == newItem.image
            }
            if (oldItem is NewUserZoneWidget && newItem is NewUserZoneWidget) {
                return oldItem == newItem && oldItem.image == newItem.image
            }
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: HomeWidget, newItem: HomeWidget): Boolean {
            if (oldItem is RecommendationContentWidget &&
                newItem is RecommendationContentWidget
            ) {
                // Recommendation rows are matched by product id. Two rows whose ids are both null
                // count as the same item.
                return oldItem.productDetail.productSummary?.id == newItem.productDetail.productSummary?.id
            }
            // All other rows are matched by title, so two modules with the same title, even of
            // different types, are treated as one item moving or changing.
            return oldItem.title == newItem.title
        }
    }

    companion object {
        /**
         * TYPE is the argument key written by create and read back in onCreate. DURATION_TIME is
         * the placeholder fade length in milliseconds.
         */
        private const val TYPE = "type"
        private const val DURATION_TIME = 100L

        /**
         * Stores singularValue and onCreate parses it with GenderType.fromString, so those two
         * have to round-trip for each gender.
         */
        fun create(currentGenderType: GenderType): GenderFragment {
            return GenderFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE, currentGenderType.singularValue)
                }
            }
        }
    }

    /**
     * Always true for this fragment.
     */
    override val needShowBottomNavigationBar: Boolean
        get() = true
}
