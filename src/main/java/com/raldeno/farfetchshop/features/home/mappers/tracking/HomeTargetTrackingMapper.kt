/*
 * Converts a content API reference type, which may itself be null, into the tracking target type;
 * a null receiver or any unlisted type yields null.
 */
package com.raldeno.farfetchshop.features.home.mappers.tracking

import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * mapping the tracking target type of a reference type
 */
fun ReferenceType?.getTargetType(): OTExtendedContract.TargetType? = when (this) {
    // Only these four types produce a target.
    ReferenceType.RECOMMENDED_FOR_YOU -> OTExtendedContract.TargetType.Recommendation
    ReferenceType.BRAND -> OTExtendedContract.TargetType.Brand
    ReferenceType.CATEGORIES -> OTExtendedContract.TargetType.Category
    ReferenceType.PRODUCT -> OTExtendedContract.TargetType.Product
    else -> null
}
