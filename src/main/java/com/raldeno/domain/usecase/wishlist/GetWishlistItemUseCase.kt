/*
 * Loads one item of the current user's wishlist through GraphQL and fills in the price data the
 * wish list screen shows. invoke takes the wishlist id from the user repository, fetches the item
 * by id and maps the response to a WishlistItem. It then builds price components with one of two
 * price use cases, chosen by a code guard, and derives best-price information from those
 * components. Every collaborator is a DIFactory lookup by default, except the plain price use
 * case, which is built directly for the wish list display context.
 */
package com.raldeno.domain.usecase.wishlist

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.extensions.toIntOrInvalid
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.data.repositories.wishlist.WishlistGraphQLRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.price.GetModalBestPriceUseCase
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.graphql.GetSpecificWishlistItemQuery
import com.raldeno.mappers.price.toDomain
import com.raldeno.mappers.wishlist.toDomain

import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class GetWishlistItemUseCase(
        private val wishlistGraphQLRepository: WishlistGraphQLRepository =
                (DIFactory.factoryStrategy.getInstanceOf(WishlistGraphQLRepository::class.java) as? WishlistGraphQLRepository)
                        .also { DIFactory.checkInstance(it, WishlistGraphQLRepository::class.java) }!!,
        private val userRepository: UserRepository =
                (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
                        .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
        private val getPriceComponentUseCase: GetPriceComponentUseCase = GetPriceComponentUseCase(PriceDisplayContext.WishList),
        private val getPriceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase =
                (DIFactory.factoryStrategy.getInstanceOf(GetPriceSimplificationComponentUseCase::class.java) as? GetPriceSimplificationComponentUseCase)
                        .also { DIFactory.checkInstance(it, GetPriceSimplificationComponentUseCase::class.java) }!!,
        private val codeGuardsService: CodeGuardsService =
                (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
                        .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
        private val getModalBestPriceUseCase: GetModalBestPriceUseCase =
                (DIFactory.factoryStrategy.getInstanceOf(GetModalBestPriceUseCase::class.java) as? GetModalBestPriceUseCase)
                        .also { DIFactory.checkInstance(it, GetModalBestPriceUseCase::class.java) }!!
) {
    // Inside map, the response id is converted with toIntOrInvalid and the mapped result is cast
    // to WishlistItem. A failed cast is thrown inside map, so it reaches the subscriber as an
    // error of the Single rather than escaping invoke.
    operator fun invoke(wishlistItemId: String): Single<WishlistItem> {
        // requireUser is called as soon as invoke runs, not on subscription. If the user has no
        // wishlist id, no request is made and the returned Single fails with "Wishlist not found".
        return userRepository.requireUser().wishlistId?.let { wishlistId ->
            wishlistGraphQLRepository.getWishlistItemById(
                    wishlistId,
                    wishlistItemId
            )
                    .map { graphQLResponse: GetSpecificWishlistItemQuery.Data ->
                        val item = graphQLResponse.toDomain(
                                graphQLResponse.wishListItem?.id.toIntOrInvalid()
                        ) as WishlistItem

                        // The guard is read inside map for each response, not once at
                        // construction, so each fetched item is priced by whatever path the guard
                        // selects at that moment.
                        val priceComponent = if (codeGuardsService.isAutoAppliedPromoEnabled()) {
                            // Price simplification receives the wish list display context on every
                            // call.
                            getPriceSimplificationComponentUseCase(item.price.toDomain(), PriceDisplayContext.WishList)
                        } else {
                            // This use case got its display context when it was created as the
                            // constructor default, so it takes only the price here.
                            getPriceComponentUseCase(item.price.toDomain())
                        }

                        // copy keeps every other field of the mapped item. The best-price
                        // information is computed from the same component list that is stored, so
                        // the two always match.
                        item.copy(
                                priceComponentList = priceComponent,
                                bestPriceInformation = getModalBestPriceUseCase(priceComponent)
                        )
                    }
        } ?: Single.error(Throwable("Wishlist not found"))
    }
}
