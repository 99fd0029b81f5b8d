package com.raldeno.pandakit.uimodel

import com.raldeno.appkit.utils.DatePattern
import org.joda.time.DateTime
import org.joda.time.Days

/** What a coupon card shows: its [couponType], the tier [themeColor] and when it expires. */
data class CouponUiState(
    val couponType: CouponType?,
    val validTo: DateTime? = null,
    var themeColor: Int? = null
) {
    /** The countdown shows in the last [COUNTDOWN_DAYS] days before the coupon expires. */
    fun isCountdownTimerVisible(now: DateTime = DateTime.now()): Boolean =
        validTo?.let { it.isAfter(now) && Days.daysBetween(now, it).days < COUNTDOWN_DAYS } == true

    fun getExpiredDate(): String? = validTo?.toString(DatePattern.NATURAL_DATE_WITH_YEAR.value)

    companion object {
        const val COUNTDOWN_DAYS = 7
    }
}
