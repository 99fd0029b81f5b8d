/*
 * Builds the home screen's "inYourWishlist" module from the signed-in user's wishlist, on top of
 * the HomeUnitProductsLoader base. loadUnit checks for a user, then turns each LabelWishlistItem
 * from GetInYourWishlistUseCase into an FFHomeUnitProduct carrying its images, label, promo text
 * and price components. The list goes through the base class's checkCtaAndProductQuantity
 * transformer. The result then sets the module's state and children. The module object passed in
 * is changed in place and returned inside each HomeOperation.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domain.usecase.product.LoadUnitProductsUseCase
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.content.FFProductImage
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.product.PriceComponentProductPrice
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.usecases.GetInYourWishlistUseCase
import com.raldeno.farfetchshop.utils.ImageUtils
import com.raldeno.farfetchshop.utils.ProductUtils

import io.reactivex.rxjava3.core.Observable

class InYourWishlistLoader(
    private val priceDisplayContext: PriceDisplayContext,
    private val userRepository: UserRepository
    = DIFactory.run {
        /**
         * Each DI default resolves the type from DIFactory's factoryStrategy with a safe cast; the
         * final !! throws if the lookup or cast gave null.
         */
        val instance = factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        checkInstance(instance, UserRepository::class.java)
        instance!!
    },
    loadUnitProductsUseCase: LoadUnitProductsUseCase = LoadUnitProductsUseCase(priceDisplayContext),
    private val getPriceComponentUseCase: GetPriceComponentUseCase =
        GetPriceComponentUseCase(priceDisplayContext),
    private val getInYourWishlistUseCase: GetInYourWishlistUseCase = GetInYourWishlistUseCase(),
    private val getPriceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase
    = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(GetPriceSimplificationComponentUseCase::class.java)
            as? GetPriceSimplificationComponentUseCase
        checkInstance(instance, GetPriceSimplificationComponentUseCase::class.java)
        instance!!
    },
    private val codeGuardsService: CodeGuardsService
    = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    },
    private val resourceProvider: ResourceProvider
    = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(ResourceProvider::class.java) as? ResourceProvider
        checkInstance(instance, ResourceProvider::class.java)
        instance!!
    },
) : HomeUnitProductsLoader<LoaderModuleUIModel>(
    "inYourWishlist",
    priceDisplayContext, loadUnitProductsUseCase = loadUnitProductsUseCase
) {

    // Emits a HomeOperation with code 1 and state ERROR when there is no user, no products or
    // shouldShow is false; otherwise it emits code 0 with state LOADED.
    override fun loadUnit(module: LoaderModuleUIModel, query: FFSearchQuery?): Observable<HomeOperation<LoaderModuleUIModel>> {
        // Without a user the wishlist use case is never called, and the observable emits once with
        // ERROR.
        if(userRepository.user == null) {
            module.state = HomeModuleState.ERROR
            return Observable.just(HomeOperation(module, 1))
        }

        // After mapping, toSet then toList drops products that FFHomeUnitProduct's equality treats
        // as equal, keeping first-seen order.
        return getInYourWishlistUseCase.invoke()
            .toObservable()
            .map { wishlist ->
                wishlist.map {
                        // Images whose size parses to -1 are dropped, so every FFProductImage has
                        // a parsed size.
                        val imagesResults = ImageUtils.createImagesList(it.wishlistItem.images)
                            .asSequence()
                            .filter { ImageUtils.parseImageSize(it.size) != -1 }
                            .map {
                                FFProductImage(
                                    ImageUtils.parseImageSize(it.size),
                                    it.url
                                )
                            }.toList()

                        FFHomeUnitProduct().apply {
                            // With no matching label this falls back to an empty string rather
                            // than null.
                            label = ProductUtils.getLabelForProduct(it.labels)?.name.orEmpty()
                            images = imagesResults
                            brand = it.wishlistItem.brandName
                            productId = it.wishlistItem.productId
                            merchantId = it.wishlistItem.merchantId
                            description = it.wishlistItem.productName
                            price = it.wishlistItem.price.priceInclTaxes
                            // A best price with a positive promotionPercentage wins and is
                            // formatted as an integer through extra_percentage_off; otherwise the
                            // first promotion's displayName is used, or null when there are no
                            // promotions.
                            promoLabel = it.wishlistItem.price.bestPrice?.takeIf { b -> b.promotionPercentage > 0 }?.let { discount ->
                                resourceProvider.getString(R.string.extra_percentage_off, discount.promotionPercentage.toInt())
                            } ?: it.wishlistItem.price.promotions.firstOrNull()?.displayName

                            // The auto-applied-promo code guard picks which use case builds the
                            // price components; both get the same PriceComponentProductPrice.
                            priceComponentList =
                                if (codeGuardsService.isAutoAppliedPromoEnabled)
                                    getPriceSimplificationComponentUseCase.invoke(
                                        it.toPriceComponentProductPrice(),
                                        priceDisplayContext
                                    )
                                else
                                    getPriceComponentUseCase.invoke(it.toPriceComponentProductPrice())
                        }
                    }
                    .toSet()
                    .toList()
            }
            .compose(checkCtaAndProductQuantity(module))
            .map { result ->
                if(result.products.isEmpty() || !result.shouldShow) {
                    // An empty product list after the CTA and quantity check also hides the module
                    // as an error.
                    module.state = HomeModuleState.ERROR
                    HomeOperation(module, 1)
                } else {
                    // On success the title is cleared and the products become the module's
                    // children.
                    module.title = ""
                    module.children = result.products
                    module.state = HomeModuleState.LOADED
                    HomeOperation(module, 0)
                }
            }
    }

    companion object {
        /**
         * Copies the item's promotions and the wishlist price fields into the input shape the
         * price use cases take.
         */
        private fun LabelWishlistItem.toPriceComponentProductPrice() = PriceComponentProductPrice(
            promotions = promotions,
            priceInclTaxes = wishlistItem.price.priceInclTaxes,
            priceWithoutPromotion = wishlistItem.price.priceWithoutPromotion,
            discountRate = wishlistItem.price.discountRate,
            bestPrice = wishlistItem.price.bestPrice
        )
    }
}
