/*
 * Turns a product's price tags into the tax message shown next to its price. The tags are reduced
 * to presence flags, and one combined tax type is chosen by a fixed precedence. That type's
 * message resource id is then resolved to text through ResourceProvider.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.domain.models.FFPriceTaxesType
import com.raldeno.domainmodels.price.PriceTag

class GetProductPriceTaxesUseCase(
    private val resourceProvider: ResourceProvider = DIFactory.let { factory ->
        val instance = factory.factoryStrategy.getInstanceOf(ResourceProvider::class.java) as? ResourceProvider
        factory.checkInstance(instance, ResourceProvider::class.java)
        instance!!
    }
) {
    operator fun invoke(priceTags: List<PriceTag>): String {
        val hasFreeTradeAgreement = priceTags.contains(PriceTag.FREE_TRADE_AGREEMENT)
        val hasValueAddedTax = priceTags.contains(PriceTag.VALUE_ADDED_TAX)
        val hasDeliveredDutyPaid = priceTags.contains(PriceTag.DELIVERED_DUTY_PAID)
        val hasDeliveredAtPlace = priceTags.contains(PriceTag.DELIVERED_AT_PLACE)
        val hasDeliveredDutyUnpaid = priceTags.contains(PriceTag.DELIVERED_DUTY_UNPAID)

        // The first true branch wins. Free trade agreement outranks every other tag: FTA, VAT and
        // DDP together give FTA_AND_DDP. VAT with both DDP and DDU gives VAT_AND_DDP. DAP counts
        // only when DDP is absent, and VAT on its own is checked last, so VAT with DAP gives DAP.
        val priceTaxType = when {
            hasFreeTradeAgreement && hasDeliveredDutyPaid -> FFPriceTaxesType.FTA_AND_DDP
            hasFreeTradeAgreement -> FFPriceTaxesType.FTA
            hasValueAddedTax && hasDeliveredDutyPaid -> FFPriceTaxesType.VAT_AND_DDP
            hasValueAddedTax && hasDeliveredDutyUnpaid -> FFPriceTaxesType.VAT_AND_DDU
            hasDeliveredDutyPaid && hasDeliveredDutyUnpaid -> FFPriceTaxesType.DDP_AND_DDU
            hasDeliveredDutyPaid -> FFPriceTaxesType.DDP
            hasDeliveredAtPlace -> FFPriceTaxesType.DAP
            hasDeliveredDutyUnpaid -> FFPriceTaxesType.DDU
            hasValueAddedTax -> FFPriceTaxesType.VAT
            else -> FFPriceTaxesType.NONE
        }

        // A message id of -1 marks a type without text; the empty string is returned without a
        // resource lookup.
        return if (priceTaxType.productMessageId == -1) {
            ""
        } else {
            resourceProvider.getString(priceTaxType.productMessageId)
        }
    }
}
