package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.models.GenderType

/** Opens a page for the gender. */
data class GenderParameter(val gender: GenderType) : Parameterized
