/*
 * Maps a module's reference type to its tracking recommendation-strategy string; only
 * recommended-for-you and weekly-edit references have one, and every other type, including a null
 * reference, gives an empty string.
 */
package com.raldeno.farfetchshop.features.home.mappers.tracking

import com.raldeno.domainmodels.content.Reference
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

fun HomeModuleUI.mapRecommendationsStrategy(): String = when (this.reference?.type) {
    Reference.ReferenceType.RECOMMENDED_FOR_YOU -> "appandroid_home_recsmodule_a"
    Reference.ReferenceType.YOUR_WEEKLY_EDIT -> "appandroid_home_inspireweekly"
    else -> ""
}
