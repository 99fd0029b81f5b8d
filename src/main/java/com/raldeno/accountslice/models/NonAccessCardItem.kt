/*
 * Display state for one tier card: its tier, background drawable, labels and whether the light is
 * shown; only isLightShowed has no default.
 */
package com.raldeno.accountslice.models

import android.graphics.drawable.Drawable
import com.raldeno.appservice.user.UserTier

data class NonAccessCardItem(
    var userTier: UserTier? = null,
    var cardBg: Drawable? = null,
    var cardType: String? = null,
    var cardLabel: String? = null,
    var cardInfo: String? = null,
    var isLightShowed: Boolean
)
