/*
 * Names the daily greeting and the login notice bar.
 */
package com.raldeno.homeslice.models

enum class LocalDateTimeType {
    DAILY_GREETING,
    LOGIN_NOTICE_BAR
}
