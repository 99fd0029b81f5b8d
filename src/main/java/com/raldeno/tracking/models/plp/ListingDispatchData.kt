/*
 * Holds one flattened listing snapshot. Each String field is a comma-joined list, cardTypes holds
 * a JSON object string, and lineItems holds the value string from LineItemsTracking.
 */
package com.raldeno.tracking.models.plp

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.PLPActionArea
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.PLPInteractionType

data class ListingDispatchData(
    val skus: String,
    val rankings: String,
    val prices: String,
    val salePrices: String,
    val stocks: String,
    val stores: String,
    val tagsSku: String,
    val tags: String,
    val conditionAttributes: String,
    val cardTypes: String,
    val actionArea: PLPActionArea? = null,
    val lineItems: String,
    val interactionType: PLPInteractionType = PLPInteractionType.ExitPage,
)
