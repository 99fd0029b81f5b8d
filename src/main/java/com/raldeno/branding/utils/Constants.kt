package com.raldeno.branding.utils

object Constants {

    const val UNKNOWN_COUNTRY_CODE: Int = 909

    const val INTERNATIONAL_COUNTRY_CODE: Int = 999

    const val EUROPEAN_UNION_COUNTRY_CODE: Int = 9999

    const val DEFAULT_ANIMATION_TIME: Int = 250

    const val PREFETCH_ITEMS: Int = 3

    /**
     * A sentinel value, kept negative so it can't clash with a valid index or count.
     */
    const val INVALID: Int = -1

    const val MAX_INGREDIENTS_LINES = 7

    /**
     * LEFT TO RIGHT CHARACTER TEXT
     *
     * Use this character to prevent symbols like ":", '"', '%' and others from
     * inverting their place
     * */
    const val LTR_CHAR = "\u200E"

    /**
     * RIGHT TO LEFT CHARACTER TEXT
     *
     * Use this character to prevent symbols like ":", '"', '%' and others from
     * inverting their place
     * */
    const val RTL_CHAR = "\u200F"

    /**
     * The pattern has no zone, so times are read in the zone of whichever formatter uses it.
     */
    const val TOP_BANNER_DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
}
