/*
 * Extension functions that convert contextual-message touch points and styles between domain and
 * SingleCardModel UI types, and map a UI style to a DS banner message type. Converting domain to
 * UI can lose information, because unlisted touch points become GlobalPOS. Converting UI to domain
 * is a one-to-one mapping over the six UI touch points.
 */
package com.raldeno.farfetchshop.uimappers

import com.raldeno.branding.ds.banner.DSBannerMessageType
import com.raldeno.branding.widgets.bannerMessageCard.SingleCardModel
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.contextualmessages.displayOptions.StyleType

/**
 * This maps each of the six known domain touch points to the UI value of the same name; any other
 * subtype falls back to GlobalPOS.
 */
fun TouchPoint.toUI(): SingleCardModel.TouchPoint {
    return when (this) {
        is TouchPoint.BagInformationCard -> {
            SingleCardModel.TouchPoint.BagInformationCard
        }
        is TouchPoint.BagInformationCard2 -> {
            SingleCardModel.TouchPoint.BagInformationCard2
        }
        is TouchPoint.GlobalPOS -> {
            SingleCardModel.TouchPoint.GlobalPOS
        }
        is TouchPoint.PDPInformationCard -> {
            SingleCardModel.TouchPoint.PDPInformationCard
        }
        is TouchPoint.PDPInformationCard2 -> {
            SingleCardModel.TouchPoint.PDPInformationCard2
        }
        is TouchPoint.ProductTag -> {
            SingleCardModel.TouchPoint.ProductTag
        }
        else -> SingleCardModel.TouchPoint.GlobalPOS
    }
}

/**
 * A null style, or any style other than PROMOTIONAL, maps to Info.
 */
fun StyleType?.toUI(): SingleCardModel.Style {
    return when (this) {
        StyleType.PROMOTIONAL -> SingleCardModel.Style.Promotional
        else -> SingleCardModel.Style.Info
    }
}

/**
 * Promotional cards are shown with the AUTO_APPLIED_DISCOUNT banner type.
 */
fun SingleCardModel.Style.toCompose(): DSBannerMessageType{
    return when (this) {
        SingleCardModel.Style.Info -> DSBannerMessageType.INFO
        SingleCardModel.Style.Promotional -> DSBannerMessageType.AUTO_APPLIED_DISCOUNT
    }
}

/**
 * This when has no else branch, so it must cover every SingleCardModel.TouchPoint. Adding a new UI
 * touch point stops compilation until a branch for it is added here.
 */
fun SingleCardModel.TouchPoint.toDomain(): TouchPoint {
    return when (this) {
        SingleCardModel.TouchPoint.BagInformationCard -> {
            TouchPoint.BagInformationCard
        }
        SingleCardModel.TouchPoint.BagInformationCard2 -> {
            TouchPoint.BagInformationCard2
        }
        SingleCardModel.TouchPoint.GlobalPOS -> {
            TouchPoint.GlobalPOS
        }
        SingleCardModel.TouchPoint.PDPInformationCard -> {
            TouchPoint.PDPInformationCard
        }
        SingleCardModel.TouchPoint.PDPInformationCard2 -> {
            TouchPoint.PDPInformationCard2
        }
        SingleCardModel.TouchPoint.ProductTag -> {
            TouchPoint.ProductTag
        }
    }
}
