/*
 * Builds the shipping and taxes text for a group of bag items. getTaxesInformation picks a string
 * resource for the merchant's taxes situation, or -1 when the merchant country is unknown.
 * constructBagShippingText takes that resource and, depending on the anonymous-merchant code
 * guards, returns either the taxes text alone or a pluralised item-count-and-country line that
 * includes it.
 */
package com.raldeno.farfetchshop.helpers

import androidx.annotation.StringRes
import com.raldeno.branding.utils.FlagUtils
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.models.FFPriceTaxesType
import com.raldeno.domain.usecase.bag.GetBagPriceTaxesUseCase
import com.raldeno.domainmodels.anonymous.AnonymousMerchantInfo
import com.raldeno.domainmodels.anonymous.AnonymousMerchantState
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getPlural
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.utils.isRussia

object BagShippingHelper {

    fun getCodeGuardsService(): CodeGuardsService = DIFactory.get()

    fun constructBagShippingText(countryName: String?, @StringRes taxesDutiesLabel: Int, showIsOwnedByTenant: Boolean, itemCount: Int, merchantInfo: AnonymousMerchantInfo, brandsInfo: Set<Int>): String {
        // -1 is the value getTaxesInformation returns for a null merchant country, and it becomes
        // an empty taxes text here.
        val taxesDutiesText = if (taxesDutiesLabel == -1) "" else getString(taxesDutiesLabel)
        val cCountryName = if (showIsOwnedByTenant) "$countryName ${getString(R.string.is_owned_by_tenant)} " else countryName
            // The full plural line is used only when anonymous mode is off, or when it is on
            // without pre-purchase and the brand/merchant check reports DISABLED. Every other path
            // returns only the taxes text.
            return if (getCodeGuardsService().isAnonymousEnabled()) {
                if (!getCodeGuardsService().isAnonymousPrePurchaseEnabled()) {
                    if (getCodeGuardsService().isAnonymousBrandMerchantDisabled(brandsInfo, setOf(merchantInfo)) != AnonymousMerchantState.DISABLED) {
                        taxesDutiesText
                    } else {
                        // cCountryName is null only when countryName is null and the tenant suffix
                        // is off, so orEmpty passes an empty country.
                        R.plurals.bag_shipping_info.getPlural(itemCount, itemCount, cCountryName.orEmpty(), taxesDutiesText)
                    }
                } else {
                    taxesDutiesText
                }
            } else {
                R.plurals.bag_shipping_info.getPlural(itemCount, itemCount, cCountryName.orEmpty(), taxesDutiesText)
            }
    }

    fun getFlagForCountryId(countryId: Int): Int = FlagUtils.getFlagIdForCountryId(countryId)

    fun getTaxesInformation(items: List<BagItem>, merchantCountryId: Int?): Int {
        if (merchantCountryId == null) {
            return -1
        }
        val taxes: FFPriceTaxesType = GetBagPriceTaxesUseCase().invoke(items)
        val isCurrentCountry = DIFactory.get<LocalizationRepository>().isCurrentCountry(merchantCountryId)

        // Branch order matters: Russia wins over everything, and a merchant in the current country
        // gets the no-pay text whatever its taxes type. For example, a current-country merchant
        // with DAP still gets bag_merchant_group_you_do_not_need_to_pay.
        return when {
            isRussia() -> R.string.bag_merchant_group_russia
            isCurrentCountry || listOf(FFPriceTaxesType.VAT, FFPriceTaxesType.FTA_AND_VAT, FFPriceTaxesType.NONE).contains(taxes) -> {
                R.string.bag_merchant_group_you_do_not_need_to_pay
            }

            listOf(
                FFPriceTaxesType.FTA, FFPriceTaxesType.DDP, FFPriceTaxesType.FTA_AND_DDP
            ).contains(taxes) -> {
                R.string.bag_merchant_group_import_duties_included
            }

            // DAP and every unmatched type resolve to the same "may have to pay" text.
            taxes == FFPriceTaxesType.DAP -> R.string.bag_merchant_group_you_may_have_to_pay
            else -> R.string.bag_merchant_group_you_may_have_to_pay
        }
    }
}
