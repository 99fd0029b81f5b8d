package com.raldeno.pandakit.uimodel

import com.raldeno.appservice.promo.Entry
import com.raldeno.appservice.promo.PromoCode

/**
 * True only when some tag's source is WG_ACCESS or BR_ACCESS. A null receiver or null tags gives
 * false.
 */
fun Entry?.isAccessPromo(): Boolean =
    this?.tags?.any {
        it.source == PromoCode.Source.WG_ACCESS || it.source == PromoCode.Source.BR_ACCESS
    } ?: false
