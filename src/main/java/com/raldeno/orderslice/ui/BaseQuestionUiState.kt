package com.raldeno.orderslice.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.raldeno.appservice.feedback.Feedback

/** A feedback question on screen and the option picked for it; a new pick recomposes the view. */
abstract class BaseQuestionUiState(open val currentQuestion: Feedback.QuestionSheet.Question) {

    private var selectedOption by mutableStateOf<Feedback.QuestionSheet.Question.Option?>(null)

    val question: Feedback.QuestionSheet.Question get() = currentQuestion

    /** The options picked for the question. */
    val selectedOptions: List<Feedback.QuestionSheet.Question.Option> get() = listOfNotNull(selectedOption)

    /** The answer as sent: the picked option's value, or the typed text of an open question. */
    open val answer: State<String?> by lazy { derivedStateOf { selectedOption?.value } }

    fun selectOption(option: Feedback.QuestionSheet.Question.Option?) {
        selectedOption = option
    }

    fun selectQuestion(option: Feedback.QuestionSheet.Question.Option?) = selectOption(option)

    fun onOptionSelected(option: Feedback.QuestionSheet.Question.Option?) = selectOption(option)

    fun isSelected(option: Feedback.QuestionSheet.Question.Option?): Boolean = option != null && option == selectedOption

    fun isCurrentQuestion(option: Feedback.QuestionSheet.Question.Option?): Boolean = isSelected(option)
}

/** The options picked for the question, as the tracking reads them. */
val BaseQuestionUiState.options: List<Feedback.QuestionSheet.Question.Option> get() = selectedOptions
