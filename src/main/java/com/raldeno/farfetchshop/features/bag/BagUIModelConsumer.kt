package com.raldeno.farfetchshop.features.bag

import com.raldeno.farfetchshop.features.bag.uimodels.BagUIModel
import io.reactivex.rxjava3.functions.Consumer

internal class BagUIModelConsumer(
    private val presenter: BagPresenter
) : Consumer<BagUIModel> {

    /**
     * Success end of the bag pipeline built in BagUIModelObserver.
     */
    override fun accept(bagUIModel: BagUIModel) {
        presenter.emitBagModel(bagUIModel)
    }
}
