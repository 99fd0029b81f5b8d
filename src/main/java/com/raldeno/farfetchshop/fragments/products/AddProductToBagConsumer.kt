/*
 * Drives the add-to-bag progress view from the results of an add-to-bag request. A loading result
 * shows the view; success or error records tracking and then hides it with a callback that does
 * the follow-up. The callbacks reach the fragment through the public fragment field.
 */
package com.raldeno.farfetchshop.fragments.products

import com.raldeno.farfetchshop.R
import com.raldeno.sdk.models.checkout.BagItem
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.functions.Consumer
import com.raldeno.farfetchshop.views.ff.FFAddToBagProgressView

internal class AddProductToBagConsumer(val fragment: BaseProductFragment<*>) : Consumer<RxResult<BagItem>> {
    @Throws(Exception::class)
    override fun accept(rxResult: RxResult<BagItem>) {
        if (rxResult.status == RxResult.Status.LOADING) {
            fragment.requireView().findViewById<FFAddToBagProgressView>(R.id.addToBagProgress).show()
        }
        when (rxResult.status) {
            RxResult.Status.SUCCESS -> {
                fragment.mDataSource.trackAddToBag("product_detail", false, null, (rxResult.data as BagItem).merchantId, "BaseProductFragment")
                // hide(true, ...) runs AddToBagSuccessCallback, which hands this same bag item to
                // the fragment.
                fragment.requireView().findViewById<FFAddToBagProgressView>(R.id.addToBagProgress).hide(true, AddToBagSuccessCallback(this, rxResult))
            }
            RxResult.Status.ERROR -> {
                // Error tracking sends the raw error body and a merchant id of 0.
                fragment.mDataSource.trackAddToBag("product_detail", true, rxResult.requestError?.body, 0, null)
                rxResult.requestError?.errorsBody?.run {
                    errors?.run {
                        for (error in this) {
                            // 10012: the product is already in the bag
                            if (error.code == 10012) {
                                fragment.requireView().findViewById<FFAddToBagProgressView>(R.id.addToBagProgress).hide(false, AlreadyInBagCallback(this@AddProductToBagConsumer))
                                // Returning here skips the generic error handling below, so an
                                // already-in-bag code wins over any other errors in the list.
                                return
                            }
                        }
                    }
                }
                // Reached when there is no error body, no errors list, or no already-in-bag code
                // among the errors.
                fragment.requireView().findViewById<FFAddToBagProgressView>(R.id.addToBagProgress).hide(false, AddToBagErrorCallback(this@AddProductToBagConsumer))
            }
            RxResult.Status.LOADING -> Unit
        }
    }
}
