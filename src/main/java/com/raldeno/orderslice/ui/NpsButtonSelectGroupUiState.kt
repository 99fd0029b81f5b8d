/*
 * Holds the state for a button-group question. fromQuestion turns a null title into an empty
 * string and splits options into rows of three, leaving them null if absent.
 */
package com.raldeno.orderslice.ui

import com.raldeno.appservice.feedback.Feedback

data class NpsButtonSelectGroupUiState(
    override val currentQuestion: Feedback.QuestionSheet.Question,
    val title: String,
    val options: List<List<Feedback.QuestionSheet.Question.Option?>>?,
) : BaseQuestionUiState(currentQuestion) {

    companion object {
        fun fromQuestion(question: Feedback.QuestionSheet.Question) = NpsButtonSelectGroupUiState(
            question,
            question.title ?: "",
            question.options?.chunked(3),
        )
    }
}
