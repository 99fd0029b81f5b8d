package com.raldeno.farfetchshop.features.bag

import com.raldeno.domainmodels.bag.BagItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource

/** Tracks a bag item's size change, at its current quantity, once the bag has been reloaded. */
class UpdateSizeAction(
    private val presenter: BagPresenter,
    private val bagItem: BagItem,
    private val newSizeId: Int,
) : CompletableSource {
    override fun subscribe(observer: CompletableObserver) {
        Completable.fromAction {
            presenter.trackChangeBagItemInformation(bagItem, newSizeId, bagItem.quantity, null)
        }.subscribe(observer)
    }
}
