/*
 * Bronze tier, with the BRONZE_ACCESS id and the bronze theme, logo and benefit name.
 */
package com.raldeno.access.constants

import com.raldeno.access.R

class FFBronzeAccess : FFAccess(
    BRONZE_ACCESS,
    R.style.AccessBronzeTheme,
    com.raldeno.branding.R.drawable.ds_icon_logo_tier_bronze,
    "bronze"
)
