/*
 * Gives the view-the-look sheet its data: it attaches price components to product summaries,
 * reports currency, locale and merchant facts, and reads and toggles wishlist state. Most
 * defaulted dependencies are looked up through DIFactory when the presenter is built. The pricing
 * use case is built directly with the ViewTheLook display context. getPriceComponent picks between
 * two pricing use cases by a code-guard flag, and the wishlist methods only forward to
 * WishlistManager.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.repositories.merchants.MerchantsRepository
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.mappers.price.asProductPrice
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import io.reactivex.rxjava3.core.Completable

class ViewTheLookPresenter(
    wishListManager: WishlistManager = DIFactory.run {
        /**
         * Lookup pattern used for each DIFactory dependency: a missing or wrongly typed binding
         * gives null from the as? cast, which goes to checkInstance and, failing that, throws at
         * the !! while the presenter is being built.
         */
        val instance = factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager
        checkInstance(instance, WishlistManager::class.java)
        instance!!
    },
    localizationManager: LocalizationRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        checkInstance(instance, LocalizationRepository::class.java)
        instance!!
    },
    merchantsRepository: MerchantsRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(MerchantsRepository::class.java) as? MerchantsRepository
        checkInstance(instance, MerchantsRepository::class.java)
        instance!!
    },
    codeGuardsService: CodeGuardsService = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    },
    private val getPriceComponentUseCase: GetPriceComponentUseCase = GetPriceComponentUseCase(
        PriceDisplayContext.ViewTheLook
    ),
    private val getPriceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(GetPriceSimplificationComponentUseCase::class.java)
            as? GetPriceSimplificationComponentUseCase
        checkInstance(instance, GetPriceSimplificationComponentUseCase::class.java)
        instance!!
    },
) : BaseDataSource<FFBaseCallback, BaseTrackingDispatcher<TrackingModel>>() {

    // Constructor parameters without val are kept in private fields so the methods below can use
    // them.
    private val wishlistManager = wishListManager
    private val localizationRepository = localizationManager
    private val merchantsRepository = merchantsRepository
    private val codeGuardsService = codeGuardsService

    // Returns a new presized list of copies with priceComponentList replaced and leaves the input
    // items as they are; an empty input gives an empty list.
    fun getPriceComponent(productSummaryList: List<ProductSummary>): List<ProductSummary> =
        productSummaryList.mapTo(ArrayList(productSummaryList.size)) { item ->
            val priceComponent: List<PriceComponent> =
                if (codeGuardsService.isAutoAppliedPromoEnabled) {
                    val product = item.asProductPrice()
                    getPriceSimplificationComponentUseCase(
                        product,
                        PriceDisplayContext.ViewTheLook,
                    )
                } else {
                    getPriceComponentUseCase(item.asProductPrice())
                }
            item.copy(priceComponentList = priceComponent)
        }

    // Read from the repository on every access, so it follows any locale change.
    val currencyCode: String
        get() = localizationRepository.currencyCode

    fun isChina(): Boolean {
        return localizationRepository.isChina()
    }

    fun isOwnedByTenantMerchants(): Set<Int> {
        return merchantsRepository.isOwnedByTenantMerchants()
    }

    fun isProductInWishList(id: Int): Boolean {
        return wishlistManager.isProductOnWishlist(id)
    }

    // Toggles a product without a size; the returned Completable does nothing until it is
    // subscribed.
    fun toggleWishlistProduct(
        itemId: Int,
        merchantId: Int
    ): Completable {
        return wishlistManager.toggleWishlistSizelessProduct(itemId, merchantId)
    }
}
