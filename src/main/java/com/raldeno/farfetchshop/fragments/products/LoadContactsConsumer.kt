/*
 * Delivers loaded contact-us info to the product fragment and ignores loading results.
 */
package com.raldeno.farfetchshop.fragments.products

import com.raldeno.business.models.contacts.FFContactUsInfo
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.functions.Consumer

internal class LoadContactsConsumer(private val fragment: BaseProductFragment<*>) : Consumer<RxResult<FFContactUsInfo>> {
    @Throws(Exception::class)
    override fun accept(rxResult: RxResult<FFContactUsInfo>) {
        when (rxResult.status) {
            RxResult.Status.SUCCESS -> if (rxResult.data != null) {
                fragment.setContactUsInfo(rxResult.data as FFContactUsInfo)
            } else {
                // A success without data is reported as an error with no request error.
                fragment.mDataSource.onError(null)
            }
            // Request failures pass their error on to the data source.
            RxResult.Status.ERROR -> fragment.mDataSource.onError(rxResult.requestError)
            RxResult.Status.LOADING -> Unit
        }
    }
}
