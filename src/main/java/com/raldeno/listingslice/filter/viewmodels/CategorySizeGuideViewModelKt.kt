/*
 * Returns the id of the first scale whose description passes isCnScale, else null.
 */
package com.raldeno.listingslice.filter.viewmodels

import com.raldeno.listingslice.filter.models.SizeGuideUiState
import com.raldeno.pandakit.sizeguide.isCnScale

internal fun SizeGuideUiState.getCnScaleId(): String? {
    return sizeScales
        .firstOrNull { it.description.isCnScale() }
        ?.sizeScaleId
}
