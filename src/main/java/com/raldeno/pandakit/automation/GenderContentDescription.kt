package com.raldeno.pandakit.automation

import com.raldeno.appservice.models.GenderType

/** The automation id of a gender's tab; null for genders without a tab. */
fun getContentDesc(genderType: GenderType): String? = when (genderType) {
    GenderType.WOMAN -> PandaKitContentDescription.TV_WOMEN
    GenderType.MAN -> PandaKitContentDescription.TV_MEN
    GenderType.KID -> PandaKitContentDescription.TV_KIDS
    else -> null
}?.value
