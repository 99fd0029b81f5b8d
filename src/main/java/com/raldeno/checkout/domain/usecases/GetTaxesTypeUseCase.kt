/*
 * Reduces a list of price tags to one FFPriceTaxesType. Each recognized tag sets a flag, and a
 * fixed priority chain then maps the flag combination to a type. An empty list gives NONE.
 */
package com.raldeno.checkout.domain.usecases

import com.raldeno.checkout.domain.domainmodels.taxes.FFPriceTaxesType
import com.raldeno.sdk.models.price.ProductPriceDTO.PriceTag

class GetTaxesTypeUseCase {
    operator fun invoke(priceTags: List<PriceTag>): FFPriceTaxesType {
        var vat = false
        var ddp = false
        var dap = false
        var fta = false
        var ddu = false

        for (tag in priceTags) {
            when (tag) {
                PriceTag.VAT -> vat = true
                PriceTag.FTA -> {
                    fta = true
                    // The scan stops at the first FTA tag, so tags after it are ignored. For
                    // example, [VAT, FTA, DDP] leaves ddp false and yields FTA.
                    break
                }
                PriceTag.DDP -> ddp = true
                PriceTag.DAP -> dap = true
                PriceTag.DDU -> ddu = true
                else -> {}
            }
        }
        // an FTA tag cancels any DDP tag
        ddp = ddp && !fta

        // Order matters: combinations are checked before single flags, and FTA ranks below DDP,
        // DAP and DDU. For example, [VAT, DDP] gives VAT_AND_DDP, while [DDP, FTA] gives FTA
        // because the earlier DDP is cancelled.
        return if (vat && ddp) {
            FFPriceTaxesType.VAT_AND_DDP
        } else if (vat && ddu) {
            FFPriceTaxesType.VAT_AND_DDU
        } else if (ddp && ddu) {
            FFPriceTaxesType.DDP_AND_DDU
        } else if (ddp) {
            FFPriceTaxesType.DDP
        } else if (dap) {
            FFPriceTaxesType.DAP
        } else if (ddu) {
            FFPriceTaxesType.DDU
        } else if (fta) {
            FFPriceTaxesType.FTA
        } else if (vat) {
            FFPriceTaxesType.VAT
        } else {
            FFPriceTaxesType.NONE
        }
    }
}
