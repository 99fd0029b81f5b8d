/*
 * Loads the signed-in user's wishlist, caches it as UI items, picks out the items on sale, and
 * pushes values derived from those lists to the wishlist tracking dispatcher. loadWishlist fetches
 * through GetWishlistUseCase only when the cache is empty or reloadWishlist is set. That flag is
 * raised by setOnWishlistChangeListener when the manager reports a different set of ids, or by
 * setToReloadWishlist. The cached products list is shared across threads: the fetch runs on the io
 * scheduler, and removeWishlistItem and the change listener both touch it under the presenter's
 * own lock. Every other method forwards a UI event to the tracking dispatcher and does nothing
 * while tracking is null.
 */
package com.raldeno.farfetchshop.features.wishlist

import com.raldeno.auth.Authentication
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.WishlistManager
import com.raldeno.domain.contracts.usecases.HasProductEligibleCredit
import com.raldeno.domain.usecase.creditsAndRewards.HasProductEligibleCreditUseCase
import com.raldeno.domain.usecase.product.GetProductVariantUseCase
import com.raldeno.domain.usecase.wishlist.GetWishlistUseCase
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistItemUIModel
import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistNavUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.utils.getDepartmentNames
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListTrackingDispatcher
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.mappers.toBestPriceTagListTracking
import com.raldeno.tracking.mappers.toCloseSizeSelector
import com.raldeno.tracking.mappers.toOpenSizeSelector
import com.raldeno.tracking.mappers.toTrackLineItems
import com.raldeno.tracking.models.LineItemsWithCreditReward
import com.raldeno.tracking.models.values.PDPTrackingValue
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Default arguments pull the manager, authentication and wishlist use case from DIFactory; a
 * failed lookup or a failed cast yields null, and the trailing !! then throws
 * NullPointerException, so construction cannot continue without all three.
 */
class WishlistNavPresenter(
    private val wishListManager: WishlistManager =
        (DIFactory.factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager)
            .also { DIFactory.checkInstance(it, WishlistManager::class.java) }!!,
    private val authManager: Authentication =
        (DIFactory.factoryStrategy.getInstanceOf(Authentication::class.java) as? Authentication)
            .also { DIFactory.checkInstance(it, Authentication::class.java) }!!,
    private val getProductVariantUseCase: GetProductVariantUseCase = GetProductVariantUseCase(),
    private val hasProductEligibleCredit: HasProductEligibleCredit = HasProductEligibleCreditUseCase(),
    private val getWishlistUseCase: GetWishlistUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetWishlistUseCase::class.java) as? GetWishlistUseCase)
            .also { DIFactory.checkInstance(it, GetWishlistUseCase::class.java) }!!
) : BaseDataSource<WishlistNavFragment, WishListTrackingDispatcher>() {

    // Written by the change-listener subscription on an io thread and read by loadWishlist on the
    // caller's thread, so it needs to be volatile to be seen across threads.
    @Volatile
    var reloadWishlist: Boolean = false
    var saleTabEnabled: Boolean = false

    override fun provideTracking() = WishListTrackingDispatcher()

    var pagerPosition = 0
        set(value) {
            field = value
            // Tab index 1 is tracked as the Sale price type; 0 and every other index fall back to
            // FullPrice.
            val priceType = if (value == 1) {
                OTExtendedContract.PriceType.Sale
            } else {
                OTExtendedContract.PriceType.FullPrice
            }
            tracking?.updatePriceType(priceType)
        }

    // Every new product list also refreshes the wishlist tracking values
    @Volatile
    var products: MutableList<WishlistItemUIModel> = mutableListOf()
        // Only this class can assign the list, and each assignment resends the count, prices,
        // merchants, SKUs and promotion tags for the whole new list.
        private set(value) {
            field = value
            tracking?.updateWishlistQuantity(value.size)
            // mapNotNull drops items whose variant or price cannot be resolved, so this list can
            // be shorter than the store and SKU lists sent below.
            tracking?.updateItemPriceList(value.mapNotNull { item ->
                // Use getProductVariantUseCase to acquire price without promotion
                getProductVariantUseCase.invoke(item.wishlistItem.product)?.price?.priceWithoutPromotion
            })
            tracking?.updateItemStoreList(value.map { item -> item.wishlistItem.product.preferedMerchantId })
            tracking?.updateSkuItemList(value.map { item -> item.wishlistItem.product.productId })
            tracking?.updateTagList(
                buildList {
                    value.forEach { item ->
                        val tag = getProductVariantUseCase.invoke(item.wishlistItem.product)
                            ?.price?.promotions?.firstOrNull()?.displayName?.trim()
                        // A null tag becomes the text "null", so promotions "Sale" and none give
                        // the joined string "Sale, null".
                        add(tag.toString())
                    }
                }.joinToString()
            )
        }

    private var saleProducts: MutableList<WishlistItemUIModel> = mutableListOf()
        set(value) {
            field = value
            // Keeps the tracked sale count equal to the size of the last assigned sale list.
            tracking?.updateSaleProductCount(value.size)
        }

    fun getWishlistItemCount() = wishListManager.getWishlistItemsCount()

    fun isSignedIn() = authManager.isSignIn

    fun loadWishlist(): Single<WishlistNavUIModel> {
        // If we already have the products loaded and there were no changes in
        // the wishlist since the last load, we just return them
        if (products.isNotEmpty() && !reloadWishlist) {
            return Single.just(WishlistNavUIModel(products))
        }
        // The flag is cleared before the fetch starts, so a change reported while the request is
        // in flight sets it again and forces the next load to refetch.
        reloadWishlist = false
        return getWishlistUseCase.invoke()
            .map {
                val convertedWishlist = WishlistItemUIModel.convertToFFWishlistItem(it)
                products = convertedWishlist.toMutableList()
                convertedWishlist
            }
            .subscribeOn(Schedulers.io())
            .doOnError { ErrorUtils.throwNonFatal(it) }
            .toObservable()
            .singleOrError()
            .flatMap { wishlistProducts ->
                trackLoadWishlist(wishlistProducts)
                // The list from the fetch replaces the cache wholesale, discarding any local
                // removals made since the last load.
                products = wishlistProducts.toMutableList()
                // Sale items are a filtered copy of the same items, so one item can appear in both
                // lists.
                saleProducts = wishlistProducts
                    .filter { item -> isSaleProduct(item) }
                    .toMutableList()
                return@flatMap Single.just(WishlistNavUIModel(products, saleProducts))
            }
    }

    private fun isSaleProduct(item: WishlistItemUIModel): Boolean {
        val product = item.wishlistItem.product
        val merchantId = item.wishlistItem.merchantId
        val variantId = item.variantId
        // If no variant of the product has the item's variant id, no size is passed to the variant
        // lookup.
        val defaultVariant = product.variants.firstOrNull { it.variantId == item.variantId }
        // When no variant can be resolved, the item is treated as not on sale.
        val variant = getProductVariantUseCase.invoke(
            product,
            merchantId,
            variantId,
            defaultVariant?.fetchSize()
        ) ?: return false
        return PriceUtils.isSaleProduct(variant.price)
    }

    private fun trackLoadWishlist(wishlistProducts: List<WishlistItemUIModel>) {
        // The three lists stay aligned by index, one entry per wishlist item; a missing variant id
        // is sent as an empty string.
        val lineItems = wishlistProducts.map { it.wishlistItem.product }.toTrackLineItems(
            wishlistProducts.map { it.variantId.orEmpty() },
            wishlistProducts.map { it.merchantId }
        )
        tracking?.trackLoadWishlist(lineItems)
    }

    fun removeWishlistItem(productId: Int) {
        synchronized(this) {
            // Entries are matched on wishlistId and removed in place, so the setter's tracking
            // updates do not run and reloadWishlist is unchanged. The next loadWishlist returns
            // the shortened cache, unless the cache is now empty, in which case it refetches.
            products.removeAll { it.wishlistItem.wishlistId == productId }
        }
    }

    fun sendChildViewTrackingEvent(trackingEvent: WishlistTrackingEvents) {
        when (trackingEvent) {
            is WishlistTrackingEvents.OpenSizeSelector -> trackOpenSizeSelector(
                trackingEvent.uiModel,
                trackingEvent.sizesList
            )
            is WishlistTrackingEvents.CloseSizeSelector -> tracking?.trackCloseSizeSelector(
                "wishlist",
                trackingEvent.uiModel.wishlistItem.product.toCloseSizeSelector(
                    trackingEvent.sizesList,
                    trackingEvent.sizesList.second.indexOfFirst {
                        // indexOfFirst yields -1 when no listed size matches the item's variant
                        // size, and that index is passed on as is.
                        it.sizeAttr.sizeId == trackingEvent.uiModel.getVariantSize()
                    },
                    null
                )
            )
            is WishlistTrackingEvents.InYourBagOrGoToBag -> tracking?.trackInYourBagOrGoToBag(
                trackingEvent.actionArea,
                trackingEvent.interactionType,
                trackingEvent.product?.brand?.id,
                trackingEvent.product?.brand?.name,
                trackingEvent.product?.categories?.map { it.id }?.getDepartmentNames(),
                trackingEvent.product?.categories?.firstOrNull()?.id ?: -1,
                trackingEvent.product?.categories?.lastOrNull()?.name,
            )
            is WishlistTrackingEvents.AddToBag -> trackAddToBagItem(
                bagItem = trackingEvent.bagItem,
                sizeSelectedUIModel = trackingEvent.sizeSelectedUIModel,
                product = trackingEvent.product,
                actionArea = trackingEvent.actionArea.orEmpty()
            )
            is WishlistTrackingEvents.OpenBestPriceBottomSheet -> trackBestPriceBottomSheet(
                wishlistItem = trackingEvent.wishlistItem
            )
            is WishlistTrackingEvents.RemoveFromWishlist -> trackRemoveWishlistItem(
                trackingEvent.uiModel.wishlistItem.product.productId,
                trackingEvent.uiModel.variantId.orEmpty()
            )
            is WishlistTrackingEvents.BestPriceBottomSheetInteraction -> trackBestPriceBottomSheetInteraction(
                wishlistItem = trackingEvent.wishlistItem,
                interactionType = trackingEvent.interactionType
            )
        }
    }

    // The subscription is added to the caller's CompositeDisposable, so the caller controls when
    // it stops.
    fun setOnWishlistChangeListener(disposable: CompositeDisposable) {
        disposable.add(
            wishListManager.observeWishlistChanges()
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // Snapshots the ids under the same lock that removeWishlistItem holds, so the
                    // list is not read while an item is being removed.
                    val currentIds = synchronized(this) {
                        products.map { item -> item.wishlistItem.wishlistId }
                    }
                    // The comparison is ordered, so the same ids in a different order (1,2 versus
                    // 2,1) also mark the wishlist for reload.
                    if (currentIds != it.map { item -> item.wishlistId }) {
                        reloadWishlist = true
                    }
                }
        )
    }

    fun setToReloadWishlist() {
        reloadWishlist = true
    }

    /**
     * Used to track an add to bag action.
     */
    fun trackAddToBagItem(
        bagItem: BagItem,
        sizeSelectedUIModel: SizeSelectedUIModel?,
        product: Product?,
        actionArea: String
    ) {
        // Category fields follow the same rules as the bag event above: department names from all
        // category ids, the first id or -1, and the last category's name.
        tracking?.addToBagItem(
            bagItem,
            sizeSelectedUIModel,
            product?.brand?.id,
            product?.brand?.name,
            product?.categories?.map { it.id }?.getDepartmentNames(),
            product?.categories?.firstOrNull()?.id ?: -1,
            product?.categories?.lastOrNull()?.name,
            actionArea,
            PDPTrackingValue.AddToBagValue(
                false,
                if (ProductUtils.isPreOrder(product?.labels)) {
                    "on"
                } else {
                    "off"
                }
            )
        )
    }

    fun trackBestPriceBottomSheet(wishlistItem: WishlistItem) {
        tracking?.trackShowBestPriceBottomSheet(
            wishlistItem.toBestPriceTagListTracking()
        )
    }

    fun trackBestPriceBottomSheetInteraction(wishlistItem: WishlistItem, interactionType: String) {
        tracking?.trackBestPriceBottomSheetInteraction(
            wishlistItem.toBestPriceTagListTracking(),
            interactionType
        )
    }

    fun trackCreditRewards(wishlistItems: List<WishlistItemUIModel>) {
        // An empty list sends neither the eligibility flag nor line items.
        if (wishlistItems.isNotEmpty()) {
            val trackingItems = arrayListOf<LineItemsWithCreditReward>()
            wishlistItems.forEach { item ->
                val creditReward = item.wishlistItem.price.creditReward
                // Zero or negative rewards are tracked as 0, and toInt drops any fractional part
                // of a positive reward.
                var creditRewardValue = 0
                if (creditReward > 0) {
                    creditRewardValue = creditReward.toInt()
                }
                trackingItems.add(
                    LineItemsWithCreditReward(
                        item.wishlistItem.productId,
                        hasProductEligibleCredit.invoke(creditReward),
                        creditRewardValue
                    )
                )
            }

            // One eligible item is enough for the aggregate flag to be true.
            val hasProductsEligibleCredit = trackingItems.any { it.isProductEligibleCredit }

            tracking?.trackHasProductsEligibleCredit(hasProductsEligibleCredit)
            tracking?.trackLineItems(trackingItems)
        }
    }

    fun trackDismissSubscriptionBanner() {
        tracking?.trackDismissSubscriptionBanner()
    }

    fun trackLoadSubscriptionBanner() {
        tracking?.trackLoadSubscriptionBanner()
    }

    fun trackNotifyMeClick() {
        tracking?.trackNotifyMeClick()
    }

    fun trackOpenSizeSelector(
        uiModel: WishlistItemUIModel,
        sizesList: Pair<String, List<ProductSizeModel>>,
    ) {
        tracking?.trackOpenSizeSelector(
            "wishlist",
            uiModel.wishlistItem.product.toOpenSizeSelector(
                sizesList,
                sizesList.second.indexOfFirst {
                    // As with the close event, -1 is sent as the selected index when the item's
                    // variant size is not in the list.
                    it.sizeAttr.sizeId == uiModel.getVariantSize()
                },
                null
            )
        )
    }

    /**
     * Used to track remove from wishlist event.
     */
    fun trackRemoveWishlistItem(productId: Int, variantId: String) {
        tracking?.dispatchRemoveFromWishList(productId, variantId)
    }
}
