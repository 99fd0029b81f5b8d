package com.raldeno.farfetchshop.features.bag

import com.raldeno.domainmodels.bag.Bag
import io.reactivex.rxjava3.functions.Consumer

internal class BagUIModelObserver(
    private val presenter: BagPresenter
) : Consumer<Bag> {

    override fun accept(bag: Bag) {
        val disposable = presenter.createBagUseCase
            .invoke(bag, presenter.bagViewModel.products, bag.promotionEvaluationId)
            .map(BagUIModelMapper(presenter, bag))
            .flatMap(BagUIModelMessagesMapper(presenter))
            .subscribe(BagUIModelConsumer(presenter), BagUIModelErrorConsumer(presenter))
        // Registered with the presenter so it can be disposed with it; each bag emitted adds one
        // more.
        presenter.addDisposable(disposable)
    }

}
