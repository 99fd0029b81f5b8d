/*
 * Renders a return-policy notice strip: a divider above a 48 dp row that holds an info icon, a
 * title, a one-line description and a small text button. Tapping the row or the button calls the
 * same onClick, so the caller handles one callback whichever is pressed. Each visible element gets
 * its own OrderContentDescription value through setContentDesc.
 */
package com.raldeno.orderslice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.ButtonSize
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.TextButton
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_XXS
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.pandakit.ui.compose.debounceClickable

/**
 * The caller's modifier applies only to the outer Column, while the row's height and padding are
 * fixed here. onClick defaults to a no-op so the view can be placed without a handler, as the
 * preview does.
 */
@Composable
internal fun ReturnNotificationView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider sits above the row and outside its click modifier, so it takes no taps.
        HorizontalDivider()
        // debounceClickable comes before padding, so the tappable area spans the full row width,
        // including the horizontal spacing_M margins.
        Row(
            modifier = Modifier
                .debounceClickable { onClick() }
                .padding(horizontal = spacing_M)
                .fillMaxWidth()
                .height(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                painter = painterResource(R.drawable.ic_info_circle),
                contentDescription = "",
                modifier = Modifier
                    .size(icon_Size_XXS)
                    .setContentDesc(OrderContentDescription.IV_ORDER_RETURN_TIP.value),
                tint = fill1
            )

            VerticalSpacer(spacing_XS)

            val title = stringResource(id = R.string.order_policy_line_title_above_cta)
            Text(
                text = title,
                modifier = Modifier.setContentDesc(OrderContentDescription.TV_ORDER_RETURN_TIP_TITLE.value),
                style = textStyle.title
            )

            VerticalSpacer(spacing_S)

            val description = stringResource(id = R.string.order_policy_line_intro_above_cta)

            // weight(1f) makes Compose measure the unweighted siblings first and give this text
            // whatever width is left. With maxLines 1 and Ellipsis, a long description is cut
            // short instead of pushing the button out of the row.
            Text(
                text = description,
                modifier = Modifier
                    .weight(1f)
                    .setContentDesc(OrderContentDescription.TV_ORDER_RETURN_TIP_CONTENT.value),
                color = text2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle.body
            )

            VerticalSpacer(spacing_M)

            // The button receives the same onClick as the row's click modifier, so both paths
            // reach one handler.
            TextButton(
                modifier = Modifier.setContentDesc(OrderContentDescription.TV_ORDER_RETURN_TIP_CTA.value),
                size = ButtonSize.S,
                onClick = onClick,
                content = {}
            )
        }
    }
}

@Preview
@Composable
private fun ReturnNotificationViewPreview() {
    PreviewHelper()
    // The preview supplies the full width and fillBg background that a real caller would pass
    // through modifier.
    ReturnNotificationView(
        modifier = Modifier
            .fillMaxWidth()
            .background(fillBg)
    )
}
