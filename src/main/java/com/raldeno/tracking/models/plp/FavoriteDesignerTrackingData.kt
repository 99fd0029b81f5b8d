/*
 * Carries a designer's id, name and premium flag, with metadata that defaults to null.
 */
package com.raldeno.tracking.models.plp

import com.raldeno.domainmodels.metadata.Metadata

data class FavoriteDesignerTrackingData(
    val isPremiumBrand: Boolean,
    val designerId: Int,
    val designerName: String,
    val metadata: Metadata? = null,
)
