/*
 * Models a feedback response: a question sheet paired with an answer sheet whose answers refer to
 * questions by questionId. Feedback, AnswerSheet, Answer and SelectedOption have generated Moshi
 * adapters. QuestionSheet, Question and Option carry no annotation and give every field a null
 * default.
 */
package com.raldeno.appservice.feedback

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/** A questionnaire sent for a source (an order, a product) with the answers given to it. */
@JsonClass(generateAdapter = true)
data class Feedback(
    val sourceId: String?,
    val questionSheet: QuestionSheet?,
    val answerSheet: AnswerSheet?
) {
    data class QuestionSheet(
        val id: String? = null,
        val questions: List<Question>? = null,
        val type: String? = null
    ) {
        data class Question(
            val id: String? = null,
            val title: String? = null,
            val displayType: String? = null,
            val options: List<Option>? = null,
            val type: Type? = null,
            val key: String? = null
        ) {
            /**
             * Names the kind of question: a single or multiple choice, a score or an open
             * question.
             */
            enum class Type { SINGLE_CHOICE, MULTIPLE_CHOICE, SCORE, OPEN_QUESTION }

            data class Option(
                val id: String? = null,
                val label: String? = null,
                val value: String? = null
            )
        }
    }

    /**
     * answers and selectedOptions are MutableLists, so holders can change them in place; copy() is
     * shallow and shares the same list with the original.
     */
    @JsonClass(generateAdapter = true)
    data class AnswerSheet(
        val submissionDate: DateTime?,
        val answers: MutableList<Answer>?
    )

    @JsonClass(generateAdapter = true)
    data class Answer(
        val questionId: String?,
        val text: String?,
        val selectedOptions: MutableList<SelectedOption>?
    ) {
        /**
         * id is non-null, so the generated adapter fails to parse a selected option that lacks it.
         */
        @JsonClass(generateAdapter = true)
        data class SelectedOption(
            val id: String,
            val text: String?
        )
    }
}
