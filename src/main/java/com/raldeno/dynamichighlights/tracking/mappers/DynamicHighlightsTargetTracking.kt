/*
 * Maps content reference types to tracking target types.
 */
package com.raldeno.dynamichighlights.tracking.mappers

import com.raldeno.domainmodels.content.Reference
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * The receiver is nullable. Null and any reference type not listed below map to null, which the
 * children mapper uses to leave the target id empty.
 */
fun Reference.ReferenceType?.getTargetType(): OTExtendedContract.TargetType? = when (this) {
    Reference.ReferenceType.BRAND -> OTExtendedContract.TargetType.Brand
    Reference.ReferenceType.RECOMMENDED_FOR_YOU -> OTExtendedContract.TargetType.Recommendation
    Reference.ReferenceType.CATEGORIES -> OTExtendedContract.TargetType.Category
    Reference.ReferenceType.PRODUCT -> OTExtendedContract.TargetType.Product
    else -> null
}
