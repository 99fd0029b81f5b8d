package com.raldeno.farfetchshop.features.bag

import com.raldeno.common.logging.AppLogger
import io.reactivex.rxjava3.functions.Consumer

internal class BagUIModelErrorConsumer(
    private val presenter: BagPresenter
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        // The error reaches bagSubject first, then is logged under the presenter's class.
        presenter.bagSubject.onError(t)
        AppLogger.tag(presenter.javaClass).e(t)
    }
}
