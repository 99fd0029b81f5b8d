/*
 * Compose pieces for filter screens: a dimmable option label, a grid of option pills, the pill
 * itself, and a centered expand/collapse toggle. The grid owns no selection state; it asks the
 * caller for each option's state through optionState and reports taps through onClickOption,
 * passing both down to each pill. Pill content is a slot that defaults to a one-line centered
 * label, and the pill handles only the background, border and click gating.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle as ComposeTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.Fill5
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.Text1
import com.raldeno.appkit.ui.compose.Text4
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.pandakit.ui.compose.debounceClickable

/**
 * Disabled options are drawn in Text4 and enabled ones in Text1; long labels wrap to at most two
 * lines and then end with an ellipsis.
 */
@Composable
internal fun FilterLabel(
    modifier: Modifier = Modifier,
    option: FilterOption,
    state: FilterOption.State,
    style: ComposeTextStyle = ComposeTextStyle.Default,
) {
    Text(
        modifier = modifier.padding(horizontal = Spacing_XS_PLUS),
        text = option.label,
        color = if (!state.isEnabled) Text4 else Text1,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = style,
    )
}

/**
 * maxItemsPerRow must be positive, because it is used as the divisor of mod below and a zero there
 * throws ArithmeticException.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FilterOptionsGrid(
    modifier: Modifier = Modifier,
    maxItemsPerRow: Int = 3,
    spacing: Dp = Spacing_XS_PLUS,
    options: Set<FilterOption>,
    optionState: (FilterOption) -> FilterOption.State,
    onClickOption: (FilterOption) -> Unit,
    pillContent: @Composable BoxScope.(FilterOption, FilterOption.State) -> Unit = { option, _  ->
        Text(
            text = option.label,
            color = Text1,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = ComposeTextStyle.Default,
        )
    },
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
        maxItemsInEachRow = maxItemsPerRow,
    ) {
        // Pills appear in the Set's iteration order, and optionState is called once per option
        // each time this content recomposes.
        options.forEach { option ->

            val state = optionState(option)

            // Every pill gets weight 1f, so the pills in a row split its width equally after the
            // spacing is taken out.
            OptionPill(
                modifier = Modifier
                    .height(40.dp)
                    .weight(1f),
                option = option,
                state = state,
                onClick = onClickOption,
                content = pillContent,
            )
        }

        // Fill the last row with empty cells so its pills keep the same width
        val missingSpaces = options.size.mod(maxItemsPerRow)
        // With 7 options and 3 per row, 7 mod 3 is 1, so the last row holds one pill plus two
        // weighted spacers and that pill keeps one third of the width; when the count divides
        // evenly, the result is 0 and no spacers are added.
        if (missingSpaces > 0) {
            repeat(maxItemsPerRow - missingSpaces) {
                Spacer(
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * A disabled pill still takes taps, but the tap does not reach onClick, and no ripple is shown in
 * either case.
 */
@Composable
private  fun OptionPill(
    modifier: Modifier,
    option: FilterOption,
    state: FilterOption.State,
    onClick: (FilterOption) -> Unit,
    content: @Composable BoxScope.(FilterOption, FilterOption.State) -> Unit,
) {
    // Switches between Fill5 and FillBg with an animation whenever the selection flips, rather than
    // jumping.
    val pillBg by animateColorAsState(
        targetValue = if (state.isSelected) {
            Fill5
        } else {
            FillBg
        },
        label = "pillBg",
    )

    // Pill
    Box(
        modifier = modifier
            .clickNoIndication { if (state.isEnabled) onClick(option) }
            .drawBehind {
                // pillBg is read inside drawBehind, so each animation frame only redraws the pill.
                // The 4dp corner radius matches the border shape, so the fill and the outline line
                // up.
                drawRoundRect(
                    color = pillBg,
                    cornerRadius = CornerRadius(4.dp.toPx())
                )
            }
            .border(1.dp, Fill5, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center,
        content = {
            content(option, state)
        }
    )
}

/**
 * expanded is read once into checked, so the label text and the arrow rotation always agree within
 * a composition.
 */
@Composable
internal fun ShowAllLabel(
    expanded: () -> Boolean,
    onClick: () -> Unit,
) {
    val checked = expanded()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .debounceClickable {
                onClick()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(
                id = if (checked) {
                    // When expanded, the label offers collapsing; otherwise it offers opening.
                    R.string.listing_filter_collapse_new
                } else {
                    R.string.listing_filter_open_new
                },
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle.smallButtonText,
        )
        // The icon is decorative, with a null contentDescription, because the text beside it
        // carries the meaning. The graphicsLayer rotation flips the downward chevron to point up
        // when expanded without changing its layout size.
        Icon(
            modifier = Modifier
                .padding(start = Spacing_XS_PLUS)
                .height(16.dp)
                .graphicsLayer {
                    // rotate the arrow if checked
                    rotationZ = if (checked) 180f else 0f
                },
            painter = painterResource(id = R.drawable.ic_chevron_down_small),
            contentDescription = null,
            tint = Fill1,
        )
    }
}
