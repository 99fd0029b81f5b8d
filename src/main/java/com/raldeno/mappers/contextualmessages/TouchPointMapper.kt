/*
 * Translates touch points between the domain type and the DTO enum through explicit one-to-one
 * tables, so the names need not match, and both directions must list the same pairs.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.marketingapi.models.messagingtooling.TouchPointDTO

/**
 * This when is the function's result and has no else, so a new domain touch point fails to compile
 * until it gets a DTO case here.
 */
fun TouchPoint.toDTO() =
    when (this) {
        TouchPoint.BagInformationCard -> TouchPointDTO.BAG_INFORMATION_CARD
        TouchPoint.BagInformationCard2 -> TouchPointDTO.BAG_INFORMATION_CARD_2
        TouchPoint.GlobalPOS -> TouchPointDTO.GLOBAL_POS
        TouchPoint.PDPInformationCard -> TouchPointDTO.PDP_INFORMATION_CARD
        TouchPoint.PDPInformationCard2 -> TouchPointDTO.PDP_INFORMATION_CARD_2
        TouchPoint.ProductTag -> TouchPointDTO.PRODUCT_TAG
        TouchPoint.HomePagePopUp -> TouchPointDTO.HOME_POP_UP
        TouchPoint.PDPCallout -> TouchPointDTO.PDP_CALLOUT
    }

/**
 * Reverse table, where each DTO constant must map back to the domain value paired with it above,
 * so HOME_POP_UP gives HomePagePopUp.
 */
fun TouchPointDTO.toDomain() =
    when (this) {
        TouchPointDTO.PRODUCT_TAG -> TouchPoint.ProductTag
        TouchPointDTO.GLOBAL_POS -> TouchPoint.GlobalPOS
        TouchPointDTO.PDP_INFORMATION_CARD -> TouchPoint.PDPInformationCard
        TouchPointDTO.PDP_INFORMATION_CARD_2 -> TouchPoint.PDPInformationCard2
        TouchPointDTO.BAG_INFORMATION_CARD -> TouchPoint.BagInformationCard
        TouchPointDTO.BAG_INFORMATION_CARD_2 -> TouchPoint.BagInformationCard2
        TouchPointDTO.HOME_POP_UP -> TouchPoint.HomePagePopUp
        TouchPointDTO.PDP_CALLOUT -> TouchPoint.PDPCallout
    }
