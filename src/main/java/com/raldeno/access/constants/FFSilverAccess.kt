/*
 * Silver tier, pairing the SILVER_ACCESS id with the silver theme, logo and benefit name.
 */
package com.raldeno.access.constants

import com.raldeno.access.R

class FFSilverAccess : FFAccess(
        SILVER_ACCESS,
        R.style.AccessSilverTheme,
        com.raldeno.branding.R.drawable.ds_icon_logo_tier_silver,
        "silver"
)
