/*
 * Date pattern strings: an ISO-style timestamp with a literal Z, display formats, two pre-order
 * patterns with and without a zone offset, and a day-month label.
 */
package com.raldeno.domain.constants

const val DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

const val DEFAULT_OUTPUT_DATE_FORMAT = "dd-MM-yyyy"

const val TRACKING_OUTPUT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

const val PRE_ORDER_DATE_FORMAT1 = "yyyy-MM-dd'T'HH:mm:ssXXX"
const val PRE_ORDER_DATE_FORMAT2 = "yyyy-MM-dd'T'HH:mm:ss"

const val EDD_OUTPUT_DATE_FORMAT = "dd MMM"
