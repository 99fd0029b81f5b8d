/*
 * Collects bag items into a display group keyed by merchant, pre-order state and, for pre-orders,
 * fulfilment date, then derives the group's flag icon and header text. Callers use isSameGroup to
 * decide whether an item belongs here and add it to bagItems. setMerchant must run after the items
 * are added, because it reads their brand ids, quantities and tax data. country, flagId and
 * headerText stay null until setMerchant is called.
 */
package com.raldeno.farfetchshop.features.bag.uimodels

import com.raldeno.branding.R
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.core.utils.DateUtils
import com.raldeno.domainmodels.address.Country
import com.raldeno.domainmodels.anonymous.AnonymousMerchantInfo
import com.raldeno.domainmodels.anonymous.AnonymousMerchantState
import com.raldeno.domainmodels.bag.BagItemUIModel
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.farfetchshop.helpers.BagShippingHelper
import com.raldeno.farfetchshop.utils.isChina

class BagGroupUIModel(
        val merchantId: Int,
        private val isPreorder: Boolean,
        private val fulfillmentDate: String,
        val codeGuardsService: CodeGuardsService
) {
    val bagItems = ArrayList<BagItemUIModel>()
    var country: Country? = null
    var flagId: Int? = null
    var headerText: String? = null

    /**
     * Non-pre-order groups match on merchant and pre-order state alone; pre-order groups also need
     * the DateUtils.diffDates result, converted to Int, to be zero.
     */
    fun isSameGroup(merchantId: Int, isPreorder: Boolean, fulfillmentDate: String): Boolean {
        return this.merchantId == merchantId &&
               this.isPreorder == isPreorder &&
               (!isPreorder ||
                (DateUtils.diffDates(
                        this.fulfillmentDate,
                        fulfillmentDate
                ).toInt() == 0))
    }

    fun setMerchant(merchant: Merchant) {
        // The distinct brand ids of the group's items, used by both the anonymous-merchant check
        // and the header text.
        val brandIdSet = bagItems.mapTo(mutableSetOf()) { it.bagItem.brandId }

        // With anonymous mode on, the info icon replaces the country flag if pre-purchase
        // anonymity is enabled or the merchant's state is anything but DISABLED. Otherwise, and
        // whenever anonymous mode is off, the flag comes from the merchant's country id.
        flagId = if (codeGuardsService.isAnonymousEnabled) {
            val isMerchantNotDisabled = codeGuardsService.isAnonymousBrandMerchantDisabled(
                brandIdSet,
                setOf(AnonymousMerchantInfo(merchantId, merchant.name))
            ) != AnonymousMerchantState.DISABLED
            if (codeGuardsService.isAnonymousPrePurchaseEnabled || isMerchantNotDisabled) {
                R.drawable.ds_icon_info_circle
            } else {
                BagShippingHelper.getFlagForCountryId(merchant.address.country.id)
            }
        } else {
            BagShippingHelper.getFlagForCountryId(merchant.address.country.id)
        }
        country = merchant.address.country
        // The national header applies only when isChina() holds and the merchant is owned by the
        // tenant.
        val showNationalHeader = isChina() && merchant.isOwnedByTenant
        val taxInformation = BagShippingHelper.getTaxesInformation(
                bagItems.map { it.bagItem },
                country?.id
        )
        // Sums quantities rather than rows: two items with quantities 2 and 1 give 3.
        var numberItems = 0
        bagItems.forEach { numberItems = numberItems.plus(it.bagItem.quantity) }
        headerText = BagShippingHelper.constructBagShippingText(
                merchant.address.country.name,
                taxInformation,
                showNationalHeader,
                numberItems,
                AnonymousMerchantInfo(merchantId, merchant.name),
                brandIdSet
        )
    }
}
