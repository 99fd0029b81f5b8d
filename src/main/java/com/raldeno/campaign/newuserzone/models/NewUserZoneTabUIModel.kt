/*
 * Groups tab items under one gender and derives that gender's title from string resources each
 * time it is read.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.R

data class NewUserZoneTabUIModel(
    val items: List<NewUserZoneTabItemUIModel>,
    val genderType: GenderType
) {
    val genderTitle: String
        get() = when (genderType) {
            GenderType.WOMAN -> localizedString(resId = R.string.pandakit_tab_title_woman)
            GenderType.MAN -> localizedString(resId = R.string.pandakit_tab_title_man)
            // Unisex yields an empty title, while the other three genders each map to their own
            // resource.
            GenderType.UNISEX -> ""
            GenderType.KID -> localizedString(resId = R.string.pandakit_tab_title_kid)
        }
}
