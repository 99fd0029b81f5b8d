package com.raldeno.domainmodels.contextualmessages.displayOptions

/**
 * Icon or logo shown on a contextual message card.
 */
enum class CardIcon {
    ICON_MEGAPHONE,
    ICON_TAG,
    LOGO_ACCESS,
    LOGO_ACCESS_TIERED,
    LOGO_PAYMENT_CARD,
    LOGO_PAYMENT_KLARNA
}
