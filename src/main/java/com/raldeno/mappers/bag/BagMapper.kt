package com.raldeno.mappers.bag

import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.bag.BagItemSummary
import com.raldeno.domainmodels.bag.BagSummary
import com.raldeno.domainmodels.bag.FulfillmentInfo
import com.raldeno.domainmodels.bag.ItemPromotionDetail
import com.raldeno.domainmodels.bag.ShippingOption
import com.raldeno.domainmodels.price.Price
import com.raldeno.mappers.image.toDomain
import com.raldeno.mappers.price.toDomain
import com.raldeno.mappers.promotion.toDomain
import com.raldeno.mappers.variants.toDomainList
import com.raldeno.sdk.models.checkout.BagDTO
import com.raldeno.sdk.models.checkout.BagItemDTO
import com.raldeno.sdk.models.price.PriceDTO
import com.raldeno.sdk.models.shipping.ShippingOptionDTO

/**
 * Maps the whole bag with one domain entry per DTO item and per shipping option, in the same
 * order. Promo codes drop null entries, and a null promo code list becomes an empty mutable list.
 */
fun BagDTO.toDomain(): Bag {
    return Bag(
        id = id,
        userId = userId,
        count = count,
        items = items.map { itemDTO -> itemDTO.toDomain() },
        countryId = countryId,
        locale = locale,
        currency = currency,
        bagSummary = bagSummary?.run {
            // Inside run, the bare names refer to the summary DTO's fields, not the bag's; for
            // example, currency here is the summary's currency. When the summary is null, the
            // default BagSummary() is used instead.
            BagSummary(
                currency = currency,
                subTotalAmount = subTotalAmount,
                subTotalOriginalAmount = subTotalOriginalAmount,
                totalDiscount = totalDiscount,
                totalShippingFee = totalShippingFee,
                totalTaxes = totalTaxes,
                dateCreated = dateCreated,
                dateUpdated = dateUpdated,
                grandTotal = grandTotal,
                subTotalAmountExclTaxes = subTotalAmountExclTaxes,
                totalProductPromotionDiscount = totalProductPromotionDiscount,
                totalCreditReward = totalCreditReward
            )
        } ?: BagSummary(),
        estimatedShipping = estimatedShipping.map { shippingItem ->
            ShippingOption(
                merchants = shippingItem.merchants,
                currency = shippingItem.currency,
                price = shippingItem.price,
                discount = shippingItem.discount,
                shippingCostType = when (shippingItem.shippingCostType) {
                    // The when is used as an expression, so it must cover every DTO constant.
                    // Adding a constant to ShippingOptionDTO.ShippingCostType stops this from
                    // compiling until a matching branch is added here. Each constant maps to the
                    // domain constant of the same name.
                    ShippingOptionDTO.ShippingCostType.PER_STORE_FLAT_RATE -> ShippingOption.ShippingCostType.PER_STORE_FLAT_RATE
                    ShippingOptionDTO.ShippingCostType.PER_STORE -> ShippingOption.ShippingCostType.PER_STORE
                    ShippingOptionDTO.ShippingCostType.FLAT_RATE_NATIONAL -> ShippingOption.ShippingCostType.FLAT_RATE_NATIONAL
                    ShippingOptionDTO.ShippingCostType.FLAT_RATE_INTERNATIONAL -> ShippingOption.ShippingCostType.FLAT_RATE_INTERNATIONAL
                    ShippingOptionDTO.ShippingCostType.FLAT_RATE_PER_STORE -> ShippingOption.ShippingCostType.FLAT_RATE_PER_STORE
                    ShippingOptionDTO.ShippingCostType.FLAT_RATE_ORDER -> ShippingOption.ShippingCostType.FLAT_RATE_ORDER
                },
                shippingWithoutCapped = shippingItem.shippingWithoutCapped,
                baseFlatRate = shippingItem.baseFlatRate
            )
        },
        hadUnavailableItems = hadUnavailableItems,
        promotionEvaluationId = promotionEvaluationId,
        promoCode = promoCodes?.filterNotNull()?.toMutableList() ?: mutableListOf()
    )
}

/**
 * Maps one bag line. A missing variant id becomes an empty string, a missing price becomes
 * Price(), and missing promotion details or a missing item summary become their default objects.
 */
fun BagItemDTO.toDomain(): BagItem {
    return BagItem(
        id = id,
        variantId = variantId ?: "",
        productId = productId,
        productName = productName,
        productDescription = productDescription,
        merchantId = merchantId,
        merchantName = merchantName,
        brandId = brandId,
        brandName = brandName,
        quantity = quantity,
        isAvailable = isAvailable,
        dateCreated = dateCreated,
        images = images.toDomain(),
        price = price?.toDomain() ?: Price(),
        attributes = attributes.toDomainList(),
        customAttribute = customAttributes,
        promotionDetail = promotionDetail?.run {
            // The domain promotionPercentage is filled from the DTO's totalDiscountPercentage,
            // while the other fields keep their names.
            ItemPromotionDetail(
                totalDiscountValue = totalDiscountValue,
                isProductOffer = isProductOffer,
                totalDiscountValuePerUnit = totalDiscountValuePerUnit,
                promotionEvaluationItemId = promotionEvaluationItemId,
                promotionPercentage = totalDiscountPercentage
            )
        } ?: ItemPromotionDetail(),
        fulfillmentInfo = fulfillmentInfo.run {
            // Unlike the neighbouring blocks, fulfillment info is read without a safe call and has
            // no default fallback.
            FulfillmentInfo(
                isPreOrder = isPreOrder,
                fulfillmentDate = fulfillmentDate
            )
        },
        itemSummary = itemSummary?.run {
            // Only the three amounts are copied, and a null summary yields BagItemSummary().
            BagItemSummary(
                subTotalOriginalAmount = subTotalOriginalAmount,
                subTotalAmount = subTotalAmount,
                grandTotal = grandTotal
            )
        } ?: BagItemSummary()
    )
}

/**
 * Converts a price. A null promotions list or a null tags list becomes an empty list, and each tag
 * is converted in order.
 */
fun PriceDTO.toDomain(): Price {
    return Price(
        priceInclTaxes = priceInclTaxes,
        priceWithoutPromotion = priceWithoutPromotion,
        discountExclTaxes = discountExclTaxes,
        discountInclTaxes = discountInclTaxes,
        discountRate = discountRate,
        promotions = promotions?.toDomain() ?: listOf(),
        creditReward = creditReward,
        tags = tags?.map { item -> item.toDomain() } ?: listOf()
    )
}
