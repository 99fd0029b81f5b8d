package com.raldeno.categoryslice.model

import com.raldeno.appservice.models.GenderType

/** An exclusive brand of the [genderType] page. */
data class ExclusiveBrandItem(val brand: BrandWidget, val genderType: GenderType)
