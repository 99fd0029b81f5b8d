/*
 * RxJava Consumer that passes each emitted BagUnavailableUIModel unchanged to the held
 * BagUnavailableFragment through onReceiveBagData, with no filtering.
 */
package com.raldeno.farfetchshop.features.bag

import com.raldeno.farfetchshop.features.bag.uimodels.BagUnavailableUIModel

import io.reactivex.rxjava3.functions.Consumer

class BagUpdateConsumer(private val fragment: BagUnavailableFragment) :
    Consumer<BagUnavailableUIModel> {
    override fun accept(bagViewModel: BagUnavailableUIModel) {
        fragment.onReceiveBagData(bagViewModel)
    }
}
