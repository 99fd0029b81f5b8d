/*
 * Turns a wishlist GraphQL result into UI items. Each item carries price components computed by a
 * price use case, which defaults to the wishlist display context.
 */
package com.raldeno.farfetchshop.features.wishlist

import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.product.PriceComponentProductPrice
import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistItemUIModel
import com.raldeno.graphql.WishlistQuery
import com.raldeno.mappers.promotion.toDomain
import com.raldeno.mappers.wishlist.toDto

class WishlistGraphQLAdapter(
    val root: WishlistQuery.WishList,
    val getPriceComponentUseCase: GetPriceComponentUseCase = GetPriceComponentUseCase(PriceDisplayContext.WishList)
) {

    fun convertToFFWishlistItem(): List<WishlistItemUIModel> =
        root.toDto().items.map { item ->
            val model = WishlistItemUIModel.fromWishlistItemDTO(item, item.product)
            // The item's promotions, price including taxes, credit reward, price without promotion
            // and discount rate are gathered first. The use case's result is then stored on the
            // mutable model, and the output keeps the order of the DTO items.
            val priceComponentProductPrice = PriceComponentProductPrice(
                item.price.promotions?.toDomain(),
                item.price.priceInclTaxes,
                creditReward = item.price.creditReward,
                priceWithoutPromotion = item.price.priceWithoutPromotion,
                discountRate = item.price.discountRate,
            )
            model.priceComponentList = getPriceComponentUseCase(priceComponentProductPrice)
            model
        }
}
