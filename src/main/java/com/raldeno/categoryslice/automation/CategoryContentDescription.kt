/*
 * Supplies the automation ids for the category screens' views and maps each category gender to the
 * id of its tab label.
 */
package com.raldeno.categoryslice.automation

import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/**
 * Maps WOMAN, MAN and KID to the matching TV_CATEGORY_* id. For example, MAN gives
 * "tv_category_men". Any other gender gives null.
 */
internal fun GenderType.getContentDesc(): String? {
    return when (this) {
        GenderType.WOMAN -> CategoryContentDescription.TV_CATEGORY_WOMEN
        GenderType.MAN -> CategoryContentDescription.TV_CATEGORY_MEN
        GenderType.KID -> CategoryContentDescription.TV_CATEGORY_KIDS
        else -> null
    }?.value
}

/** Automation ids of the category screens' views: each constant's name in lower case. */
enum class CategoryContentDescription : ContentDescriptionAble {
    IV_BRAND_ADD_TO_FAV_ICON,
    TL_GENDER,
    TV_BRAND_NAME,
    TV_CATEGORY_KIDS,
    TV_CATEGORY_MEN,
    TV_CATEGORY_TITLE,
    TV_CATEGORY_WOMEN,
    TV_DEFAULT_TAB_BANNER_SUB_TITLE,
    TV_DEFAULT_TAB_BANNER_TITLE,
    TV_DEFAULT_TAB_HOT_BRAND_NAME,
    TV_MENU_CONTENT;

    override val value: String = name.lowercase(Locale.ROOT)
}
