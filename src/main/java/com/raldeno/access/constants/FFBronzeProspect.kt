/*
 * Prospect variant that carries the same bronze tier id, theme, logo and benefit name.
 */
package com.raldeno.access.constants

import com.raldeno.access.R

class FFBronzeProspect : FFAccess(
    BRONZE_ACCESS,
    R.style.AccessBronzeTheme,
    com.raldeno.branding.R.drawable.ds_icon_logo_tier_bronze,
    "bronze"
)
