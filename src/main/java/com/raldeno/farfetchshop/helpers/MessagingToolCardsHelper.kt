package com.raldeno.farfetchshop.helpers

import com.raldeno.access.repository.AccessTiers
import com.raldeno.branding.R
import com.raldeno.branding.widgets.bannerMessageCard.SingleCardModel
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.component.Component
import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.domainmodels.contextualmessages.component.ComponentType
import com.raldeno.domainmodels.contextualmessages.displayOptions.CardIcon
import com.raldeno.farfetchshop.extensions.find
import com.raldeno.farfetchshop.extensions.getDrawable
import com.raldeno.farfetchshop.extensions.getSpannable
import com.raldeno.farfetchshop.extensions.getText
import com.raldeno.farfetchshop.models.messagingtool.CardInformationUIModel
import com.raldeno.farfetchshop.uimappers.toUI
import com.raldeno.ui.models.MessagingToolNavigationInformation

object MessagingToolCardsHelper {

    /**
     * Upper bound on the number of results turned into cards.
     */
    const val MAX_CARDS = 3
    /**
     * Icons missing from this map give a null iconId, so the card has no drawable.
     */
    private val cardIconDrawables: Map<CardIcon, Int> = mapOf(
        CardIcon.ICON_MEGAPHONE to R.drawable.ds_icon_megaphone,
        CardIcon.ICON_TAG to R.drawable.ds_icon_tag,
        CardIcon.LOGO_ACCESS to R.drawable.ds_icon_logo_access_black,
        CardIcon.LOGO_PAYMENT_KLARNA to R.drawable.ds_icon_payment_klarna
    )

    /**
     * Function to convert the response of contextual messages into the UI
     * details that are required to present the cards. The maximum number of
     * cards ready to display is defined in [MAX_CARDS]. If there are more results
     * available, the function will generate a list of [CardInformationUIModel] with [MAX_CARDS]
     * elements.
     *
     * @param contextualMessages [ContextualMessageResult] the result from the contextual message service.
     *
     * @return [List]<[CardInformationUIModel]> the list of cards represented by UI details.
     */
    @JvmStatic
    fun getCardsList(contextualMessages: ContextualMessageResult): List<CardInformationUIModel> {
        // Results without a CARD component are skipped.
        return contextualMessages.results
            .filter { it.contextualMessage.components.any { component -> component.name == ComponentName.CARD } }
            .take(MAX_CARDS)
            .mapNotNull { result ->
                val cardId = result.contextualMessage.messageId
                val cardComponent =
                    result.contextualMessage.components.firstOrNull { component -> component.name == ComponentName.CARD }
                        ?: return@mapNotNull null

                val iconId = cardComponent.displayOptions?.cardIcon?.let { cardIcon ->
                    if (cardIcon == CardIcon.LOGO_ACCESS_TIERED) {
                        // A tier logo id of 0 or less means there is no tier logo, so the generic
                        // access logo is used instead.
                        AccessTiers.getInstance().benefitTier.logo.let {
                            if (it > 0) it else cardIconDrawables[CardIcon.LOGO_ACCESS]
                        }
                    } else {
                        cardIconDrawables[cardIcon]
                    }
                }
                val headline = cardComponent.find(ComponentName.TITLE)?.getText()
                // The description sits inside the CONTENT component, not directly under the card.
                val subHeadline = cardComponent.find(ComponentName.CONTENT)?.find(ComponentName.DESCRIPTION)?.getSpannable()
                val footerInfo = getFooterInfo(cardComponent)

                // Dialog information exists only when the card has a SUMMARY component.
                val dialogInformation =
                    cardComponent.find(ComponentName.SUMMARY)?.let { MessagingToolHelper.getDialogInformation(it) }
                val touchPoint = result.touchPoint?.toUI()

                // Falls back to the Info style when there are no display options or no style.
                val cardStyle = cardComponent.displayOptions?.style?.toUI()
                    ?: SingleCardModel.Style.Info

                // The link flag depends only on the URL. A footer with text but no URL shows as
                // plain text.
                CardInformationUIModel(
                    cardId,
                    SingleCardModel(
                        touchPoint,
                        cardStyle,
                        iconId?.getDrawable(),
                        iconId,
                        headline,
                        subHeadline,
                        footerInfo.linkUrl != null,
                        footerInfo.linkText
                    ),
                    MessagingToolNavigationInformation(
                        dialogInformation,
                        footerInfo.linkUrl
                    )
                )
            }
    }

}

/**
 * Get the information related with the footer from the card snackbar.
 *
 * @return [FooterInfo] the link text and url found in the footer of the card.
 */
private fun getFooterInfo(cardComponent: Component): FooterInfo {
    val footerComponent = cardComponent.find(ComponentName.FOOTER)
    val linkComponent = footerComponent?.find(type = ComponentType.LINK_COMPONENT)?.linkComponent
    val textComponent =
        footerComponent?.find(type = ComponentType.TEXT_COMPONENT)?.textComponent?.value

    // Link text takes priority over the footer text component, and the URL only ever comes from
    // the link. For example, a footer with only a text component gives FooterInfo(text, null).
    return FooterInfo(linkComponent?.text ?: textComponent, linkComponent?.url)
}
