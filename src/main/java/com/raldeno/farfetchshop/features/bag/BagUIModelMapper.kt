package com.raldeno.farfetchshop.features.bag

import com.raldeno.core.tracking_v2.performance.ScreenPhase
import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.bag.BagUI
import com.raldeno.farfetchshop.features.bag.uimodels.BagUIModel
import io.reactivex.rxjava3.functions.Function

internal class BagUIModelMapper(
    private val presenter: BagPresenter,
    private val bag: Bag
) : Function<BagUI, BagUIModel> {

    override fun apply(t: BagUI): BagUIModel {
        // Data-received timing is recorded only while the presenter still flags this as the first
        // screen load.
        if (presenter.isFirstLoadScreen()) {
            //Tracking: load data
            presenter.updateTimePerformanceTracking(ScreenPhase.DATA_RECEIVED)
        }

        // When presenter.tracking is null, bag info is not sent, but the model is still built and
        // returned.
        val model = presenter.createBaseUIModel(t, bag)
        presenter.mapPriceComponent(model)
        //Set Tracking
        presenter.tracking?.setBagInfo(
            bag.id,
            bag.count,
            bag.bagSummary.grandTotal,
            bag.currency.orEmpty(),
            bag.items,
            presenter.getLabels(model.productsById),
            model.promotions
        )
        return model
    }
}
