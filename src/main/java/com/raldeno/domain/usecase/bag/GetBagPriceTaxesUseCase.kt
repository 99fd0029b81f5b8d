/*
 * Reduces the price tags of every bag item to one tax classification for the whole bag. A priority
 * chain first collapses each item's tags into a single per-item type. That type sets flags shared
 * across the bag, and a second priority chain turns those flags into the result. An empty list
 * yields NONE.
 */
package com.raldeno.domain.usecase.bag

import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.models.FFPriceTaxesType
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.price.PriceTag

@UseCaseComponent
class GetBagPriceTaxesUseCase {

    operator fun invoke(bagItems: List<BagItem>): FFPriceTaxesType {
        // Bag-wide flags are set from each item's chosen per-item type, not from its raw tags.
        var VAT = false
        var DAP = false
        var DDU = false
        var DDP = false
        var FTA = false
        for (bagItem in bagItems) {
            var hasVatPriceTag = false
            var hasDdpPriceTag = false
            var hasDduPriceTag = false
            var hasDapPriceTag = false
            var hasFTAAgrementPriceTag = false
            for (priceTag in bagItem.price.tags) {
                if (priceTag == PriceTag.VALUE_ADDED_TAX) {
                    hasVatPriceTag = true
                }
                if (priceTag === PriceTag.DELIVERED_DUTY_PAID && !hasDdpPriceTag) {
                    hasDdpPriceTag = true
                }
                if (priceTag === PriceTag.DELIVERED_AT_PLACE) {
                    hasDapPriceTag = true
                }
                if (priceTag === PriceTag.DELIVERED_DUTY_UNPAID) {
                    hasDduPriceTag = true
                }
                // An FTA tag clears DDP and stops the scan, so tags after it are ignored. For
                // example, tags [VAT, DDP, FTA] leave VAT and FTA set and DDP cleared. The chain
                // below then picks FTA, so that item's VAT never reaches the bag flags.
                if (priceTag === PriceTag.FREE_TRADE_AGREEMENT) {
                    hasFTAAgrementPriceTag = true
                    hasDdpPriceTag = false
                    break
                }
            }
            var type: FFPriceTaxesType
            // Only one type is chosen per item, and lower-priority tags are lost. For example, an
            // item tagged DAP and DDU counts as DAP only.
            type = if (hasVatPriceTag && hasDdpPriceTag) {
                FFPriceTaxesType.VAT_AND_DDP
            } else if (hasVatPriceTag && hasDduPriceTag) {
                FFPriceTaxesType.VAT_AND_DDU
            } else if (hasDdpPriceTag && hasDduPriceTag) {
                FFPriceTaxesType.DDP_AND_DDU
            } else if (hasDdpPriceTag) {
                FFPriceTaxesType.DDP
            } else if (hasDapPriceTag) {
                FFPriceTaxesType.DAP
            } else if (hasDduPriceTag) {
                FFPriceTaxesType.DDU
            } else if (hasFTAAgrementPriceTag) {
                FFPriceTaxesType.FTA
            } else if (hasVatPriceTag) {
                FFPriceTaxesType.VAT
            } else {
                FFPriceTaxesType.NONE
            }

            // Combined types set each of their flags, so combinations can also arise across items.
            // For example, one VAT item and one DDP item together give VAT and DDP.
            when (type) {
                FFPriceTaxesType.DDU -> DDU = true
                FFPriceTaxesType.DAP -> DAP = true
                FFPriceTaxesType.DDP -> DDP = true
                FFPriceTaxesType.FTA -> FTA = true
                FFPriceTaxesType.VAT -> VAT = true
                FFPriceTaxesType.VAT_AND_DDU -> {
                    VAT = true
                    DDU = true
                }
                FFPriceTaxesType.DDP_AND_DDU -> {
                    DDP = true
                    DDU = true
                }
                FFPriceTaxesType.VAT_AND_DDP -> {
                    VAT = true
                    DDP = true
                }
                FFPriceTaxesType.FTA_AND_VAT_AND_DDP -> {
                    VAT = true
                    DDP = true
                    FTA = true
                }
                else -> {}
            }
        }


        // Combinations are checked before single flags. For example, a VAT item plus an FTA item
        // gives FTA_AND_VAT. DAP joins no combination, so a bag with DAP and VAT items returns
        // DAP.
        return if (VAT && DDP && FTA) {
            FFPriceTaxesType.FTA_AND_VAT_AND_DDP
        } else if (VAT && DDP) {
            FFPriceTaxesType.VAT_AND_DDP
        } else if (VAT && DDU) {
            FFPriceTaxesType.VAT_AND_DDU
        } else if (DDP && DDU) {
            FFPriceTaxesType.DDP_AND_DDU
        } else if (FTA && DDP) {
            FFPriceTaxesType.FTA_AND_DDP
        } else if (FTA && VAT) {
            FFPriceTaxesType.FTA_AND_VAT
        } else if (DDP) {
            FFPriceTaxesType.DDP
        } else if (DAP) {
            FFPriceTaxesType.DAP
        } else if (DDU) {
            FFPriceTaxesType.DDU
        } else if (FTA) {
            FFPriceTaxesType.FTA
        } else if (VAT) {
            FFPriceTaxesType.VAT
        } else {
            FFPriceTaxesType.NONE
        }
    }
}
