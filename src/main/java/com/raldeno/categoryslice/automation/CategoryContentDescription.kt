package com.raldeno.categoryslice.automation

import com.raldeno.appservice.models.GenderType

/**
 * Genders other than woman, man and kid have no description and yield null.
 */
internal fun GenderType.getContentDesc(): String? {
    return when (this) {
        GenderType.WOMAN -> CategoryContentDescription.TV_CATEGORY_WOMEN
        GenderType.MAN -> CategoryContentDescription.TV_CATEGORY_MEN
        GenderType.KID -> CategoryContentDescription.TV_CATEGORY_KIDS
        else -> null
    }?.value
}
