/*
 * Turns each kind of bag banner data into a design system banner state and renders it through one
 * shared wrapper, so every banner gets the same theme, 16-spacing padding and full width. Plain
 * banners and the Payback banner build their state straight from their row data. Messaging tool
 * cards and the second touch point both go through toBannerState, which maps a card model and
 * sends its footer link clicks to a callback chosen by the caller. Link clicks are never handled
 * here; they go back to the row's callback.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.banner.DSBannerMessage
import com.raldeno.branding.ds.banner.DSBannerMessageState
import com.raldeno.branding.ds.link.ClickableLink
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.widgets.bannerMessageCard.SingleCardModel
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.models.messagingtool.CardInformationUIModel
import com.raldeno.farfetchshop.uimappers.toCompose

/** A bag banner: icon, title, text and an optional link. */
@Composable
internal fun BannerContent(item: BagBannerVH.Data) {
    // A link appears only when the row has link text; without that text the banner has no link,
    // even though onUrlClick is set.
    BagBannerMessage(
        DSBannerMessageState(
            icon = item.drawableId,
            title = item.title,
            info = item.text,
            link = item.urlText?.let { ClickableLink(text = it, onClick = item.onUrlClick) },
            type = item.style.toCompose()
        )
    )
}

/** The Payback banner; its link opens the Payback details. */
@Composable
internal fun PaybackBannerContent(data: BagPaybackBannerVH.Data) {
    // No title or type is passed, so the state's default values for those apply, and this banner
    // always shows its link.
    BagBannerMessage(
        DSBannerMessageState(
            icon = R.drawable.ic_logo_payback,
            info = data.text,
            link = ClickableLink(text = data.urlText, onClick = data.onUrlClick)
        )
    )
}

/** A messaging tool card; its footer link reports the whole card to the callback. */
@Composable
internal fun CardContent(
    cardInfo: SingleCardModel,
    callback: BagCardsVH.BagCardsVHCallback,
    cardInformationUIModel: CardInformationUIModel
) {
    BagBannerMessage(cardInfo.toBannerState { callback.onCardLinkSelected(cardInformationUIModel) })
}

/** The second bag information touch point, shown like a messaging tool card. */
@Composable
internal fun BagInformationTouchPoint2Content(
    item: BagInformationTouchPoint2VH.Data,
    callback: BagInformationTouchPoint2VH.BagInformataionTouchPoint2VHCallback
) {
    val card = item.cardInformationUIModel
    // The callback gets the whole card UI model, not just the single card model that the banner is
    // drawn from.
    BagBannerMessage(card.singleCardModel.toBannerState { callback.onTouchBannerTouchPoint2(card) })
}

/**
 * Shared by the card banners: a null body becomes empty text, and a null footer leaves the banner
 * without a link, so onLinkClick can then never run.
 */
private fun SingleCardModel.toBannerState(onLinkClick: () -> Unit) = DSBannerMessageState(
    icon = headerResId,
    title = title,
    info = body?.toString().orEmpty(),
    link = footer?.let { ClickableLink(text = it, onClick = onLinkClick) },
    type = style.toCompose()
)

@Composable
private fun BagBannerMessage(state: DSBannerMessageState) {
    // Each banner applies the app theme itself, so its callers do not have to provide one.
    RaldenoComposeTheme {
        DSBannerMessage(
            modifier = Modifier.padding(spacingC16).fillMaxWidth(),
            dsBannerMessageState = state
        )
    }
}
