/*
 * Gathers date pattern strings and sort-order flags for shared use. SortOrder and Formatters are
 * Android lint typedefs kept only in source. Annotating an Int or String parameter with them makes
 * lint flag values outside the listed constants, at no runtime cost.
 */
package com.raldeno.core.utils

import androidx.annotation.IntDef
import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object DateConstants {

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(DESC, ASC)
    annotation class SortOrder

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(DATE_FORMAT_RFC3339, DEFAULT_DATE_FORMAT, FORMAT_24H, FORMAT_24H_FULL, FORMAT_12H_AM_PM, ORDER_DELIVERY_DAY_FORMAT, ORDER_TIMESTAMP_FORMAT, ORDER_TIMESTAMP_UNFORMAT, TERMS_CONDITIONS_FORMAT, OUTFIT_CREATE_DATE_FORMAT, USER_DATE_BIRTH_FORMAT, USER_DATE_BIRTH_SERVER_FORMAT)
    annotation class Formatters

    const val DESC = 1
    const val ASC = 0

    /**
     * ZZZZZ prints the zone offset with a colon, such as +01:00, unlike a single Z's +0100.
     */
    const val DATE_FORMAT_RFC3339 = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

    const val DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    const val FORMAT_24H = "HH:mm"

    const val FORMAT_24H_FULL = "HH:mm:ss"
    /**
     * hh runs 01 to 12, and the a adds the AM/PM marker.
     */
    const val FORMAT_12H_AM_PM = "hh:mm a"

    const val ORDER_DELIVERY_DAY_FORMAT = "MMM dd"

    const val ORDER_TIMESTAMP_FORMAT = "dd/MM/yy"
    const val ORDER_TIMESTAMP_UNFORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    const val TERMS_CONDITIONS_FORMAT = "d MMMM"

    /**
     * The quoted 'Z' is a literal, so it is not read as UTC; the zone comes from the formatter.
     */
    const val OUTFIT_CREATE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    const val USER_DATE_BIRTH_FORMAT = "dd-MM-yyyy"
    const val USER_DATE_BIRTH_SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    const val DAY_IN_HOURS = 24
}
