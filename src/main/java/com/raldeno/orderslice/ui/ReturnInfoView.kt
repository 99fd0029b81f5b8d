/*
 * Renders a horizontally scrolling strip of fixed-height cards, one per ReturnInfoUiState in the
 * given list. ReturnInfoView lays out the padded LazyRow and passes each state to
 * ReturnInfoCardView, which wraps everything in NoteItemContainerView and chooses the body by the
 * state's subtype: carrier name for DeliveryMethod, numbered steps for HowToReturn, or ticked
 * education lines for ReturnStandard. The DeliveryMethod branch also sets two local flags that
 * then pick the footer: either the return code with a refresh icon, or an optional reference-code
 * label above the return code. A tap on a card calls onCardClick with that card's own state.
 */
package com.raldeno.orderslice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.EnStyle
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.adapters.ReturnInfoUiState
import com.raldeno.pandakit.ui.compose.NoteItemContainerView

/**
 * Shared by the delivery-method card's gradient and by the text color of reference codes, so
 * changing it affects both.
 */
private val returnCodeBgInfo = Color(0xFF048273)

/**
 * Each card takes its width from uiState.cardWidth but always has a height of 186.dp. The onClick
 * lambda is remembered with onCardClick and uiState as keys, so it is rebuilt only when one of
 * them changes. A null onCardClick makes the tap a no-op.
 */
@Composable
private fun ReturnInfoCardView(
    uiState: ReturnInfoUiState,
    onCardClick: ((ReturnInfoUiState) -> Unit)?
) {
    NoteItemContainerView(
        modifier = Modifier
            .size(
                width = uiState.cardWidth,
                height = 186.dp
            ),
        contentModifier = if (uiState is ReturnInfoUiState.DeliveryMethod) {
            // Only delivery-method cards get this vertical gradient. It starts at 10% alpha of
            // returnCodeBgInfo at the top and fades to fully transparent at 80% of the height.
            Modifier
                .background(
                    brush = Brush.verticalGradient(
                        0.00f to returnCodeBgInfo.copy(alpha = 0.1f),
                        0.8f to returnCodeBgInfo.copy(alpha = 0.0f)
                    )
                )
        } else {
            // HowToReturn and ReturnStandard cards get no background of their own.
            Modifier
        },
        iconRes = uiState.titleRes,
        title = uiState.title,
        titleDescription = uiState.titleDescription?.value,
        iconDescription = uiState.subtitleDescription?.value,
        style = textStyle.title.mergeLineHeightStyle(lineHeight = 18.sp),
        content = {
            var isReferenceCode = false
            var showRefreshIcon = false
            when (uiState) {
                is ReturnInfoUiState.DeliveryMethod -> {
                    Text(
                        modifier = Modifier.setContentDesc(OrderContentDescription.TV_ORDER_RETURN_CARRIER_CONTENT.value),
                        text = uiState.carrierName,
                        color = uiState.carrierColor,
                        style = textStyle.title
                    )
                    // Only this branch assigns the two flags. For the other subtypes both stay
                    // false, so their footer always shows the return code in plain label style,
                    // without the reference label.
                    isReferenceCode = uiState.isReferenceCode
                    showRefreshIcon = uiState.showRefreshIcon
                    // While showRefreshIcon is true, a 72.dp wide, spacing_S high block in fill6
                    // is drawn after the carrier name.
                    if (uiState.showRefreshIcon) {
                        HorizontalSpacer(width = spacing_XXXS)
                        Box(
                            modifier = Modifier
                                .width(72.dp)
                                .height(spacing_S)
                                .background(color = fill6)
                        )
                    }
                }

                is ReturnInfoUiState.HowToReturn -> {
                    HorizontalSpacer()
                    Column(
                        verticalArrangement = Arrangement.spacedBy(spacing_XXXS),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The numbering is 1-based. For example, the step at index 0 renders as
                        // "1. " followed by its string resource. Each step is clipped to a single
                        // line with an ellipsis.
                        uiState.steps.forEachIndexed { index, step ->
                            Text(
                                modifier = Modifier.setContentDesc(OrderContentDescription.TV_RETURN_GUIDANCE_CONTENT.value),
                                text = "${index + 1}. ${stringResource(id = step)}",
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = textStyle.body
                            )
                        }
                    }
                }

                is ReturnInfoUiState.ReturnStandard -> {
                    HorizontalSpacer()
                    Column(
                        verticalArrangement = Arrangement.spacedBy(spacing_XXXS),
                        horizontalAlignment = Alignment.Start
                    ) {
                        uiState.educationRes.forEach { education ->
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // weight(1f, fill = false) lets a long line shrink and ellipsize
                                // so the tick icon stays in the row. It does not stretch a short
                                // line, so the icon sits right after the text.
                                Text(
                                    modifier = Modifier
                                        .weight(1f, fill = false)
                                        .setContentDesc(OrderContentDescription.TV_RETURN_EDU_CONTENT.value),
                                    text = stringResource(id = education),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    style = textStyle.body
                                )
                                // This gap keeps the text and the 14.dp tick icon from touching.
                                VerticalSpacer(width = spacing_XXS)
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_tick_small),
                                    modifier = Modifier.size(14.dp),
                                    tint = fill1,
                                    contentDescription = ""
                                )
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            if (showRefreshIcon) {
                // In this mode the reference-code label is never shown, even when isReferenceCode
                // is true. The code is drawn in label style next to a 12.dp refresh icon.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = uiState.returnCode,
                        style = textStyle.label,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    VerticalSpacer(width = spacing_XXS)
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_refresh),
                        modifier = Modifier.size(12.dp),
                        tint = fill1,
                        contentDescription = ""
                    )
                }
            } else {
                // The "reference code" label appears only when the card is a reference code and
                // returnCode has non-whitespace content. The code Text below is still composed
                // when returnCode is blank.
                if (isReferenceCode && uiState.returnCode.isNotBlank()) {
                    Text(
                        text = stringResource(id = R.string.order_cb_carrier_reference_code),
                        color = text2,
                        style = textStyle.label.mergeLineHeightStyle(lineHeight = 16.sp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // Reference codes use returnCodeBgInfo, 3.sp letter spacing and the code style at
                // an 18.sp line height. Other codes use text1 in label style. Either kind may wrap
                // to three lines before it is ellipsized.
                Text(
                    text = uiState.returnCode,
                    modifier = Modifier.setContentDesc(uiState.returnCodeDescription?.value),
                    color = if (isReferenceCode) returnCodeBgInfo else text1,
                    letterSpacing = if (isReferenceCode) 3.sp else TextUnit.Unspecified,
                    style = if (isReferenceCode) {
                        EnStyle.code.mergeLineHeightStyle(lineHeight = 18.sp)
                    } else {
                        textStyle.label
                    },
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
            }
        },
        onClick = remember(key1 = onCardClick, key2 = uiState) { { onCardClick?.invoke(uiState) } }
    )
}

/**
 * The card strip sits inside a full-width column with spacing_S_PLUS of padding on top and
 * spacing_XXS below. That padding stays even when cardUiStates is empty.
 */
@Composable
fun ReturnInfoView(
    cardUiStates: List<ReturnInfoUiState>,
    onCardClick: ((ReturnInfoUiState) -> Unit)?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = spacing_S_PLUS)
            .padding(bottom = spacing_XXS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The horizontal content padding insets the first and last cards by spacing_S_PLUS without
        // clipping them while scrolling. Neighbouring cards are spaced spacing_S apart.
        LazyRow(
            contentPadding = PaddingValues(horizontal = spacing_S_PLUS),
            horizontalArrangement = Arrangement.spacedBy(spacing_S)
        ) {
            // No key is given, so items are identified by their position. Inserting or removing a
            // state shifts which composition each later card reuses.
            items(cardUiStates) { uiState ->
                ReturnInfoCardView(uiState = uiState, onCardClick = onCardClick)
            }
        }
    }
}
