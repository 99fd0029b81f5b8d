/*
 * Computes the bag's summary bar from the selected items and a discount, then exposes the counts,
 * price texts and checkout flag the bar shows. create filters the selection, totals it and asks
 * bagRepository whether every available item is selected.
 */
package com.raldeno.bagslice.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.bag.Bag
import com.raldeno.appservice.bag.BagRepository
import com.raldeno.bagslice.R
import com.raldeno.pandakit.utils.toPriceString
import java.util.Locale

/** The summary bar of the bag: totals of the selected [items] after [promotionPrice] off. */
data class SummaryUIModel(
    val items: List<Bag.Item>,
    val isAllSelected: Boolean,
    val shippingPolicy: String?,
    val promotionPrice: Double,
    val grandTotalValue: Double,
    val exchangeEstimation: String?,
    val isTaxIncluded: Boolean,
) {
    /**
     * Counts units, not lines: lines of quantity 1 and 3 give itemCount 4 and detailCount 2.
     */
    val itemCount: Int get() = items.sumOf { it.quantity }
    val detailCount: Int get() = items.size
    val grandTotal: String get() = grandTotalValue.toPriceString()
    val grandTotalInDefaultCurrency: String? get() = exchangeEstimation
    /**
     * A promotion of 0 or less shows no line, while 30 shows as a minus sign before its price
     * text.
     */
    val discountedPrice: String? get() = promotionPrice.takeIf { it > 0 }?.let { "-${it.toPriceString()}" }
    val taxInfo: String get() = if (isTaxIncluded) localizedString(R.string.bag_bag_promo_offer_detail_tax_included) else ""
    val isCheckoutEnabled: Boolean get() = itemCount > 0

    companion object {
        /** [cnyExchangeRate] converts the total to CNY for the estimate line; null gives none. */
        fun create(
            selectedItemIds: List<String>,
            bagItems: List<Bag.Item>,
            bagRepository: BagRepository,
            cnyExchangeRate: Double?,
            shippingPolicy: String?,
            discount: Double,
        ): SummaryUIModel {
            val selected = bagItems.filter { it.id in selectedItemIds }
            // Two units of 100 and one of 50 with discount 30 give 220, and a discount above the
            // sum clamps the total to 0.
            val grandTotal = (selected.sumOf { it.getPriceInclTaxes() * it.quantity } - discount).coerceAtLeast(0.0)
            // Items whose isAvailable is null count as available, and with none available
            // isAllSelected is false.
            val available = bagItems.filter { it.isAvailable != false }
            return SummaryUIModel(
                items = selected,
                isAllSelected = available.isNotEmpty() && available.all { bagRepository.isItemSelected(it.id) },
                shippingPolicy = shippingPolicy,
                promotionPrice = discount,
                grandTotalValue = grandTotal,
                exchangeEstimation = cnyExchangeRate?.let { String.format(Locale.getDefault(), "¥%,.2f", grandTotal * it) },
                isTaxIncluded = selected.isPriceIncludeTax(),
            )
        }
    }
}
