/*
 * Keeps the wishlist screen's list of item UI models and its subscription-banner flag, and passes
 * the screen's requests on to repositories, the wishlist manager and use cases; any dependency not
 * passed in is resolved through DIFactory. The Completable calls that change an item
 * (updateItemSize, removeFromWishlist) leave wishListItems untouched. Callers must mirror their
 * effect locally through loadWishlistItem with updateAndReturnItem, or through removeItem. Adding
 * to the bag takes size and scale either from the merchant's last listed size or from an explicit
 * user selection. Flags from codeGuardsService choose the price-component builder and the
 * add-to-bag flow.
 */
package com.raldeno.farfetchshop.features.wishlist

import com.raldeno.access.repository.AccessTiers
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.repositories.bag.BagRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.bag.AddToBagUseCase
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domain.usecase.product.GetProductSizesByMerchantUseCase
import com.raldeno.domain.usecase.subscriptions.banner.SaveWishlistSubscriptionBannerDismissedDateUseCase
import com.raldeno.domain.usecase.subscriptions.banner.ShouldShowWishlistSubscriptionBannerUseCase
import com.raldeno.domain.usecase.wishlist.GetWishlistItemUseCase
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.product.PriceComponentProductPrice
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistItemUIModel
import com.raldeno.sdk.models.checkout.WishlistItemUpdateDTO
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Each default runs its DIFactory lookup when the argument is omitted; the safe cast turns a wrong
 * type into null, and the trailing !! throws if null survives checkInstance.
 */
class WishlistByTypePresenter(
    private val wishListManager: WishlistManager =
        (DIFactory.factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager)
            .also { DIFactory.checkInstance(it, WishlistManager::class.java) }!!,
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val shouldShowSubscriptionBannerUseCase: ShouldShowWishlistSubscriptionBannerUseCase = ShouldShowWishlistSubscriptionBannerUseCase(),
    private val settingsRepository: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
    private val bagRepository: BagRepository =
        (DIFactory.factoryStrategy.getInstanceOf(BagRepository::class.java) as? BagRepository)
            .also { DIFactory.checkInstance(it, BagRepository::class.java) }!!,
    private val saveSubscriptionBannerDismissedDateUseCase: SaveWishlistSubscriptionBannerDismissedDateUseCase = SaveWishlistSubscriptionBannerDismissedDateUseCase(),
    private val getProductSizesByMerchantUseCase: GetProductSizesByMerchantUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetProductSizesByMerchantUseCase::class.java) as? GetProductSizesByMerchantUseCase)
            .also { DIFactory.checkInstance(it, GetProductSizesByMerchantUseCase::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
    private val getPriceComponentUseCase: GetPriceComponentUseCase = GetPriceComponentUseCase(PriceDisplayContext.AddedToBag),
    private val accessTiers: AccessTiers =
        (DIFactory.factoryStrategy.getInstanceOf(AccessTiers::class.java) as? AccessTiers)
            .also { DIFactory.checkInstance(it, AccessTiers::class.java) }!!,
    private val getWishlistItemUseCase: GetWishlistItemUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetWishlistItemUseCase::class.java) as? GetWishlistItemUseCase)
            .also { DIFactory.checkInstance(it, GetWishlistItemUseCase::class.java) }!!,
    private val getPriceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetPriceSimplificationComponentUseCase::class.java) as? GetPriceSimplificationComponentUseCase)
            .also { DIFactory.checkInstance(it, GetPriceSimplificationComponentUseCase::class.java) }!!
) : BaseDataSource<FFBaseCallback, BaseTrackingDispatcher<TrackingModel>>() {

    // Nothing in this class fills the list, so the caller assigns it; every lookup below matches
    // entries by wishlistItem.wishlistId.
    var wishListItems: MutableList<WishlistItemUIModel> = mutableListOf()

    // Stays false until shouldShowSubscriptionBanner succeeds, and is forced back to false by
    // either dismissal path.
    var showSubscriptionBanner = false

    fun updateBagItemCount(): Completable =
        bagRepository.requestBagRefresh()

    // Returns the use case's pair unchanged; elsewhere in this class only the second element, the
    // size list, is read.
    fun getAllProductSizes(product: Product): Pair<String, List<ProductSizeModel>> {
        return getProductSizesByMerchantUseCase.invoke(product)
    }

    fun getApplicationDepartment(): Int = settingsRepository.applicationDepartment

    fun getApplicationGender(): Int = settingsRepository.applicationGender

    fun removeFromWishlist(wishlistItemId: Int): Completable =
        wishListManager.removeFromWishlist(wishlistItemId)

    fun updateAndReturnItem(itemId: Int, updatedItem: WishlistItem): WishlistItemUIModel {
        // If no entry has itemId, indexOfFirst yields -1 and the indexed assignment throws, so
        // only ids already in wishListItems may be passed.
        val index = wishListItems.indexOfFirst { it.wishlistItem.wishlistId == itemId }
        val itemUpdated = WishlistItemUIModel.fromWishlistItem(updatedItem)
        wishListItems[index] = itemUpdated
        return itemUpdated
    }

    fun removeItem(wishlistItemId: Int) {
        // Drops every entry with a matching id and does nothing when none match.
        wishListItems.removeIf { it.wishlistItem.wishlistId == wishlistItemId }
    }

    // The numeric id is sent as its decimal text, so 42 becomes "42".
    fun loadWishlistItem(itemId: Int): Single<WishlistItem> = getWishlistItemUseCase(itemId.toString())

    fun isSignedIn(): Boolean {
        return !userRepository.isGuestUser()
    }

    fun isOneSize(wishlistUIItem: WishlistItemUIModel): Boolean {
        // Only the last size listed for the item's own merchant is inspected; an empty list or a
        // null sizeAttr both end in false.
        val sizeData = getProductSizesByMerchantUseCase.invoke(
            wishlistUIItem.wishlistItem.product,
            wishlistUIItem.merchantId
        ).second.lastOrNull()

        sizeData?.let {
            val sizeAttr = it.sizeAttr
            // One-size products use size id "17" on scale "14"
            if (sizeAttr?.sizeId == "17" && sizeAttr.scaleId == "14") {
                return true
            }
            return false
        } ?: return false
    }

    fun isAutoAppliedPromoEnabled(): Boolean =
        codeGuardsService.isAutoAppliedPromoEnabled

    fun getPriceComponent(
        priceComponentProductPrice: PriceComponentProductPrice
    ): List<PriceComponent> {
        // Both branches build components for the AddedToBag context, because the default
        // GetPriceComponentUseCase is also constructed with that context.
        return if (codeGuardsService.isAutoAppliedPromoEnabled) {
            getPriceSimplificationComponentUseCase(priceComponentProductPrice, PriceDisplayContext.AddedToBag)
        } else {
            getPriceComponentUseCase(priceComponentProductPrice)
        }
    }

    fun isWishlistPassingSizeToPDPEnabled(): Boolean {
        return codeGuardsService.isWishlistPassingSizeToPDPEnabled
    }

    // doOnSuccess stores the result before subscribers receive it; an error leaves the previous
    // flag value in place.
    fun shouldShowSubscriptionBanner(): Single<Boolean> =
        shouldShowSubscriptionBannerUseCase().doOnSuccess { showSubscriptionBanner = it }

    fun saveSubscriptionBannerDismissedDate() {
        saveSubscriptionBannerDismissedDateUseCase()
    }

    /** Closing the banner hides it now and stores the dismissal date. */
    /** Acting on the banner counts as dismissing it. */
    fun setSubscriptionBannerClicked() = neverShowSubscriptionBannerInWishlist()

    // Clears the in-memory flag and persists the dismissal date; both the close path and the click
    // path end here.
    fun neverShowSubscriptionBannerInWishlist() {
        showSubscriptionBanner = false
        saveSubscriptionBannerDismissedDate()
    }

    fun addItemToBag(product: Product, merchantId: Int): Observable<BagItem> {
        // The size is the last entry the merchant lists for the product, with no user choice
        // involved.
        val sizeAttr =
            getProductSizesByMerchantUseCase.invoke(product, merchantId).second.lastOrNull()?.sizeAttr
        // A missing size or sizeAttr falls back to -1 for both ids, so an empty size list sends
        // sizeId -1 and scaleId -1 to AddToBagUseCase. Non-numeric id strings make toInt throw
        // NumberFormatException.
        val sizeId = sizeAttr?.sizeId?.toInt() ?: -1
        val scaleId = sizeAttr?.scaleId?.toInt() ?: -1

        return AddToBagUseCase.addItemToBag(
            merchantId,
            sizeId,
            scaleId,
            product.productId,
            product.customAttributes
        )
    }

    // Uses the sizes the user picked instead of looking them up; the string ids go through the
    // same toInt conversion and throw on non-numeric text.
    fun addItemToBagWithSize(product: Product, data: SizeSelectedUIModel): Observable<BagItem> =
        AddToBagUseCase.addItemToBag(
            data.merchantId,
            data.sizeId.toInt(),
            data.scaleId.toInt(),
            product.productId,
            product.customAttributes
        )

    fun updateItemSize(itemId: Int, newSize: Int, newVariantId: String): Completable {
        // The quantity is always 1. Only the remote item changes, so the caller reloads it and
        // calls updateAndReturnItem to refresh the list.
        val updateDto = WishlistItemUpdateDTO(
            size = newSize,
            quantity = 1,
            variantId = newVariantId
        )
        return wishListManager.updateWishlistItem(itemId, updateDto)
    }

    fun isReviewAddToBagFlowEnabled(): Boolean =
        codeGuardsService.isReviewAddToBagFlowEnabled

    // This is true only when the review flow flag is on and the benefit tier matches neither
    // listed string. For example, with the flag on, tier "silver-access" gives false, so the sheet
    // opens, while any other tier string gives true.
    fun shouldNotOpenAddedToBagBottomSheet(): Boolean =
        isReviewAddToBagFlowEnabled() &&
                accessTiers.benefitTier.tier != "bronze-access" &&
                accessTiers.benefitTier.tier != "silver-access"
}
