package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.models.GenderType

/** Filters of a dynamic landing page's recommendations: brands, gender and products left out. */
data class DynamicLandingParameter(
    val brandIds: String? = null,
    val gender: GenderType? = null,
    val excludedIds: String? = null,
) : Parameterized
