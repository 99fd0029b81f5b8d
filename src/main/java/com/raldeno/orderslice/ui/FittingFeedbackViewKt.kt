/*
 * Renders a fitting-feedback block in Compose from three flags. When options are shown and a
 * return is allowed, it shows a titled segmented control built from the dimension's option names.
 * When a plain button or the guarded button is needed, it shows a right-aligned row of bordered
 * buttons. FittingFeedbackView decides which parts appear and sends each user choice to one of two
 * callbacks: segment positions and the plain button's null go to onSelect, and the guarded button
 * goes to onReturnCode. ActionButton is the shared bordered, single-line text button used in that
 * row.
 */
package com.raldeno.orderslice.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.SegmentedControlDataProvider
import com.raldeno.appkit.ui.views.SegmentedControl
import com.raldeno.appkit.ui.views.SegmentedControlStyleAdapter
import com.raldeno.appservice.order.OrderItemComments
import com.raldeno.orderslice.R

/**
 * Width in dp given to each segment of the segmented control; it is converted with .dp where it is
 * used.
 */
const val DIMENSION_ITEM_DEFAULT_WIDTH = 70

@Composable
private fun ActionButton(
    text: String,
    modifier: Modifier,
    color: Color,
    onClick: (() -> Unit)?
) {
    // The border and click handler sit on the Box while the caller's modifier (padding) goes to
    // the Text, so the padding lies inside the border and enlarges the clickable area; a null
    // onClick makes the click do nothing.
    Box(
        modifier =
        Modifier
            .border(BorderStroke(1.dp, color))
            .clickNoIndication { onClick?.invoke() }
    ) {
        Text(
            text = text,
            modifier = modifier,
            style = textStyle.body,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
fun FittingFeedbackView(
    showOptions: Boolean,
    canReturn: Boolean,
    dimension: OrderItemComments.Dimension?,
    showGuarded: Boolean,
    onSelect: ((Int?) -> Unit)? = null,
    onReturnCode: (() -> Unit)? = null
) {
    Column(
        modifier =
        Modifier
            .padding(
                horizontal = spacing_M
            )
            .fillMaxWidth()
    ) {
        // These two flags are mutually exclusive and both false when showOptions is false; for
        // example, showOptions=true with canReturn=false takes only the button path.
        val showButton = showOptions && !canReturn
        val showReturnCode = showOptions && canReturn
        if (showReturnCode) {
            HorizontalDivider(color = fill6)
            HorizontalSpacer(spacing_S_PLUS)
            // A null dimension gives an empty title line rather than skipping the row.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = dimension?.title ?: "",
                style = textStyle.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            HorizontalSpacer(spacing_S_PLUS)

            val provider = object : SegmentedControlDataProvider {
                override val items: List<String>
                    get() = dimension?.options?.values?.mapNotNull {
                        it.name
                    } ?: emptyList()
                // No segment is preselected.
                override val firstItemSelected: Boolean
                    get() = false
            }

            val style = object : SegmentedControlStyleAdapter {
                override val itemWidth: Dp = DIMENSION_ITEM_DEFAULT_WIDTH.dp
            }

            // The selected position is forwarded unchanged to onSelect, while the feedback button
            // below sends null instead.
            SegmentedControl(
                dataProvider = provider,
                style = style,
                onSelected = { pos -> onSelect?.invoke(pos) }
            )

            // Adds a small gap only when the guarded row follows.
            if (showGuarded) {
                HorizontalSpacer(spacing_XS_PLUS)
            }
        }
        // The row appears when either button is needed. With canReturn and showGuarded both true,
        // only the guarded button shows. With showOptions false, the guarded button can still show
        // on its own.
        if (showButton || showGuarded) {
            HorizontalSpacer(spacing_M)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Passes null to onSelect so this press can be told apart from a segment position.
                if (showButton) {
                    ActionButton(
                        text = localizedString(R.string.order_order_fittingfeedback_button),
                        modifier =
                        Modifier.padding(
                            horizontal = 19.dp,
                            vertical = 10.dp
                        ),
                        color = fill6,
                        onClick = { onSelect?.invoke(null) }
                    )
                }
                if (showGuarded) {
                    // This spacer comes before the guarded button even when the feedback button is
                    // absent, so the gap then sits to the button's left inside the end-aligned
                    // row.
                    VerticalSpacer(spacing_XS_PLUS)
                    ActionButton(
                        text =
                        localizedString(R.string.order_order_detail_title_button_return_code_guarded),
                        modifier =
                        Modifier.padding(
                            horizontal = 35.dp,
                            vertical = 10.dp
                        ),
                        color = fill1,
                        onClick = { onReturnCode?.invoke() }
                    )
                }
            }
        }
    }
}
