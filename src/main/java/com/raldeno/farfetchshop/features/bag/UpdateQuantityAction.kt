package com.raldeno.farfetchshop.features.bag

import com.raldeno.domainmodels.bag.BagItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource

/** Tracks a bag item's quantity change once the bag has been updated and reloaded. */
class UpdateQuantityAction(
    private val presenter: BagPresenter,
    private val bagItem: BagItem,
    private val sizeId: Int,
    private val newQuantity: Int,
) : CompletableSource {
    override fun subscribe(observer: CompletableObserver) {
        Completable.fromAction {
            presenter.trackChangeBagItemInformation(bagItem, sizeId, newQuantity, null)
        }.subscribe(observer)
    }
}
