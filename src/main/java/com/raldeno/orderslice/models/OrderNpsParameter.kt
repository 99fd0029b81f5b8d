/*
 * Navigation parameter for an order feedback screen, serializable to JSON, naming the order and
 * optionally one product.
 */
package com.raldeno.orderslice.models

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.feedback.Feedback
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderNpsParameter(
    val feedback: Feedback,
    val selectedQuestionOption: Feedback.QuestionSheet.Question.Option? = null,
    val orderId: String,
    val productId: String?,
) : Parameterized
