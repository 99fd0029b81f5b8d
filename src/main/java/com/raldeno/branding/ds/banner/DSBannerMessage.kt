/*
 * Shows a rounded card banner that holds a title, info text, an optional icon and an optional
 * link, and looks different for each banner type. DSBannerMessage reads only the state's type to
 * choose a DSBannerMessageStyle in buildStyle. It then passes the state and that style to
 * DSBannerMessageStylable, which draws the Card and hands both on to StyledBannerMessageContent.
 * The preview functions wrap sample states in PreviewMultiLanguage to cover both types, long text
 * and an icon.
 */
package com.raldeno.branding.ds.banner

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import com.raldeno.branding.R
import com.raldeno.branding.ds.link.ClickableLink
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.cornerM
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.PreviewMultiLanguage

@Composable
fun DSBannerMessage(modifier: Modifier = Modifier, dsBannerMessageState: DSBannerMessageState) {
    // The style is built again on each recomposition from the type alone, so the title, info, icon
    // and link never change the colors.
    val style = buildStyle(dsBannerMessageState.type)
    DSBannerMessageStylable(modifier, dsBannerMessageState, style)
}

@Composable
private fun buildStyle(type: DSBannerMessageType): DSBannerMessageStyle {
    // This when is returned as a value, so it must cover every DSBannerMessageType, and any new
    // type needs its own branch here.
    return when (type) {
        // INFO keeps the theme's text colors and changes only the link, which it underlines.
        DSBannerMessageType.INFO -> {
            DSBannerMessageStyle(
                backgroundColor = Colors.brand5,
                titleTextStyle = localDSStyle.current.dsBodyBoldStyle,
                infoTextStyle = localDSStyle.current.dsBodyStyle,
                clickableLinkTextStyle = localDSStyle.current.dsBodyStyle.copy(
                    textDecoration = TextDecoration.Underline
                )
            )
        }

        // AUTO_APPLIED_DISCOUNT sets the title, info and link text to Colors.text3 over the brand1
        // background, so all three text colors are chosen in this branch.
        DSBannerMessageType.AUTO_APPLIED_DISCOUNT -> {
            DSBannerMessageStyle(
                backgroundColor = Colors.brand1,
                titleTextStyle = localDSStyle.current.dsBodyBoldStyle.copy(
                    color = Colors.text3
                ),
                infoTextStyle = localDSStyle.current.dsBodyStyle.copy(
                    color = Colors.text3
                ),
                clickableLinkTextStyle = localDSStyle.current.dsBodyStyle.copy(
                    textDecoration = TextDecoration.Underline,
                    color = Colors.text3
                )
            )
        }
    }
}

@Composable
private fun DSBannerMessageStylable(
    modifier: Modifier, state: DSBannerMessageState, style: DSBannerMessageStyle
) {
    // contentColor is set to the same value as containerColor, and the text colors travel
    // separately in the style's TextStyles.
    Card(
        modifier = modifier, shape = RoundedCornerShape(cornerM), colors = CardDefaults.cardColors()
            .copy(
                containerColor = style.backgroundColor,
                contentColor = style.backgroundColor
            )
    ) {
        // The content receives both the raw state and the resolved style, so it can lay out the
        // text and color it without knowing the type.
        StyledBannerMessageContent(state, style)
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun DSBannerMessageWithoutIconPreview() {
    val context = LocalContext.current
    PreviewMultiLanguage {
        // No type is given here, so this banner takes the INFO default.
        DSBannerMessage(
            dsBannerMessageState = DSBannerMessageState(
                title = "Send as an ecard",
                info = "info text here",
                link = ClickableLink(
                    "Title for a clickable link that goes to something"
                ) {}
            )
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun InfoBannerMessageWithoutIconPreview() {
    val context = LocalContext.current
    PreviewMultiLanguage {
        // INFO is set explicitly and matches the default, so this preview differs from the first
        // only in its link text.
        DSBannerMessage(
            dsBannerMessageState = DSBannerMessageState(
                title = "Send as an ecard",
                info = "info text here",
                link = ClickableLink("Learn more") {},
                type = DSBannerMessageType.INFO
            )
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun DSBannerMessageWithoutIconLongContentPreview() {
    val context = LocalContext.current
    PreviewMultiLanguage {
        // The repeated strings check how the card wraps a long title and long info text.
        DSBannerMessage(
            dsBannerMessageState = DSBannerMessageState(
                title = "Send as an ecard Send as an ecard Send as an ecard Send as an ecard Send as an ecard Send as an ecard Send as an ecard",
                info = "info text here info text here info text here info text here info text here info text here",
                link = ClickableLink("Learn more") {}
            )
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun DSBannerMessageWithIconPreview() {
    val context = LocalContext.current
    PreviewMultiLanguage {
        // This is the only preview that sets an icon and the AUTO_APPLIED_DISCOUNT type.
        DSBannerMessage(
            dsBannerMessageState = DSBannerMessageState(
                icon = R.drawable.ds_icon_gift, title = "Send as an ecard", info = "info text here", link = ClickableLink(
                    "Title for a clickable link that goes to something"
                ) {}, type = DSBannerMessageType.AUTO_APPLIED_DISCOUNT
            )
        )
    }
}
