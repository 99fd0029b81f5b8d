package com.raldeno.loyaltyslice.utils

import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.promo.Entry
import com.raldeno.appservice.promo.PromoCode

/** The coupons tagged by [source]'s programme; none once the spend period of [spendLevel] has ended. */
fun List<Entry>.getCouponsWithSource(source: PromoCode.Source, spendLevel: SpendLevel?): List<Entry> =
    if (spendLevel?.endDate?.isBeforeNow == true) {
        emptyList()
    } else {
        filter { entry -> entry.tags?.any { it.source == source } == true }
    }
