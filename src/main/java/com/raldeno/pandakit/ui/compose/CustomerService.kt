/*
 * Renders a tappable customer-service row with a leading icon, a title and body text in a column
 * that takes the remaining width, and a trailing chevron. CommonCustomerServiceView fills
 * CustomerService's resource ids from a CommonCustomerServiceUiState. It also supplies its own
 * click handler, which on each tap chooses between the live-chat callback and a new DialFragment.
 * Used directly, CustomerService defaults to the call icon and phone strings and shows a
 * DialFragment on click. Each element carries a tag from PandaKitContentDescription.
 */
package com.raldeno.pandakit.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.pandakit.R
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.fragments.DialFragment
import com.raldeno.pandakit.livechat.shouldShowLiveChatEntrance

/**
 * The caller must pass showLiveChat, while state defaults to a fresh CommonCustomerServiceUiState.
 */
@Composable
internal fun CommonCustomerServiceView(
    modifier: Modifier = Modifier,
    state: CommonCustomerServiceUiState = CommonCustomerServiceUiState(),
    showLiveChat: () -> Unit,
) {
    CustomerService(modifier = modifier,
        iconRes = state.iconRes,
        titleRes = state.titleRes,
        contentRes = state.contentRes,
        onClick = {
            if (shouldShowLiveChatEntrance) {
                showLiveChat()
            } else {
                // This branch builds a new DialFragment instance on every tap.
                DialFragment().show()
            }
        })
}

@Composable
fun CustomerService(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_call,
    @StringRes titleRes: Int = R.string.pandakit_bag_phone_title,
    @StringRes contentRes: Int = R.string.pandakit_bag_phone_text,
    onClick: () -> Unit = { DialFragment().show() },
) {
    // Modifier order matters here: fillMaxWidth and background come before padding, so the fill6
    // background also spans the spacing_S_PLUS inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(fill6)
            .padding(spacing_S_PLUS)
            .clickNoIndication(onClick = onClick)
            .setContentDesc(PandaKitContentDescription.TV_CONTACT_US.value),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // contentDescription is null, so the icon has no accessibility label of its own; only the
        // setContentDesc tag identifies it.
        Icon(
            painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(icon_Size_XS)
                .setContentDesc(PandaKitContentDescription.IV_LIVECHAT.value),
            tint = fill1
        )
        // weight(1f) gives this column all the width left after the two icons, so long text wraps
        // here and the chevron stays pinned to the row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = spacing_XS_PLUS, end = spacing_S),
            verticalArrangement = Arrangement.spacedBy(spacing_XXXS),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.setContentDesc(PandaKitContentDescription.TV_LIVECHAT_TITLE.value),
                style = textStyle.titleStyle,
            )
            Text(
                text = stringResource(contentRes),
                modifier = Modifier.setContentDesc(PandaKitContentDescription.TV_LIVECHAT_CONTENT.value),
                style = textStyle.bodyStyle,
            )
        }
        // The chevron uses a fixed drawable whatever iconRes is, and it is centred vertically
        // while the rest of the row is top-aligned.
        Icon(
            painterResource(R.drawable.ic_chevron_right_small),
            contentDescription = null,
            modifier = Modifier
                .width(8.dp)
                .align(Alignment.CenterVertically),
            tint = fill1
        )
    }
}

@Preview
@Composable
private fun CustomerServicePreview() {
    PreviewHelper()
    // Only a modifier is passed, so the preview shows the default call icon, the phone strings and
    // the DialFragment click handler.
    CustomerService(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing_M)
            .padding(bottom = spacing_M),
    )
}
