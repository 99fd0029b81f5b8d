/*
 * Reads one response to a question sheet, addressed by both ids, and posts a FeedbackCollection.
 * The POST returns no body.
 */
package com.raldeno.appservice.feedback

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FeedbackService {
    @GET("v1/questionSheets/{questionSheetId}/responses/{responseId}")
    suspend fun fetchFeedback(
        @Path("questionSheetId") questionSheetId: String,
        @Path("responseId") responseId: String,
    ): Feedback

    @POST("v1/feedbackCollections")
    suspend fun submitFeedbackCollection(@Body body: FeedbackCollection)
}
