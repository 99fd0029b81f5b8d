package com.raldeno.orderslice.viewmodels

import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appservice.order.Order

/**
 * Coroutine-based helper that loads the Return NPS feedback form for the supplied
 * [OrderDetailViewModel].
 */
internal class ClickReturnNpsCoroutine(
    private val feedbackSummary: Order.FeedbackSummary,
    private val viewModel: OrderDetailViewModel,
    private val source: String,
) {

    /**
     * Performs the feedback fetch. Does nothing when [feedbackSummary] lacks either
     * the source id or the question sheet id.
     */
    suspend operator fun invoke() {
        val sourceId = feedbackSummary.sourceId
        // Either id missing returns before Loading is posted, so observers see no change.
        val questionSheetId = feedbackSummary.questionSheetId ?: return
        if (sourceId == null) return

        viewModel.returnNpsResult.postValue(Event(Result.Loading()))

        // A failure here propagates, so Success is never posted after Loading.
        val feedback = viewModel.feedbackRepository.fetchFeedback(sourceId, questionSheetId)
        viewModel.returnNpsResult.postValue(
            Event(Result.Success(feedback to source)),
        )
    }
}
