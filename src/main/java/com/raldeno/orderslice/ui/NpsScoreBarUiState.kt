/*
 * Builds the display state for an NPS score bar from a feedback question, choosing spacing and
 * content descriptions by whether it is shown as the ENTRANCE or the DETAIL variant. The make
 * factory copies the question's title and options, then applies any preselected option before
 * returning the state.
 */
package com.raldeno.orderslice.ui

import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appservice.feedback.Feedback
import com.raldeno.orderslice.OrderContentDescription

/**
 * Describes the UI that should be displayed
 */
data class NpsScoreBarUiState(
    val type: Type,
    val title: String,
    val options: List<Feedback.QuestionSheet.Question.Option>?,
    override val currentQuestion: Feedback.QuestionSheet.Question
) : BaseQuestionUiState(currentQuestion) {

    enum class Type { ENTRANCE, DETAIL }

    /**
     * Spacing in the order list page is different from the card displayed in the popover
     */
    val spacing = if (type == Type.ENTRANCE) {
        spacing_XS_PLUS
    } else {
        spacing_S_PLUS
    }

    /**
     * The triple holds, in order, the tags for the question text, each option and the score;
     * ENTRANCE uses the order-list set and DETAIL the popover set.
     */
    val contentDescriptions = if (type == Type.ENTRANCE) {
        Triple(
            OrderContentDescription.TV_ORDER_NPS_QUESTION,
            OrderContentDescription.TV_ORDER_NPS_OPTION,
            OrderContentDescription.TV_ORDER_NPS_SCORE
        )
    } else {
        Triple(
            OrderContentDescription.TV_POPOVER_NPS_QUESTION,
            OrderContentDescription.TV_POPOVER_NPS_OPTION,
            OrderContentDescription.TV_POPOVER_NPS_SCORE
        )
    }

    companion object {
        fun make(
            question: Feedback.QuestionSheet.Question,
            type: Type,
            selectedQuestionOption: Feedback.QuestionSheet.Question.Option? = null
        ) =
            NpsScoreBarUiState(
                type = type,
                title = question.title.orEmpty(),
                options = question.options,
                currentQuestion = question
            ).apply {
                // Selection runs after construction inside apply, so the returned state already
                // carries the preselected option; a null option leaves nothing selected.
                selectedQuestionOption?.let {
                    selectOption(it)
                }
            }
    }
}
