/*
 * Tier identifier strings for the default and bronze-to-private-client levels, plus an access
 * experience key and a welcome gift tag; the FFAccess subclasses use some of them as their tier.
 */
package com.raldeno.access.constants

const val DEFAULT_ACCESS = "default"

const val BRONZE_PROSPECT = "bronze-prospect"

const val BRONZE_BUYER = "bronze-buyer"

const val BRONZE_ACCESS = "bronze-access"

const val SILVER_ACCESS = "silver-access"

const val GOLD_ACCESS = "gold-access"

const val PLATINUM_ACCESS = "platinum-access"

const val PRIVATE_CLIENT_ACCESS = "private-client-access"

const val ACCESS_EXPERIENCE = "ff-access-experience"

const val WELCOME_GIFT_TAG = "WG-ACCESS"
