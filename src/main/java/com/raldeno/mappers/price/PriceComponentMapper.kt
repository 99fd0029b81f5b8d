/*
 * Converts domain price components into design-system DSPriceComponent values. Each PriceType is
 * translated through a fixed lookup table. Clicks reported by the design-system component are
 * translated back to the domain PriceType before they reach the caller's onClick. The list
 * overload applies the same conversion and the same callback to every element.
 */
package com.raldeno.mappers.price

import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.branding.ds.compose.priceview.DSPriceType
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceType

fun PriceComponent.toDS(
    onClick: (PriceType) -> Unit = {},
): DSPriceComponent {
    // The table is rebuilt on every call. PROMOTION_LABEL and SALE_LABEL are the only entries
    // whose design-system names differ from the domain names. A PriceType added without an entry
    // here makes the checkNotNull below throw.
    val dsPriceTypeMap = mapOf(
        PriceType.FINAL_PRICE_STRIKE_THROUGH to DSPriceType.FINAL_PRICE_STRIKE_THROUGH,
        PriceType.FINAL_PRICE_STRIKE_THROUGH_SALE to DSPriceType.FINAL_PRICE_STRIKE_THROUGH_SALE,
        PriceType.FINAL_PRICE to DSPriceType.FINAL_PRICE,
        PriceType.FINAL_PRICE_ON_SALE to DSPriceType.FINAL_PRICE_ON_SALE,
        PriceType.PROMOTION_LABEL to DSPriceType.PROMOTION,
        PriceType.SALE_LABEL to DSPriceType.SALE,
        PriceType.TAX_INFO to DSPriceType.TAX_INFO,
        PriceType.INSTALLMENTS to DSPriceType.INSTALLMENTS,
        PriceType.PDP_FINAL_PRICE to DSPriceType.PDP_FINAL_PRICE,
        PriceType.PDP_FINAL_PRICE_ON_SALE to DSPriceType.PDP_FINAL_PRICE_ON_SALE,
        PriceType.REWARD_CREDIT_FULL to DSPriceType.REWARD_CREDIT_FULL,
        PriceType.REWARD_CREDIT_SIMPLE to DSPriceType.REWARD_CREDIT_SIMPLE,
        PriceType.BEST_PRICE to DSPriceType.BEST_PRICE,
        PriceType.FINAL_PRICE_SIMPLIFICATION_STRIKE_THROUGH to DSPriceType.FINAL_PRICE_SIMPLIFICATION_STRIKE_THROUGH,
        PriceType.FINAL_PRICE_ON_SALE_SIMPLIFICATION_BOLD to DSPriceType.FINAL_PRICE_ON_SALE_SIMPLIFICATION_BOLD,
        PriceType.FINAL_PRICE_SIMPLIFICATION_BOLD to DSPriceType.FINAL_PRICE_SIMPLIFICATION_BOLD,
    )
    // Inverting is lossless because each DSPriceType appears only once as a value, so no two
    // domain types collide on the same key.
    val dsPriceTypeReverseMap = dsPriceTypeMap.entries.associate { (k, v) -> v to k }

    // An unmapped priceType throws IllegalStateException with the "Unknown price type" message. In
    // onClick, a design-system type missing from the reverse map falls back to this component's
    // own priceType.
    return DSPriceComponent(
        badgeDescription = description,
        price = content,
        priceType = checkNotNull(dsPriceTypeMap[priceType]) {
            "Unknown price type: $priceType"
        },
        onClick = { onClick(dsPriceTypeReverseMap[it] ?: priceType) },
    )
}

fun List<PriceComponent>.toDS(onClick: (priceType: PriceType) -> Unit = {}): List<DSPriceComponent> = map { priceComponent ->
    priceComponent.toDS(onClick)
}
