/*
 * Retrofit declaration of one suspend POST that sends an answer sheet as the request body.
 */
package com.raldeno.orderslice.repos

import com.raldeno.appservice.feedback.Feedback
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** Sends the answers of a feedback question sheet. */
interface OrderNpsService {
    /**
     * Both ids are filled into the path, and the call returns no body to the caller.
     */
    @POST("v1/questionSheets/{questionSheetId}/responses/{responseId}")
    suspend fun submitAnswers(
        @Path("questionSheetId") questionSheetId: String,
        @Path("responseId") responseId: String,
        @Body answerSheet: Feedback.AnswerSheet,
    )
}
