/*
 * Turns a BagUIModel into an ordered list of RowData rows and shows them in a RecyclerView.
 * setData builds the list and hands it to submitList, which diffs it against the previous list
 * through DiffCallback. Each row's type is returned by getItemViewType and matched against RowType
 * ordinals in onCreateViewHolder to pick a view holder, and every holder is bound with the one
 * shared Callback. Two fields carry state across calls: showSliderAnimation is switched off after
 * the first available-item holder is created, and isUserSignedIn must be set through
 * updateIsUserSignedIn before setData for the empty-bag row to reflect it.
 */
package com.raldeno.farfetchshop.features.bag.components

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.branding.bag.FFbBagDivider
import com.raldeno.branding.bag.FFbBagHeader
import com.raldeno.branding.bag.FFbBagMerchantHeader
import com.raldeno.branding.bag.FFbBagUnavailableFooter
import com.raldeno.branding.bag.FFbBagUnavailableHeader
import com.raldeno.branding.ds.banner.DSActionBanner
import com.raldeno.branding.ds.navigation.DSNavigationLarge
import com.raldeno.common.extensions.isNotNullOrEmpty
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.createLayoutParamsWith
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.bag.ReturnsContent
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagBannerNewVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagBannerVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagCardsVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagContactUsVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagDividerVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagEmptyVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagHeaderVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagInformationTouchPoint2VH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagItemAvailableVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagMerchantHeaderVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagPaybackBannerVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagSignInVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagUnavailableFooterVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagUnavailableHeaderVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagUnavailableSectionVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagVH.RowData
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagVH.RowType
import com.raldeno.farfetchshop.features.bag.uimodels.BagUIModel
import com.raldeno.farfetchshop.features.recommendations.RecentlyViewedAdapter

/**
 * showSliderAnimation is a var because it is used up once. onReturnsContentSetup is called twice
 * while the adapter is being constructed, once for the free returns banner title and once for its
 * message.
 */
class BagAdapter(
    val imageLoader: ImageLoader,
    private val adapterCallback: Callback,
    private var showSliderAnimation: Boolean = false,
    private val onReturnsContentSetup: (value: ReturnsContent) -> String
) : ListAdapter<RowData, BagVH<RowData, BagVH.Callback>>(
    DiffCallback()
) {

    /**
     * Both checks are passed to RowData's own comparison methods. ListAdapter uses them during
     * submitList to decide which rows were moved, changed, inserted or removed.
     */
    class DiffCallback : DiffUtil.ItemCallback<RowData>() {
        override fun areItemsTheSame(
            oldItem: RowData,
            newItem: RowData
        ): Boolean {
            return oldItem.isSameAs(newItem)
        }

        override fun areContentsTheSame(
            oldItem: RowData,
            newItem: RowData
        ): Boolean {
            return oldItem.hasSameContentsAs(newItem)
        }
    }

    /**
     * Collects the listeners of every view holder type into one interface, so the single
     * adapterCallback passed to each bind call serves all row kinds.
     */
    interface Callback : BagItemAvailableVH.Callback,
        BagUnavailableFooterVH.Callback,
        BagUnavailableSectionVH.Callback,
        BagContactUsVH.BagContactUsCallback,
        BagCardsVH.BagCardsVHCallback,
        BagInformationTouchPoint2VH.BagInformataionTouchPoint2VHCallback,
        RecentlyViewedAdapter.RecentlyViewedItemClickListener {
        fun onPreorderBannerClick()
        /** The wishlist icon of a recently viewed [product] was tapped, in the bag row at [rowPosition]. */
        fun onRecentlyViewedWishlistClick(product: ProductSummary, rowPosition: Int)
        fun onNonReturnableBannerClick()
        fun onFreeReturnsBannerClick()
        fun onGetInspiredClick()
        fun onPaybackBannerClick()

        /**
         * Empty default bodies let implementers skip these hooks. This one is called from setData
         * while the list is being built, and only when unavailable items exist.
         */
        fun startedBindingUnavailableSection() {}
        /**
         * Called from onCurrentListChanged when the number of available-item rows has grown.
         */
        fun onItemsAddedToList() {}

        fun trackVHInteraction(trackingType: BagTrackingEvents)

        fun onSignInButtonClicked()

        val paybackPoints: Int
    }

    /**
     * Each created holder overwrites the entry for its view type, so the map holds only the most
     * recently created holder per type.
     */
    private val viewHolders = mutableMapOf<Int, BagVH<RowData, BagVH.Callback>>()
    /**
     * Read only when setData builds the empty-bag row. A change made after setData shows up only
     * at the next setData.
     */
    private var isUserSignedIn = false

    /**
     * Built once at construction, with strings resolved at that moment. The same instance is added
     * to the list on every setData.
     */
    private val preOrderBanner = BagBannerVH.Data(
        title = getString(R.string.preorder_bag_details_title),
        text = getString(R.string.preorder_bag_details_message),
        drawableId = com.raldeno.branding.R.drawable.ds_icon_clock,
        urlText = getString(R.string.shop_domestic_container_learn_more),
        onUrlClick = { adapterCallback.onPreorderBannerClick() }
    )

    private val nonReturnableBanner = BagBannerVH.Data(
        title = getString(R.string.non_returnable_banner_title),
        text = getString(R.string.non_returnable_banner_description),
        drawableId = com.raldeno.branding.R.drawable.ds_icon_box_return,
        urlText = getString(R.string.non_returnable_learn_more),
        onUrlClick = { adapterCallback.onNonReturnableBannerClick() }
    )

    /**
     * The title and text come from the injected onReturnsContentSetup rather than from string
     * resources, and are fixed once the adapter exists.
     */
    private val freeReturnsBanner = BagBannerVH.Data(
        title = onReturnsContentSetup(ReturnsContent.ReturnsTitleContent),
        text = onReturnsContentSetup(ReturnsContent.ReturnsMessageContent),
        drawableId = com.raldeno.branding.R.drawable.ds_icon_box_return,
        urlText = getString(R.string.bag_container_full_returns_url),
        onUrlClick = { adapterCallback.onFreeReturnsBannerClick() }
    )

    /**
     * Unlike the other banners this is a lambda, so each invocation creates a new Data instance
     * with its strings resolved at call time.
     */
    private val paybackBanner = {
        BagPaybackBannerVH.Data(
            text = getString(R.string.payback_banner_message),
            onUrlClick = { adapterCallback.onPaybackBannerClick() }
        )
    }

    /**
     * The shared callback is passed on every bind, so a recycled holder always acts on the current
     * adapter's listener.
     */
    override fun onBindViewHolder(holder: BagVH<RowData, BagVH.Callback>, position: Int) {
        holder.bind(getItem(position), adapterCallback)
    }

    /**
     * The branches return different BagVH subtypes, and the unchecked cast makes them fit the
     * adapter's single holder type. A holder whose RowData type does not match its row would fail
     * only at bind time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BagVH<RowData, BagVH.Callback> {

        // viewType is the RowData.type value returned by getItemViewType, so every row type must
        // equal the ordinal of the RowType it wants.
        return (when (viewType) {
            RowType.SIGN_IN_GUEST.ordinal -> {
                BagSignInVH(
                    DSActionBanner(parent.context).apply {
                        layoutParams = this.resources.createLayoutParamsWith(
                            com.raldeno.branding.R.dimen.spacing_C16,
                            com.raldeno.branding.R.dimen.spacing_C24,
                            com.raldeno.branding.R.dimen.spacing_C16,
                            com.raldeno.branding.R.dimen.spacing_C16
                        )
                    },
                    adapterCallback = adapterCallback
                )

            }

            // The current value of showSliderAnimation is captured by the holder before the flag
            // is cleared below.
            RowType.AVAILABLE_ITEM.ordinal -> {
                val animate = BagItemAvailableVH(
                    context = parent.context,
                    imageLoader = imageLoader,
                    shouldShowAnimation = showSliderAnimation,
                    adapterCallback = adapterCallback
                )

                // Only the first created item animates its slider
                if (showSliderAnimation) showSliderAnimation = false
                animate
            }

            RowType.BAG_TOUCHPOINT_2.ordinal -> {
                BagInformationTouchPoint2VH(
                    ComposeView(
                        parent.context
                    )
                )
            }

            RowType.MERCHANT_HEADER.ordinal -> {
                BagMerchantHeaderVH(
                    FFbBagMerchantHeader(
                        context = parent.context
                    ),
                    imageLoader = imageLoader
                )
            }

            RowType.UNAVAILABLE_HEADER.ordinal -> {
                BagUnavailableHeaderVH(
                    FFbBagUnavailableHeader(
                        context = parent.context
                    )
                )
            }

            RowType.UNAVAILABLE_FOOTER.ordinal -> {
                BagUnavailableFooterVH(
                    FFbBagUnavailableFooter(
                        context = parent.context
                    )
                )
            }

            RowType.UNAVAILABLE_SECTION.ordinal -> {
                BagUnavailableSectionVH(
                    DSNavigationLarge(parent.context).apply {
                        // setPaddingRelative takes start, top, end, bottom, so this gives C16 on
                        // both sides, C24 on top and C28 at the bottom. getDimension returns
                        // pixels as a float, and toInt truncates them.
                        setPaddingRelative(
                            resources.getDimension(com.raldeno.branding.R.dimen.spacing_C16).toInt(),
                            resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24).toInt(),
                            resources.getDimension(com.raldeno.branding.R.dimen.spacing_C16).toInt(),
                            resources.getDimension(com.raldeno.branding.R.dimen.spacing_C28).toInt(),
                        )
                    }
                )
            }

            RowType.COMPOSABLE_BANNER.ordinal -> {
                BagPaybackBannerVH(
                    ComposeView(parent.context)
                )
            }

            RowType.BANNER.ordinal -> {
                BagBannerNewVH(
                    ComposeView(parent.context)
                )
            }

            RowType.CONTACT_US.ordinal -> {
                BagContactUsVH(
                    ComposeView(parent.context)
                )
            }

            RowType.EMPTY_BAG.ordinal -> {
                BagEmptyVH(
                    DSActionBanner(parent.context).apply {
                        layoutParams =
                            resources.createLayoutParamsWith(
                                com.raldeno.branding.R.dimen.spacing_C16,
                                com.raldeno.branding.R.dimen.spacing_C24,
                                com.raldeno.branding.R.dimen.spacing_C16,
                                com.raldeno.branding.R.dimen.spacing_C16
                            )
                    }, adapterCallback
                )
            }

            RowType.DIVIDER.ordinal -> {
                BagDividerVH(
                    FFbBagDivider(
                        context = parent.context
                    )
                )
            }

            RowType.CARDS.ordinal -> {
                BagCardsVH.New(
                    ComposeView(parent.context),
                )
            }

            else -> {
                // Every view type not matched above, including any unknown value, falls through to
                // a header holder.
                BagHeaderVH(
                    FFbBagHeader(
                        context = parent.context
                    ),
                )
            }
        } as BagVH<RowData, BagVH.Callback>).also {
            // Each new holder is recorded under its view type.
            viewHolders[viewType] = it
        }
    }

    override fun onViewRecycled(holder: BagVH<RowData, BagVH.Callback>) {
        super.onViewRecycled(holder)
        // Called after the framework's own recycle handling, so the holder can release its per-row
        // state before it is reused.
        holder.recycle()
    }

    /**
     * Linear scan that returns the index of the first row whose type equals rowType's ordinal. For
     * example, with rows of types [EMPTY_BAG, MERCHANT_HEADER, AVAILABLE_ITEM] and AVAILABLE_ITEM
     * it returns 2. It returns -1 when no row matches or the list is empty.
     */
    fun getItemByType(rowType: RowType): Int {
        currentList.forEachIndexed { index, rowData ->
            if (rowType.ordinal == rowData.type) {
                return index
            }
        }
        return -1
    }

    override fun getItemViewType(position: Int): Int {
        // This value becomes the viewType in onCreateViewHolder, which is why it is compared there
        // against ordinals.
        return getItem(position).type
    }

    override fun onCurrentListChanged(
        previousList: MutableList<RowData>,
        currentList: MutableList<RowData>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Counts only available-item rows. Headers, banners and other rows do not affect the
        // comparison.
        val numItemsRecently = currentList.count { it is BagItemAvailableVH.Data }
        val numItemsBefore = previousList.count { it is BagItemAvailableVH.Data }

        // Fires only on growth: going from 2 to 3 items triggers the callback, while 3 to 3 or 3
        // to 2 does not. On the first list the previous count is 0, so any items count as added.
        if (numItemsRecently > numItemsBefore) {
            adapterCallback.onItemsAddedToList()
        }
    }

    /**
     * Row order is fixed: empty-bag row, touchpoint, then each merchant header followed by its
     * items, the unavailable section, and finally cards, banners and contact us, which appear only
     * when available groups exist.
     */
    fun setData(bagUIModel: BagUIModel) {
        val newList = mutableListOf<RowData>()
        // While loading, an empty group list produces no empty-bag row, so an in-progress load
        // does not flash the empty state.
        if (bagUIModel.loading.not() && bagUIModel.availableGroups.isEmpty()) {
            newList.add(BagEmptyVH.Data(isUserSignedIn = isUserSignedIn))
        }

        bagUIModel.bagInformationTouchPoint2?.let { touchpoint2 ->
            newList.add(BagInformationTouchPoint2VH.Data(touchpoint2))
        }

        bagUIModel.availableGroups.forEach { item ->
            //Header for each merchant
            newList.add(
                BagMerchantHeaderVH.Data(
                    merchantId = item.merchantId,
                    flag = item.flagId,
                    headerText = item.headerText
                )
            )
            //Items to process
            newList.addAll(
                item.bagItems.map {
                    // Each item row carries the pending operation found for its bag item id, so a
                    // change in that operation changes the row's contents for the diff.
                    BagItemAvailableVH.Data(it, bagUIModel.getPendingOperation(it.bagItem.id))
                }
            )
        }

        //Unavailable Products
        if (bagUIModel.unavailableItems.isNotEmpty()) {
            // Called while the list is still being assembled, before submitList, and only when
            // unavailable items exist.
            adapterCallback.startedBindingUnavailableSection()

            newList.add(
                BagUnavailableSectionVH.Data(
                    title = getString(R.string.bag_unavailable_item_section_title),
                    subtitle = getString(R.string.bag_unavailable_item_section_description),
                    startIcon = com.raldeno.branding.R.drawable.ds_icon_question_mark_circle,
                    endIcon = com.raldeno.branding.R.drawable.ds_icon_chevron_right,
                    onEventClick = {
                        adapterCallback.onBagUnavailableSectionClick()
                    }
                )
            )
        }

        // Bag related content if the bag has items
        if (bagUIModel.availableGroups.isNotEmpty()) {

            // Cards
            val cards = bagUIModel.cardsList
            // Covers both a null and an empty cards list, so no cards row is added for either.
            if (!cards.isNullOrEmpty()) {
                val cardsVhData = BagCardsVH.Data(cardsList = cards)
                newList.add(cardsVhData)
            }

            // Payback Banner
            if ((bagUIModel.banners?.showPayback) == true) {
                paybackBanner().let {
                    newList.add(it)
                }
            }

            // Only a list of exactly two messages is used, the first as title and the second as
            // text. Any other size, including empty, adds no banner.
            bagUIModel.customsMessages?.let { messages ->
                if (messages.size == 2) {
                    newList.add(
                        BagBannerVH.Data(
                            title = messages[0],
                            text = messages[1],
                            drawableId = com.raldeno.branding.R.drawable.ds_icon_box_progress
                        )
                    )
                }
            }

            // Preorder Banner
            if ((bagUIModel.banners?.showPreOrder) == true) {
                // The shared instances built at construction are reused here, so their text does
                // not change between calls.
                newList.add(preOrderBanner)
            }

            // Non returnable Banner
            if ((bagUIModel.banners?.showNonReturnable) == true) {
                newList.add(nonReturnableBanner)
            }

            // Free Returns Banner
            if ((bagUIModel.banners?.showFreeReturn) == true) {
                newList.add(freeReturnsBanner)
            }

            val contactUs = bagUIModel.contactUs
            // A contactUs object whose contacts are null or empty adds no row.
            if (contactUs != null && contactUs.contacts.isNotNullOrEmpty()) {
                newList.add(BagContactUsVH.Data(contactUs))
            }
        }

        // The new list is diffed against the current one. onCurrentListChanged runs once the list
        // is committed.
        submitList(newList)
    }

    /**
     * Only stores the flag and does not rebuild the list. Call setData afterwards for the
     * empty-bag row to pick it up.
     */
    fun updateIsUserSignedIn(value: Boolean) {
        isUserSignedIn = value
    }
}
