package com.raldeno.tracking.omnitracking.events.plp

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * The listing values are all plain strings; interactionType defaults to ExitPage and actionArea to
 * null.
 */
data class ListingDispatchData(
    val skus: String,
    val prices: String,
    val salePrices: String,
    val stocks: String,
    val stores: String,
    val tagsSku: String,
    val cardTypes:String,
    val actionArea: OTExtendedContract.PLPActionArea? = null,
    val interactionType : OTExtendedContract.PLPInteractionType = OTExtendedContract.PLPInteractionType.ExitPage
)
