package com.raldeno.categoryslice.model

import com.raldeno.appservice.models.GenderType

/** The genders of the category pages, in tab order. */
val categoryGenderSet: Set<GenderType> = linkedSetOf(GenderType.WOMAN, GenderType.MAN, GenderType.KID)
