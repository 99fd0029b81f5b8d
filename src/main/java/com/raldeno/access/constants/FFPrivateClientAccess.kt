/*
 * Private client tier, pairing the PRIVATE_CLIENT_ACCESS id with its theme, its logo and the
 * privateClient benefit name.
 */
package com.raldeno.access.constants

import com.raldeno.access.R

class FFPrivateClientAccess : FFAccess(
    PRIVATE_CLIENT_ACCESS,
    R.style.AccessPrivateClientTheme,
    com.raldeno.branding.R.drawable.ds_icon_logo_tier_private_client,
    "privateClient"
)
