/*
 * Derives the tracking content type of a home module in two stages: module kinds that never get a
 * content type are excluded first by class, then every other module is classified by its reference
 * type into Curated, Dynamic or Service. A missing reference or an unlisted type gives null, so
 * callers must treat the content type as optional.
 */
package com.raldeno.farfetchshop.features.home.mappers.tracking

import com.raldeno.domainmodels.content.Reference
import com.raldeno.farfetchshop.features.home.uimodels.ChangeDepartmentUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeBannersUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI
import com.raldeno.farfetchshop.features.home.uimodels.HomeOrderTrackerUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeSignInUIModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * mapping the content type from home page
 */
fun HomeModuleUI.mapContentType(): OTExtendedContract.ContentType? =
    when (this) {
        is HomeSignInUIModel,
        is HomeOrderTrackerUIModel,
        is HomeBannersUIModel,
        is ChangeDepartmentUIModel -> {
            // These four UI model kinds are checked before the reference, so they stay untyped
            // whatever reference they hold.
            null
        }
        else -> {
            when (reference?.type) {
                Reference.ReferenceType.SET,
                Reference.ReferenceType.BRAND,
                Reference.ReferenceType.BOUTIQUE,
                Reference.ReferenceType.CATEGORIES,
                Reference.ReferenceType.PROMOTION,
                Reference.ReferenceType.PRODUCT -> OTExtendedContract.ContentType.Curated

                Reference.ReferenceType.FAVOURITE_DESIGNER,
                Reference.ReferenceType.RECOMMENDED_DESIGNER,
                Reference.ReferenceType.RECOMMENDED_FOR_YOU,
                Reference.ReferenceType.RECOMMENDED_CATEGORY,
                Reference.ReferenceType.RECENTLY_VIEWED,
                Reference.ReferenceType.YOUR_WEEKLY_EDIT -> OTExtendedContract.ContentType.Dynamic

                // Wishlist and exclusive designer modules are reported as Service, although
                // exclusive designer counts as Inspire in the recommendations mapping.
                Reference.ReferenceType.IN_YOUR_WISHLIST,
                Reference.ReferenceType.EXCLUSIVE_DESIGNER,
                Reference.ReferenceType.MULTI_EXCLUSIVE_DESIGNERS -> OTExtendedContract.ContentType.Service

                else -> null
            }
        }
    }
