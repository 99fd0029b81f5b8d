/*
 * Gold tier, pairing the GOLD_ACCESS id with the gold theme, logo and benefit name.
 */
package com.raldeno.access.constants

import com.raldeno.access.R

class FFGoldAccess : FFAccess(
        GOLD_ACCESS,
        R.style.AccessGoldTheme,
        com.raldeno.branding.R.drawable.ds_icon_logo_tier_gold,
        "gold"
)
