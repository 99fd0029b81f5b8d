/*
 * Platinum tier, pairing the PLATINUM_ACCESS id with the platinum theme, logo and benefit name.
 */
package com.raldeno.access.constants

import com.raldeno.access.R

class FFPlatinumAccess : FFAccess(
    PLATINUM_ACCESS,
    R.style.AccessPlatinumTheme,
    com.raldeno.branding.R.drawable.ds_icon_logo_tier_platinum,
    "platinum"
)
