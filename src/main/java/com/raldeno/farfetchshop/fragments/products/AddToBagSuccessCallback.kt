/*
 * Runs after a successful add-to-bag hides the progress view, handing the added bag item to the
 * fragment.
 */
package com.raldeno.farfetchshop.fragments.products

import com.raldeno.sdk.models.checkout.BagItem
import com.raldeno.toolkit.rx.RxResult

internal class AddToBagSuccessCallback(
        private val consumer: AddProductToBagConsumer,
        private val rxResult: RxResult<BagItem>) : () -> Unit {
    override fun invoke() {
        consumer.fragment.productItemAddedToBag(rxResult.data as BagItem, "BaseProductFragment")
    }
}
