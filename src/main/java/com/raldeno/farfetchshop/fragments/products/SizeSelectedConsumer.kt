package com.raldeno.farfetchshop.fragments.products

import androidx.core.util.Pair
import com.raldeno.sdk.models.merchants.Merchant
import com.raldeno.sdk.models.merchants.MerchantLocation
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.functions.Consumer

/**
 * Handles the merchant data loaded after a size is selected.
 */
internal class SizeSelectedConsumer(private val fragment: BaseProductFragment<*>) : Consumer<RxResult<Pair<Merchant, List<MerchantLocation>>>> {
    @Throws(Exception::class)
    override fun accept(rxResult: RxResult<Pair<Merchant, List<MerchantLocation>>>) {
        // Non-success or data-less results leave every view untouched.
        if (rxResult.status == RxResult.Status.SUCCESS && rxResult.data != null) {
            val pair = rxResult.data as Pair<Merchant, List<MerchantLocation>>
            //List of both In Stock and Pre-Order (first is In Stock item. Second is for Pre-Order)
            val merchantLocationsList = pair.second!!
            var inStockMerchant: MerchantLocation? = null
            var preOrderMerchant: MerchantLocation? = null
            // Position decides the role: index 0 is in stock, index 1 is pre-order; one entry
            // gives no pre-order merchant, an empty list neither.
            if (merchantLocationsList.size > 0) inStockMerchant = merchantLocationsList[0]
            if (merchantLocationsList.size > 1) preOrderMerchant = merchantLocationsList[1]
            fragment.addDeliveryInfoViews(inStockMerchant, preOrderMerchant)
            // Labels show only when an in-stock location exists.
            fragment.showProductLabels(inStockMerchant != null)
            fragment.showMerchantInfo(pair.first)
        }
    }
}
