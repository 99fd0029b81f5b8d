/*
 * Shows one wishlist tab as a grid, keeps its rows in the presenter's data source, and turns item
 * taps into add-to-bag, size selection, removal and product navigation. Items come from the data
 * source when it already holds some, otherwise from the list given to newInstance, and every
 * reload goes through updateWishListItems. That method also places an optional subscription banner
 * header and a sign-in footer. Removals update the data source list first, then the adapter, then
 * the parent WishlistNavFragment. Add-to-bag and removal results arrive through subscriptions
 * registered with this fragment.
 */
package com.raldeno.farfetchshop.features.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.banner.DSActionBanner
import com.raldeno.branding.utils.BrandingAnimationUtils
import com.raldeno.common.Constants
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.fragments.FFChildFragment
import com.raldeno.core.images.ImageManager
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.utils.DefaultAnimationWithListener
import com.raldeno.farfetchshop.utils.listeners.OnItemAnimationListener
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.features.bag.DSAddToBagSheetFragment
import com.raldeno.farfetchshop.features.product.uimodel.SelectSizeSheetUIModel
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.farfetchshop.features.sizeguide.SelectSizeSheetFragment
import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistItemUIModel
import com.raldeno.farfetchshop.views.ff.FFAddToBagProgressView
import com.raldeno.toolkit.http.RequestError
import com.google.android.material.transition.Hold
import io.reactivex.rxjava3.core.Observable
import kotlin.math.ceil

class WishlistByTypeFragment : FFChildFragment<WishlistByTypePresenter>(),
    WishlistItemsAdapter.WishlistAdapterListener,
    OnItemAnimationListener {

    private lateinit var wishlistAdapter: WishlistItemsAdapter
    /**
     * Its span lookup, set in onViewCreated, reads view types from wishlistAdapter, so the adapter
     * must exist before the layout manager measures.
     */
    private lateinit var lManager: GridLayoutManagerAccurateOffset
    private var listener: WishlistByTypeFragmentListener? = null
    private var addToBagSheet: DSAddToBagSheetFragment? = null
    /**
     * Initial items from newInstance, used only as a fallback when the data source list is empty
     * at view creation.
     */
    private var wishListItems: List<WishlistItemUIModel> = listOf()
    private lateinit var wishlistRecyclerView: RecyclerView
    private lateinit var addToBagProgress: FFAddToBagProgressView
    private lateinit var signInFooter: DSActionBanner
    private lateinit var signInContainer: LinearLayout

    /**
     * Inflated lazily by updateSubscriptionHeader and set back to null when removed or when the
     * view is destroyed, so a null value means a new header must be inflated.
     */
    private var subscriptionHeader: LinearLayout? = null
    private var subscriptionBanner: DSActionBanner? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.content_wishlist_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The typeKey argument defaults to -1 when absent; the removal logic checks it for 0 and
        // 1.
        wishlistAdapter = WishlistItemsAdapter(
            context,
            ImageManager.with(this),
            this,
            requireArguments().getInt("typeKey", -1)
        )

        val signInFooterView = LayoutInflater.from(context).inflate(
            R.layout.wishlist_empty_footer,
            view as ViewGroup,
            false
        )
        signInContainer = signInFooterView as LinearLayout
        signInFooter = signInFooterView.findViewById(R.id.ds_action_banner_footer)
        val signInFooterTitle = resources.getString(R.string.sign_in_container_wishlist_footer_title)
        val signInFooterDescription = resources.getString(R.string.sign_in_container_wishlist_footer_description)
        val signInFooterButtonText = resources.getString(R.string.sign_in_label)
        signInFooter.setup(signInFooterTitle, signInFooterDescription, signInFooterButtonText, onFirstCtaClickListener = {
            showSignInUI()
        })

        val integer = resources.getInteger(R.integer.content_products_list_cell_span_size)

        // Requires the parent to be a WishlistNavFragment with a non-null progress view; otherwise
        // the cast or the !! throws here.
        addToBagProgress = (parentFragment as WishlistNavFragment).addToBagProgress!!

        lManager = GridLayoutManagerAccurateOffset(activity, integer)

        wishlistRecyclerView = view.findViewById(R.id.wishlistRv)

        observeSubscriptionBanner()

        lManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = wishlistAdapter.getItemViewType(position)
                // View types -1 and -2 fill the whole row
                return if (viewType == -1 ||
                    viewType == -2
                ) lManager.spanCount else 1
            }
        }

        wishlistRecyclerView.adapter = wishlistAdapter
        wishlistRecyclerView.layoutManager = lManager
        wishlistRecyclerView.isNestedScrollingEnabled = true
        wishlistRecyclerView.setHasFixedSize(false)
        wishlistRecyclerView.dispatchNestedScroll(0, 0, 0, 0, null)

        // The data source list wins over the constructor list, which lets a recreated view show
        // the current state; if both are empty, nothing is set and the adapter keeps its own
        // contents.
        when {
            dataSource.wishListItems.isNotEmpty() -> {
                updateWishListItems(dataSource.wishListItems, dataSource.isSignedIn())
            }
            wishListItems.isNotEmpty() -> {
                updateWishListItems(wishListItems, dataSource.isSignedIn())
            }
        }
    }

    /**
     * Stores a mutable copy in the data source so onSuccessRemoving can delete from it, then
     * rebuilds the header, the footer and the adapter rows from that copy.
     */
    private fun updateWishListItems(wishListItems: List<WishlistItemUIModel>, isSignedIn: Boolean) {
        // A bulk reload runs without item animation; onSuccessRemoving installs an animator only
        // for single removals.
        wishlistRecyclerView.itemAnimator = null

        // An empty list returns before the subscription header is touched, so only the adapter,
        // the stored list and the footer are reset.
        if (wishListItems.isEmpty()) {
            wishlistAdapter.clear()
            dataSource.wishListItems = mutableListOf()
            signInContainer.visibility = View.GONE
            return
        }

        dataSource.wishListItems = wishListItems.toMutableList()
        updateSubscriptionHeader(wishListItems)

        // The footer appears only for signed-out users; for example, three items and isSignedIn
        // false shows the banner under the grid.
        if (!isSignedIn && wishListItems.isNotEmpty()) {
            signInContainer.visibility = View.VISIBLE
            wishlistAdapter.addFooterView(signInContainer)
        } else {
            signInContainer.visibility = View.GONE
        }
        wishlistAdapter.setItems(
            dataSource.wishListItems.map { WishlistItemsAdapter.WishlistItemData(it) }
        )
    }

    /**
     * The default isSignedIn is read from the data source at call time. This also registers
     * another banner subscription.
     */
    fun recoverWishListItemList(wishListItems: List<WishlistItemUIModel>, isSignedIn: Boolean = dataSource.isSignedIn()) {
        observeSubscriptionBanner()
        updateWishListItems(wishListItems, isSignedIn)
    }

    fun clear() {
        wishlistAdapter.clear()
    }

    override fun onGoToBagClickListener(product: Product) {
        listener?.onTrackingEvent(
            WishlistTrackingEvents.InYourBagOrGoToBag("product_offer", "inYourBag", product)
        )
        val action = WishlistNavFragmentDirections.openBag(TAG)
        navigateTo(action)
    }

    /**
     * One-size items skip the sheet and are added with a null size, which makes addItemToBag use
     * the merchant-only call.
     */
    override fun onAddToBagClickListener(wishlistProduct: WishlistItemUIModel) {
        if (dataSource.isOneSize(wishlistProduct)) {
            val product = wishlistProduct.wishlistItem.product
            addItemToBag(
                AddToBagItemData(product, wishlistProduct.wishlistItem.merchantId, null),
                wishlistProduct.wishlistItem,
                "product_offer"
            )
        } else {
            val allSizesSoldOut = wishlistProduct.isSizeSoldOut
            val wishlistItem = wishlistProduct.wishlistItem
            val product = wishlistProduct.wishlistItem.product

            val productSizes: Pair<String, List<ProductSizeModel>> = dataSource.getAllProductSizes(product)
            // Falls back to index 0 when the saved variant is missing, so the sheet opens on the
            // first size. The indexing then throws if the size list is empty.
            val variantIndex = indexOfVariant(wishlistItem, productSizes.second)
            val selectedSize = productSizes.second[variantIndex]
            var productListPrice = wishlistItem.price.priceInclTaxes
            // The negated comparison is also true for NaN, not just for negatives: a list price of
            // -1.0 or NaN falls back to the preferred merchant size price, or 0.0 when that is
            // absent.
            if (!(productListPrice >= 0.0)) {
                productListPrice = selectedSize.getPreferredMerchantSizePrice()?.priceInclTaxes ?: 0.0
            }

            // Takes the first promotion that has both a positive price and a positive percentage;
            // a promotion with a price of 80 but a null percentage is skipped.
            val promotion = wishlistItem.price.promotions.firstOrNull {
                val price = it.price
                val percentage = it.promotionPercentage
                price != null && price.toDouble() > 0.0 &&
                        percentage != null && percentage.toDouble() > 0.0
            }

            val promotionPrice = promotion?.price
            val isAutoAppliedPromoEnabled = dataSource.isAutoAppliedPromoEnabled()
            // The promotion price is used only when auto-applied promos are off, and the result is
            // rounded up: a promotion price of 99.2 gives 100.0, and with auto-apply on the list
            // price is rounded instead.
            val merchantPriceSelected =
                ceil(
                    if (!isAutoAppliedPromoEnabled && promotionPrice != null) {
                        promotionPrice
                    } else {
                        productListPrice
                    }
                )

            listener?.onTrackingEvent(
                WishlistTrackingEvents.OpenSizeSelector(wishlistProduct, productSizes)
            )

            val selectSizeSheetUIModel =
                SelectSizeSheetUIModel(
                    productId = product.productId,
                    merchantId = wishlistItem.merchantId,
                    categories = product.categories,
                    productGender = product.gender,
                    scaleDescription = productSizes.first,
                    productSizeModels = productSizes.second,
                    currentProductPrice = merchantPriceSelected,
                    false,
                    appPage = Constants.AppPage.WISHLIST,
                    itemSelected = indexOfVariant(
                        item = wishlistItem,
                        list = productSizes.second
                    ),
                    navigationDepartment = dataSource.getApplicationDepartment(),
                    fromWishlist = true,
                    sizeSoldOut = allSizesSoldOut
                )

            val selectSizeSheetFragment =
                SelectSizeSheetFragment.newInstance(selectSizeSheetUIModel)

            // The sheet reports the chosen size through this callback, which carries the fragment,
            // the product, the wishlist item and the size list.
            selectSizeSheetFragment.onResult = (
                SizeSelectedCallback(
                    this,
                    product,
                    wishlistItem,
                    wishlistProduct,
                    productSizes
                )
            )

            selectSizeSheetFragment.show(
                parentFragmentManager, "DSSelectSizeSheetFragment"
            )
        }
    }

    /**
     * A non-null sizeSelected calls the size-aware bag endpoint; a null value adds by merchant id
     * only. The progress view is shown before the subscription starts.
     */
    internal fun addItemToBag(
        data: AddToBagItemData,
        item: WishlistItem,
        bagActionSource: String
    ) {
        val updateSizeParameters = data.sizeSelected
        val selectedMerchantId = data.merchantId
        val product = data.product
        val addToBagServiceCall: Observable<BagItem> = if (updateSizeParameters != null) {
            dataSource.addItemToBagWithSize(item.product, updateSizeParameters)
        } else {
            dataSource.addItemToBag(item.product, selectedMerchantId)
        }

        addToBagProgress.show()

        addToBagServiceCall.uiSubscribe(
            {
                val action = WishlistNavFragmentDirections.openBag(TAG)
                navigateTo(action)

                product.let {
                    listener?.onSuccessAddedToBag(it)
                }
                // The sign-in modal timer starts only for size-less adds, which is the one-size
                // path from onAddToBagClickListener.
                if (updateSizeParameters == null) {
                    listener?.startTimerForSignInModal()
                }
            },
            ::onAddToBagFailed,
            {
                addToBagProgress.hide(true)
            }
        ).addDisposable(this)
    }

    private fun showSnackBar(message: String) = showSnackBar(message, 1)

    /**
     * A null error or an empty message falls back to the generic error text; the snackbar is
     * passed as the block given to hide.
     */
    private fun onAddToBagFailed(error: RequestError?) {
        addToBagProgress.hide(false) {
            val message = error?.message?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.generic_error_message)
            showSnackBar(message)
        }
    }

    /**
     * Local state changes only after the server confirms the removal; on failure the list is left
     * untouched and a retry message is shown.
     */
    override fun onRemoveClickListener(wishlistItem: WishlistItemUIModel) {
        val wishlistId = wishlistItem.wishlistItem.wishlistId
        dataSource.removeFromWishlist(wishlistId).uiSubscribe(
            {
                listener?.onTrackingEvent(
                    WishlistTrackingEvents.RemoveFromWishlist(wishlistItem, true)
                )
                onSuccessRemoving(wishlistItem.wishlistItem.wishlistId)
            },
            {
                showSnackBar(getString(R.string.error_removing_from_wishlist_try_again))
            }
        ).addDisposable(this)
    }

    /**
     * With no view, only the data source is updated, so the next onViewCreated renders the list
     * without the item. Otherwise the first matching row is removed from the stored list and the
     * adapter, and the parent count is refreshed.
     */
    fun onSuccessRemoving(wishlistItemId: Int) {
        if (dataSource == null) return

        val wishList = dataSource.wishListItems
        if (view == null) {
            dataSource.removeItem(wishlistItemId)
            return
        }

        val wishlistNavFragment = (parentFragment as WishlistNavFragment)
        val iterator = wishList.iterator()
        while (iterator.hasNext()) {
            val wishlistItem = iterator.next()
            if (wishlistItem.wishlistItem.wishlistId == wishlistItemId) {
                // The animator calls back into this fragment's endOfAnimation when the removal
                // animation finishes.
                wishlistRecyclerView.itemAnimator = DefaultAnimationWithListener(this)

                wishList.remove(wishlistItem)
                wishlistAdapter.removeWishlistItem(wishlistItem)
                wishlistNavFragment.updateHeaderItemsCount()
                // Stopping right after the structural remove avoids calling next on the iterator
                // of a list that was just modified.
                break
            }
        }

        // Type 1 collapses the sale tab and type 0 shows the parent's empty screen; in both cases
        // the footer and the subscription header go away.
        if (wishList.isEmpty()
            && requireArguments().getInt("typeKey", -1) == 1) {
            wishlistNavFragment.collapseSaleTab()
        }

        if (wishList.isEmpty()
            && requireArguments().getInt("typeKey", -1) == 0) {
            wishlistNavFragment.showEmptyScreen()
        }

        if (wishList.isEmpty()) {
            signInContainer.visibility = View.GONE
            removeSubscriptionHeader()
        }
    }

    override fun onItemClickListener(
        product: Product,
        merchantId: Int,
        sizeId: String?,
        productImage: ImageView,
        scaleId: String?
    ) {
        // Ends any pending removal animation before leaving; a merchant id of -1 then cancels
        // navigation.
        endOfAnimation()
        if (merchantId == -1) return

        val extras = FragmentNavigatorExtras(
            productImage to productImage.transitionName
        )

        // Size and scale ids reach the product page only when the data source flag allows it; a
        // product without images passes an empty URL.
        val action = WishlistByTypeFragmentDirections.openProduct(
            if (dataSource.isWishlistPassingSizeToPDPEnabled()) sizeId else null,
            product.productId,
            merchantId,
            productImage.transitionName,
            product.images.images.firstOrNull()?.url ?: "",
            if (dataSource.isWishlistPassingSizeToPDPEnabled()) scaleId else null
        )
        navigateTo(action, extras)
        // Hold keeps this fragment in place while the shared image transition runs.
        exitTransition = Hold()
    }

    override fun trackVHInteraction(trackingType: WishlistTrackingEvents) {
        listener?.onTrackingEvent(trackingType)
    }

    override fun registerToEventBus(): Boolean = false

    /**
     * The raw error body is searched for that code to pick the wishlist-specific message over the
     * generic retry message.
     */
    fun showUpdateItemSizeError(error: RequestError) {
        val message = if (error.errorsBodyRawString.contains("10012")) {
            R.string.there_was_a_problem_adding_to_your_wishlist
        } else {
            R.string.generic_please_try_again_error
        }

        showSnackBar(message, 1)
    }

    /**
     * A null sizeSelected means the item is added without a chosen size.
     */
    data class AddToBagItemData(
        val product: Product,
        val merchantId: Int,
        val sizeSelected: SizeSelectedUIModel?
    )

    /**
     * Returns 0 whenever no view exists, because the offset can only be read from a live
     * RecyclerView.
     */
    fun getScrollY(): Int {
        return if (view != null) {
            wishlistRecyclerView.computeVerticalScrollOffset()
        } else {
            0
        }
    }

    /**
     * Each read re-applies the current scroll offset and needs wishlistRecyclerView to be
     * initialised; endOfAnimation reads this hint, so it also runs this code.
     */
    override fun getUserVisibleHint(): Boolean {
        val onResume = wishlistRecyclerView.computeVerticalScrollOffset()
        wishlistRecyclerView.scrollTo(0, onResume)
        return super.getUserVisibleHint()
    }

    /** Sign-in opens from the parent, which reloads the wishlist on its result. */
    private fun showSignInUI() {
        (parentFragment as? WishlistNavFragment)?.openAuthenticationActivity()
    }

    /**
     * Only a visible tab reports the finished removal, passing its typeKey so the parent knows
     * which tab changed.
     */
    override fun endOfAnimation() {
        if (userVisibleHint) {
            val parentFragment = parentFragment as WishlistNavFragment
            parentFragment.removedItemSuccessfully(
                requireArguments().getInt("typeKey", -1)
            )
        }
    }

    /**
     * The sheet is dismissed only when its state is not saved; a null sheet gives true and is
     * skipped. Clearing the header fields makes the next view inflate a fresh header.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!(addToBagSheet?.isStateSaved ?: true)) addToBagSheet?.dismissAllowingStateLoss()
        addToBagSheet = null
        wishlistAdapter.clearHeader()
        subscriptionHeader = null
        subscriptionBanner = null
    }

    /**
     * The collapse animation is started on the old view while the adapter header is cleared at
     * once.
     */
    private fun removeSubscriptionHeader() {
        subscriptionHeader?.let {
            BrandingAnimationUtils.fadeOutAndCollapse(it).start()
        }
        wishlistAdapter.clearHeader()
        subscriptionHeader = null
        subscriptionBanner = null
    }

    /**
     * Inflates and attaches the header once, then either removes it when there are no items or the
     * data source flag is off, or configures the banner and makes it fully visible.
     */
    private fun updateSubscriptionHeader(wishListItems: List<WishlistItemUIModel>) {
        if (subscriptionHeader == null) {
            subscriptionHeader = LayoutInflater.from(context).inflate(
                R.layout.wishlist_subscription_header,
                view as ViewGroup,
                false
            ) as LinearLayout
            subscriptionBanner = subscriptionHeader?.findViewById(R.id.subscriptionBanner)
            wishlistAdapter.addHeaderView(subscriptionHeader)
        }

        val shouldShowBanner = wishListItems.isNotEmpty() &&
                dataSource.showSubscriptionBanner

        if (!shouldShowBanner) {
            removeSubscriptionHeader()
            return
        }

        subscriptionBanner?.run {
            setup(
                heading = com.raldeno.farfetchshop.extensions.getString(R.string.wishlist_subscription_banner_heading),
                body = com.raldeno.farfetchshop.extensions.getString(R.string.wishlist_subscription_banner_body),
                firstCta = com.raldeno.farfetchshop.extensions.getString(R.string.me_subscription_banner_first_cta),
                onFirstCtaClickListener = {
                    openSubscriptionModal()
                }
            )
            // Closing only records the preference in the data source; the header itself is not
            // removed here.
            setCloseButtonOnClickListener {
                dataSource.neverShowSubscriptionBannerInWishlist()
            }
            showCloseButton()
        }

        // Restores wrap-content height, visibility and full alpha before notifying adapter
        // position 0.
        subscriptionHeader?.let {
            it.layoutParams = (it.layoutParams).apply {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            it.visibility = View.VISIBLE
            it.alpha = 1.0f
            wishlistAdapter.notifyItemChanged(0)
        }

        listener?.onEvent(WishlistByTypeEvents.TrackLoadSubscriptionBanner)
    }

    /**
     * Only a true emission triggers a header update, using the currently stored items; false
     * emissions leave the header as it is.
     */
    private fun observeSubscriptionBanner() {
        mDataSource.shouldShowSubscriptionBanner().uiSubscribe(
            { shouldShowSubscriptionBanner ->
                if (shouldShowSubscriptionBanner) {
                    updateSubscriptionHeader(dataSource.wishListItems)
                }
            },
            {
                // Ignore error
            }
        ).addDisposable(this)
    }

    /**
     * Navigation happens first, and the click is then recorded in the data source and reported as
     * a tracking event.
     */
    fun openSubscriptionModal() {
        navigateTo(WishlistNavFragmentDirections.openWishlistSubscriptions())

        dataSource.setSubscriptionBannerClicked()
        listener?.onEvent(WishlistByTypeEvents.TrackSubscriptionBannerTapped)
    }

    companion object {
        /**
         * Also sent as the source argument whenever the bag is opened from this fragment.
         */
        const val TAG = "WishlistByTypeFragmentNew"

        private fun indexOfVariant(item: WishlistItem, list: List<ProductSizeModel>): Int {
            val index = list.indexOfFirst { it.variantId == item.variantId }
            return if (index == -1) 0 else index
        }

        @JvmStatic
        fun newInstance(
            type: Int,
            wishlistByTypeListener: WishlistByTypeFragmentListener,
            wishlistItems: List<WishlistItemUIModel>
        ): WishlistByTypeFragment {
            val fragment = WishlistByTypeFragment()
            fragment.listener = wishlistByTypeListener
            fragment.wishListItems = wishlistItems

            fragment.arguments = bundleOf("typeKey" to type)

            return fragment
        }
    }
}
