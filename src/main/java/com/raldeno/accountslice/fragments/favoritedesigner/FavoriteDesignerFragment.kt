/*
 * Maps a shopper gender to the content-description value that tags its favorite-designer label for
 * automation.
 */
package com.raldeno.accountslice.fragments.favoritedesigner

import com.raldeno.accountslice.automation.AccountContentDescription
import com.raldeno.appservice.models.GenderType

/**
 * Genders other than WOMAN, MAN and KID yield null.
 */
private val GenderType.contentDesc
    get() = when (this) {
        GenderType.WOMAN -> AccountContentDescription.TV_FAVORITE_DESIGNER_WOMEN
        GenderType.MAN -> AccountContentDescription.TV_FAVORITE_DESIGNER_MEN
        GenderType.KID -> AccountContentDescription.TV_FAVORITE_DESIGNER_KIDS
        else -> null
    }?.value
