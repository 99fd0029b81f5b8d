package com.raldeno.orderslice.ui

import com.raldeno.appservice.feedback.Feedback
import com.raldeno.orderslice.models.OrderNpsParameter

/** The questions of an NPS sheet as shown in the popover, in the sheet's order. */
data class OrderNpsViewUiState(val questions: List<BaseQuestionUiState>) {

    /** The answer sheet of the current picks and texts; unanswered questions are left out. */
    fun toAnswers(): List<Feedback.Answer> = questions.mapNotNull { state ->
        val text = (state as? NpsTextAreaUiState)?.text?.value?.takeIf { it.isNotBlank() }
        val selected = state.selectedOptions.mapNotNull { option ->
            option.id?.let { Feedback.Answer.SelectedOption(it, option.value) }
        }
        if (text == null && selected.isEmpty()) null
        else Feedback.Answer(state.question.id, text, selected.toMutableList())
    }

    companion object {
        /** Scores become a score bar, choices a button group and open questions a text area; the entrance's pick is kept. */
        fun from(parameter: OrderNpsParameter) = OrderNpsViewUiState(
            parameter.feedback.questionSheet?.questions.orEmpty().map { question ->
                when (question.type) {
                    Feedback.QuestionSheet.Question.Type.SINGLE_CHOICE,
                    Feedback.QuestionSheet.Question.Type.MULTIPLE_CHOICE -> NpsButtonSelectGroupUiState.fromQuestion(question)
                    Feedback.QuestionSheet.Question.Type.OPEN_QUESTION -> NpsTextAreaUiState(question)
                    else -> NpsScoreBarUiState.make(
                        question,
                        NpsScoreBarUiState.Type.DETAIL,
                        parameter.selectedQuestionOption?.takeIf { it in question.options.orEmpty() }
                    )
                }
            }
        )
    }
}
