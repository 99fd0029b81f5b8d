package com.raldeno.farfetchshop.features.bag

import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import io.reactivex.rxjava3.functions.Function

internal class ContextualMessagesMapper(
    private val presenter: BagPresenter
) : Function<ContextualMessageResult, ContextualMessageResult> {

    override fun apply(t: ContextualMessageResult): ContextualMessageResult {
        // The value returned by trackLoadMessagingComponent is what goes downstream.
        return presenter.trackLoadMessagingComponent(t)
    }
}
