package com.raldeno.checkout.domain.usecases

import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.domain.domainmodels.taxes.FFPriceTaxesType

/**
 * This class is used to get the string resource id for the taxes. It returns the string resource id for the given taxes type and country id.
 */
class GetTaxesStringUseCase(
    val localizationData: LocalizationData = LocalizationData.getInstance()
) {

    /**
     * Order matters: Russia overrides everything, then a shipment from the current country, then
     * the taxes type.
     */
    operator fun invoke(taxesType: FFPriceTaxesType, countryId: Int): Int {
        // if currentCountry is Russia return string resource for russia
        if (localizationData.isRussia()) {
            return R.string.ffcheckout_bag_merchant_group_russia
        }

        // if current country is same as the country of the shipment the user should not pay
        if (localizationData.isCurrentCountry(countryId)) {
            return R.string.ffcheckout_bag_merchant_group_you_do_not_need_to_pay
        }

        // DDU, VAT_AND_DDU and DDP_AND_DDU fall to the else branch and get 0, which is not a valid
        // resource id.
        return when (taxesType) {
            FFPriceTaxesType.VAT,
            FFPriceTaxesType.NONE -> R.string.ffcheckout_bag_merchant_group_you_do_not_need_to_pay
            FFPriceTaxesType.FTA,
            FFPriceTaxesType.FTA_AND_DDP,
            FFPriceTaxesType.DDP -> R.string.ffcheckout_bag_merchant_group_import_duties_included
            FFPriceTaxesType.DAP -> R.string.ffcheckout_bag_merchant_group_you_may_have_to_pay
            FFPriceTaxesType.FTA_AND_VAT -> R.string.ffcheckout_taxes_info_vat_and_ddp
            FFPriceTaxesType.FTA_AND_VAT_AND_DDP -> R.string.ffcheckout_taxes_info_vat_and_ddp
            FFPriceTaxesType.VAT_AND_DDP -> R.string.ffcheckout_taxes_info_vat_and_ddp
            else -> 0
        }
    }
}
