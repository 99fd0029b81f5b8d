/*
 * Draws a score bar made of a title, a row of option labels and a tappable track of equal-width
 * cells, all built from one NpsScoreBarUiState. Both rows walk the same options list with weight
 * 1f, so label i sits over cell i. Tapping a cell first records the choice in the state through
 * selectQuestion and then reports it to onOptionClick. The state's isCurrentQuestion then marks
 * the chosen cell with a fading overlay and a different text style.
 */
package com.raldeno.orderslice.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appservice.feedback.Feedback
import com.raldeno.orderslice.models.DisplayType
import com.raldeno.pandakit.automation.withIndex
import com.raldeno.pandakit.ui.compose.debounceClickable

@Composable
fun NpsScoreBar(
    modifier: Modifier = Modifier,
    uiState: NpsScoreBarUiState,
    onOptionClick: ((DisplayType, Feedback.QuestionSheet.Question.Option?) -> Unit)? = null
) {
    Column(
        modifier = modifier
            .debounceClickable {
                // A null option here marks a tap on the bar as a whole rather than on one cell,
                // always tagged as DisplayType.NPS_SCORE_BAR.
                onOptionClick?.invoke(DisplayType.NPS_SCORE_BAR, null)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The three descriptions come out in order: title, label row and cell row. The last two
        // are passed through withIndex with the option index, so each label and cell gets its own
        // tag.
        val (titleDesc, optionDesc, itemDesc) = uiState.contentDescriptions

        // Only the ENTRANCE type gets a leading divider and gap to set it off from the content
        // above.
        if (uiState.type == NpsScoreBarUiState.Type.ENTRANCE) {
            HorizontalDivider()
            HorizontalSpacer(spacing_S_PLUS)
        }

        Text(
            modifier = Modifier.setContentDesc(titleDesc.value),
            text = uiState.title,
            style = textStyle.hint,
        )

        HorizontalSpacer(uiState.spacing)

        // score bar
        val options = uiState.options
        // Null or empty options skip both rows, leaving just the title and the gap below it.
        if (!options.isNullOrEmpty()) {
            // labels
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                options.forEachIndexed { index, item ->
                    val txtOfItem = item.label ?: ""
                    // With five options, index 0 is pinned to the start, index 4 to the end and
                    // indexes 1 to 3 centred in their slots. With a single option, index 0 matches
                    // the first branch, so it is start-aligned. Because unbounded is true, a long
                    // label may draw past its slot instead of being clipped to it.
                    val alignment = when (index) {
                        0 -> Alignment.CenterStart
                        options.lastIndex -> Alignment.CenterEnd
                        else -> Alignment.Center
                    }

                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentSize(align = alignment, unbounded = true)
                            .setContentDesc(optionDesc.withIndex(index)),
                        text = txtOfItem,
                        style = textStyle.headline,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            // bar
            Row(
                modifier = Modifier
                    .padding(top = spacing_XXS)
                    .background(color = fill6, shape = RoundedCornerShape(4.dp))
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(spacing_XXS),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                options.forEachIndexed { index, item ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clickNoIndication {
                                // The state is updated before the callback runs, so the listener
                                // sees the new selection when it runs.
                                uiState.selectQuestion(item)

                                onOptionClick?.invoke(
                                    DisplayType.NPS_SCORE_BAR,
                                    item
                                )
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        val isSelected = uiState.isCurrentQuestion(item)
                        // Fades a content-less column in and out over the shared 250 ms spec
                        // whenever this cell's selection changes.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = isSelected,
                            enter = fadeIn(animationSpec = animationSpec),
                            exit = fadeOut(animationSpec = animationSpec)
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                            }
                        }

                        // A missing value shows as empty text, so the cell keeps its place in the
                        // bar.
                        val txtOfItem = item.value ?: ""

                        Text(
                            modifier = Modifier.setContentDesc(itemDesc.withIndex(index)),
                            text = txtOfItem,
                            style = if (isSelected) textStyle.button else textStyle.headline,
                        )
                    }

                }
            }
        }
    }
}

/**
 * Built lazily on first use and then shared by every cell's fade in and fade out.
 */
private val animationSpec: FiniteAnimationSpec<Float> by lazy {
    tween(durationMillis = 250)
}
