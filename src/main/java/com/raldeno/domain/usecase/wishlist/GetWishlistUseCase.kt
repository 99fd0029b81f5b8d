/*
 * Loads the current user's wishlist and fills in price display data for each item. If the user has
 * no wishlistId, the result is an empty list. Otherwise each item's price is mapped to the domain
 * and turned into a price component list. A code guard chooses between the simplification use case
 * and the standard WishList-context one. That list then feeds the modal best price use case.
 * Collaborators come from DIFactory unless passed in.
 */
package com.raldeno.domain.usecase.wishlist

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.data.repositories.wishlist.WishlistGraphQLRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.price.GetModalBestPriceUseCase
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.mappers.price.toDomain
import com.raldeno.mappers.wishlist.toDomain

import io.reactivex.rxjava3.core.Single

/**
 * Each DIFactory default is cast with as? and then forced with !!, so a missing or wrongly typed
 * instance makes construction fail.
 */
@UseCaseComponent
class GetWishlistUseCase(
    private val wishlistRepository: WishlistGraphQLRepository =
        (DIFactory.factoryStrategy.getInstanceOf(WishlistGraphQLRepository::class.java) as? WishlistGraphQLRepository)
            .also { DIFactory.checkInstance(it, WishlistGraphQLRepository::class.java) }!!,
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val priceComponentUseCase: GetPriceComponentUseCase = GetPriceComponentUseCase(
        priceDisplayContext = PriceDisplayContext.WishList
    ),
    private val priceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetPriceSimplificationComponentUseCase::class.java)
            as? GetPriceSimplificationComponentUseCase)
            .also { DIFactory.checkInstance(it, GetPriceSimplificationComponentUseCase::class.java) }!!,
    private val modalBestPriceUseCase: GetModalBestPriceUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetModalBestPriceUseCase::class.java) as? GetModalBestPriceUseCase)
            .also { DIFactory.checkInstance(it, GetModalBestPriceUseCase::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) {

    operator fun invoke(): Single<List<WishlistItem>> {
        // Returning early here skips the repository call entirely when no wishlistId is set.
        val wishlistId = userRepository.requireUser().wishlistId
            ?: return Single.just(emptyList())

        // A null wishList or null items list both end up as an empty list rather than an error.
        return wishlistRepository.loadWishlist(wishlistId).map { response ->
            response.wishList?.toDomain()?.items?.map {
                val priceComponentList = when {
                    // The guard is read again for every item, so each item follows whichever
                    // branch is active when it is mapped.
                    codeGuardsService.isAutoAppliedPromoEnabled() ->
                        priceSimplificationComponentUseCase(
                            priceComponentProductPrice = it.price.toDomain(),
                            priceDisplayContext = PriceDisplayContext.WishList
                        )
                    else -> priceComponentUseCase(it.price.toDomain())
                }

                // The best price is computed from the same list stored on the item, so both fields
                // always come from one branch.
                it.copy(
                    priceComponentList = priceComponentList,
                    bestPriceInformation = modalBestPriceUseCase(priceComponentList)
                )
            } ?: emptyList()
        }
    }
}
