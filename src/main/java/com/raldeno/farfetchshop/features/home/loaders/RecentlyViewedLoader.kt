/*
 * Fills the home "recently viewed" module. If there is no user, the module is marked ERROR with
 * code 1. Otherwise up to 100 recently viewed items are fetched from page 1 and each is turned
 * into an FFHomeUnitProduct. The products then go through checkCtaAndProductQuantity, and the
 * module is filled in place and marked LOADED. The module is returned inside a HomeOperation whose
 * code is 0 when loaded, 1 when there is no user or nothing can be shown, and 2 when the stream
 * fails.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.product.LoadUnitProductsUseCase
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.content.FFProductImage
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.usecases.GetRecentlyViewedUseCase
import com.raldeno.farfetchshop.usecases.models.RecentlyViewedUseCaseData
import com.raldeno.farfetchshop.utils.ImageUtils
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.mappers.image.toDomain
import com.raldeno.mappers.label.toDomain
import io.reactivex.rxjava3.core.Observable

/**
 * The default userRepository is resolved through DIFactory. If the lookup yields null or another
 * type, the safe cast gives null and the trailing !! throws while the loader is being constructed.
 */
class RecentlyViewedLoader(
    priceDisplayContext: PriceDisplayContext,
    private val userRepository: UserRepository = (DIFactory.factoryStrategy.getInstanceOf(
        UserRepository::class.java
    ) as? UserRepository).also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val recentlyViewedUseCase: GetRecentlyViewedUseCase = GetRecentlyViewedUseCase(),
    loadUnitProductsUseCase: LoadUnitProductsUseCase = LoadUnitProductsUseCase(priceDisplayContext),
) : HomeUnitProductsLoader<LoaderModuleUIModel>(
    "recentlyViewed",
    priceDisplayContext,
    loadUnitProductsUseCase
) {

    // Maps each recently viewed item to one home unit product, copying the summary's brand,
    // merchant, description and both prices.
    private fun mapToFFUnitProduct(recentlyViewedItemSet: Set<RecentlyViewedItem>): Set<FFHomeUnitProduct> {

        return recentlyViewedItemSet.map { recentlyViewedItem ->
            val rvImagesMap = recentlyViewedItem.productSummary.images.toDomain()
            // A null result from organizeImagesList becomes an empty list, so the product simply
            // has no images.
            val rvImagesList = ImageUtils.organizeImagesList(rvImagesMap) ?: emptyList()

            val rvImages = rvImagesList.filter {
                // Images whose size parses to -1 are dropped. For the rest, the size is parsed
                // again to build the FFProductImage.
                ImageUtils.parseImageSize(it.size) != -1
            }.map { image ->
                FFProductImage(ImageUtils.parseImageSize(image.size), image.url)
            }

            // A product id string that is not numeric makes toInt throw. The throw happens inside
            // the stream's map, so it reaches onErrorReturn and gives code 2.
            val recentlyViewedProductId = recentlyViewedItem.recentlyViewed.productId.toInt()
            val merchantId = recentlyViewedItem.productSummary.merchantId
            val priceValue = recentlyViewedItem.productSummary.price
            val priceWithoutDiscountValue = recentlyViewedItem.productSummary.priceWithoutDiscount
            val rvLabel = ProductUtils.getLabelForProduct(recentlyViewedItem.productSummary.labels.toDomain())

            return@map FFHomeUnitProduct().apply {

                // A missing label or brand is stored as an empty string rather than null.
                label = rvLabel?.name ?: ""
                images = rvImages
                brand = recentlyViewedItem.productSummary.brand?.name ?: ""
                productId = recentlyViewedProductId
                this.merchantId = merchantId
                description = recentlyViewedItem.productSummary.shortDescription
                price = priceValue
                priceWithoutDiscount = priceWithoutDiscountValue
            }
        }.toSet()
    }

    override fun loadUnit(
        module: LoaderModuleUIModel,
        query: FFSearchQuery?
    ): Observable<HomeOperation<LoaderModuleUIModel>> {

        // With no user, the use case is never called.
        if (userRepository.user == null) {
            module.state = HomeModuleState.ERROR
            return Observable.just(HomeOperation(module, 1))
        }

        return recentlyViewedUseCase.execute(
            RecentlyViewedUseCaseData(
                initialPageIndex = 1,
                defaultPageSize = 100
            )
        )
            .toObservable()
            .map {
                mapToFFUnitProduct(it).toList()
            }
            .compose(checkCtaAndProductQuantity(module))
            .map { validation ->
                val products = validation.products
                // An empty product list or a validation with shouldShow false both hide the module
                // with code 1.
                if (products.isEmpty() || !validation.shouldShow) {
                    module.state = HomeModuleState.ERROR
                    HomeOperation(module, 1)
                } else {
                    // The title is cleared before the validated products are shown.
                    module.title = ""
                    module.children = products
                    module.state = HomeModuleState.LOADED
                    HomeOperation(module, 0)
                }
            }
            .onErrorReturn {
                // Any upstream failure, such as a use case error or a bad product id, ends as
                // ERROR with code 2 instead of an error signal.
                module.state = HomeModuleState.ERROR
                HomeOperation(module, 2)
            }
    }
}
