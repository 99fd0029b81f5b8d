/*
 * Converts touch points both ways with explicit case tables rather than a name lookup, because
 * domain and DTO names differ, as with HomePagePopUp and HOME_POP_UP. The two functions are
 * inverses, so a constant added on one side needs a row in both tables.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.marketingapi.models.messagingtooling.TouchPointDTO

/**
 * This is an exhaustive when with no else, so a new domain touch point fails compilation here
 * until it is mapped.
 */
fun TouchPoint.toDTO(): TouchPointDTO =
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
 * This is likewise exhaustive over the DTO constants and mirrors the table above row for row.
 */
fun TouchPointDTO.toDomain(): TouchPoint =
    when (this) {
        TouchPointDTO.BAG_INFORMATION_CARD -> TouchPoint.BagInformationCard
        TouchPointDTO.BAG_INFORMATION_CARD_2 -> TouchPoint.BagInformationCard2
        TouchPointDTO.GLOBAL_POS -> TouchPoint.GlobalPOS
        TouchPointDTO.PDP_INFORMATION_CARD -> TouchPoint.PDPInformationCard
        TouchPointDTO.PDP_INFORMATION_CARD_2 -> TouchPoint.PDPInformationCard2
        TouchPointDTO.PRODUCT_TAG -> TouchPoint.ProductTag
        TouchPointDTO.HOME_POP_UP -> TouchPoint.HomePagePopUp
        TouchPointDTO.PDP_CALLOUT -> TouchPoint.PDPCallout
    }
