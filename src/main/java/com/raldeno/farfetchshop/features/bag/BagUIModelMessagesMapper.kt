package com.raldeno.farfetchshop.features.bag

import com.raldeno.farfetchshop.features.bag.uimodels.BagUIModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class BagUIModelMessagesMapper(
    private val presenter: BagPresenter
) : Function<BagUIModel, Single<BagUIModel>> {

    /**
     * Used in flatMap, so the model moves on only after the presenter's messages Single emits.
     */
    override fun apply(bagUIModel: BagUIModel): Single<BagUIModel> {
        return presenter.getMessagesSingle(bagUIModel)
    }
}
