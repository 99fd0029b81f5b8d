package com.raldeno.accountslice.models

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Text1
import com.raldeno.appservice.user.UserTier
import com.raldeno.pandakit.skin.AppSkin

/** The colour of the bar and refresh indicator over the card: the skin's, else the tier's dark one. */
fun tintColor(skin: AppSkin?, cardType: UserTier?): Color =
    skin?.themeColor?.let(::Color) ?: CardData.getInstance(cardType)?.benefitDarkColor?.let(::Color) ?: Text1

/** The star skin's background colours and mask; nulls for the default skin. */
fun getStarSkinBg(skin: AppSkin?): Pair<List<Color>?, Int?> {
    val theme = skin?.themeColor ?: return null to null
    return listOf(Color(theme), FillBg) to R.drawable.access_bg_mask
}

/** The background behind the card of a user without a loyalty tier. */
@DrawableRes
fun getNonAccessBg(skin: AppSkin?): Int = if (skin?.themeColor != null) R.drawable.access_bg_mask else R.drawable.bg_access_bronze
