/*
 * Draws a tappable task banner: a rounded, gradient-filled card holding a decorative planet image
 * and a row with an optional cover image, a one-line description and a call-to-action text. When
 * the state carries guide text, the outer box grows by spacing_XXS and a BubbleTagView is drawn
 * over the card. Taps on the banner and on the call-to-action text go to separate callbacks, and
 * each callback receives the same TaskUiState.
 */
package com.raldeno.bagslice.views

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_L
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.bagslice.R
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.taskbanner.TaskUiState
import com.raldeno.pandakit.ui.compose.BubbleTagView

/**
 * Stateless composable: it keeps no state of its own, and what it shows changes only when a new
 * TaskUiState is passed in.
 */
@Composable
fun TaskBannerView(
    taskUiState: TaskUiState,
    onClickBanner: (taskUiState: TaskUiState) -> Unit,
    onClickCta: (taskUiState: TaskUiState) -> Unit
) {
    // A non-null guideText drives three things below: the taller outer box, the extra top padding
    // in the row, and the bubble drawn last.
    val bubbleUiState = taskUiState.guideText
    // Outer box with no content alignment, so children default to the top start. With guide text
    // its height is spacing_L + spacing_XXS, otherwise spacing_L.
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = spacing_S, vertical = spacing_XXS)
            .height(
                height = if (bubbleUiState != null) {
                    // The extra spacing_XXS leaves room above the card for the bubble, because the
                    // card keeps height spacing_L and sits at the bottom.
                    spacing_L.plus(spacing_XXS)
                } else spacing_L
            ).clickNoIndication { onClickBanner(taskUiState) }
    ) {
        // The card is exactly spacing_L tall and anchored to BottomCenter. The gradient is opaque
        // fill6 at both ends and fill6 at 0.4 alpha in the middle.
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(spacing_L)
                .padding(horizontal = spacing_XXS)
                .background(
                    // gradient runs from the right edge to the left edge
                    Brush.horizontalGradient(
                        colors = listOf(
                            fill6,
                            fill6.copy(alpha = 0.4f),
                            fill6
                        ),
                        startX = Float.POSITIVE_INFINITY,
                        endX = 0f
                    ),
                    shape = RoundedCornerShape(spacing_XXS)
                )
                .align(Alignment.BottomCenter)
        ) {
            // The planet image is composed before the row, so the row's content draws on top of
            // it. Its end padding keeps it clear of the card's right edge.
            Image(
                painter = painterResource(R.drawable.task_planet),
                contentDescription = "",
                modifier = Modifier.padding(end = spacing_M + spacing_S + spacing_XXXS)
                    .wrapContentWidth()
                    .height(48.dp)
                    .align(Alignment.CenterEnd)
                    .setContentDesc(PandaKitContentDescription.IV_TASK_PLANET_IMAGE.value)
            )

            // The row fills the card. Its side padding and spacedBy(spacing_S) set the gaps
            // between the image, description and call-to-action text.
            Row(
                modifier = Modifier.fillMaxSize()
                    .padding(horizontal = spacing_S_PLUS)
                    .padding(
                        top = if (bubbleUiState != null) {
                            // With a bubble, content shifts down by spacing_XXS so the bubble
                            // overlapping the card's top edge doesn't cover it.
                            spacing_XXS
                        } else 0.dp
                    ),
                horizontalArrangement = Arrangement.spacedBy(spacing_S),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // task image
                taskUiState.coverImage?.let {
                    // A null coverImage skips the image entirely, so the description starts right
                    // at the row's start padding.
                    GlideAsyncImage(
                        Modifier.size(40.dp)
                            .setContentDesc(PandaKitContentDescription.IV_TASK_PRODUCT_IMAGE.value),
                        it
                    )
                }
                // desc
                Text(
                    text = taskUiState.description ?: "",
                    modifier = Modifier.weight(1f)
                        .setContentDesc(PandaKitContentDescription.TV_TASK_DESC.value),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = textStyle.body
                )

                // cta
                Text(
                    text = taskUiState.ctaText,
                    modifier = Modifier.clickNoIndication {
                        // The call-to-action has its own click handler on its text only, separate
                        // from the banner-wide onClickBanner.
                        onClickCta.invoke(taskUiState)
                    }.setContentDesc(PandaKitContentDescription.BTN_TASK_CTA.value),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = textStyle.body
                )
            }
        }
        // Composed last in the outer box, so the bubble is drawn above the card at the box's top
        // start.
        bubbleUiState?.let {
            BubbleTagView(it)
        }
    }
}
