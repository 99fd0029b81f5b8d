/*
 * Names the screen areas a contextual message can be tracked from, each mapped to the string it
 * reports.
 */
package com.raldeno.tracking.models.contextualMessage

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * The reported strings mix separator styles, so they must be matched exactly.
 */
enum class ContextualTrackingActionArea(override val value: String) : OTFieldContract.OTFieldInterface {
    POS("globalpos"),
    PDPInformationCard("pdp-information-card"),
    BagInformationCard("bag-information-card"),
    PDPInformationCard2("pdp-information-card-2"),
    BagInformationCard2("bag-information-card-2"),
    HomePopUp("homepage-popup"),
    PDPCallout("pdp_callout"),
    PDPProductTag("pdpProductTag")
}
