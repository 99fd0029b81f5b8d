/*
 * Classifies a home module for tracking by its reference type into a recommendations category,
 * leaving modules without a reference, or with any other type, unclassified.
 */
package com.raldeno.farfetchshop.features.home.mappers.tracking

import com.raldeno.domainmodels.content.Reference
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

fun HomeModuleUI.mapRecommendationsType(): OTExtendedContract.RecommendationsType? = when (reference?.type) {
    Reference.ReferenceType.RECOMMENDED_FOR_YOU,
    Reference.ReferenceType.YOUR_WEEKLY_EDIT,
    Reference.ReferenceType.FAVOURITE_DESIGNER,
    Reference.ReferenceType.RECENTLY_VIEWED,
    Reference.ReferenceType.EXCLUSIVE_DESIGNER -> OTExtendedContract.RecommendationsType.Inspire
    // Designer and category suggestions count as Local, and a module whose reference is null falls
    // through to the null branch.
    Reference.ReferenceType.RECOMMENDED_DESIGNER,
    Reference.ReferenceType.RECOMMENDED_CATEGORY -> OTExtendedContract.RecommendationsType.Local
    else -> null
}
