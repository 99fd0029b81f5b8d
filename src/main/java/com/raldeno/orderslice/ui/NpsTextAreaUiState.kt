/*
 * Holds an open question's typed text and focus as Compose state, and derives its hint and
 * character counter from them.
 */
package com.raldeno.orderslice.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textRed
import com.raldeno.appservice.feedback.Feedback

/** The open question of an NPS sheet: the typed [text] and its counter against [maxLength]. */
class NpsTextAreaUiState(
    override val currentQuestion: Feedback.QuestionSheet.Question,
    val maxLength: Int = MAX_LENGTH,
) : BaseQuestionUiState(currentQuestion) {

    val text = mutableStateOf<String?>(null)

    /**
     * Hands out the text state itself as the answer, replacing the base class's picked option
     * value.
     */
    override val answer: State<String?> get() = text
    val isFocused = mutableStateOf(false)

    val hint: String get() = currentQuestion.title.orEmpty()

    private val length: Int get() = text.value?.length ?: 0

    val textCount: String get() = "$length/$maxLength"

    /**
     * Turns red only once the text exceeds the limit; for example, 501/500 is red and 500/500 is
     * not.
     */
    val textCountColor: Color get() = if (length > maxLength) textRed else text2

    companion object {
        const val MAX_LENGTH = 500
    }
}
