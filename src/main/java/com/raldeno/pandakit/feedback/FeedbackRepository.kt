package com.raldeno.pandakit.feedback

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.feedback.Feedback
import com.raldeno.appservice.feedback.FeedbackService

/** Loads the feedback questionnaires (order and return NPS) with the answers already given. */
class FeedbackRepository(
    private val service: FeedbackService = ApiClient.retrofit.create(FeedbackService::class.java),
) {
    /** The question sheet [questionSheetId] with the answers of response [responseId]. */
    suspend fun fetchFeedback(questionSheetId: String, responseId: String): Feedback =
        service.fetchFeedback(questionSheetId, responseId)
}
