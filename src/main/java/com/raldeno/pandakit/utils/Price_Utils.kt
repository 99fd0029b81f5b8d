package com.raldeno.pandakit.utils

import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appkit.utils.formatToString
import com.raldeno.appkit.utils.numberFormat
import com.raldeno.appservice.bag.Bag
import com.raldeno.appservice.common.jurisdiction
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale

/** The amount in the jurisdiction's currency, e.g. "¥1,299.00". */
fun Double.toPriceString(
    locale: Locale = Locale.getDefault(),
    fractionDigits: FractionDigits = FractionDigits.TWO,
    roundingMode: RoundingMode = RoundingMode.HALF_UP,
): String {
    val symbol = runCatching { Currency.getInstance(jurisdiction.currencyCode).getSymbol(locale) }.getOrDefault("")
    return symbol + locale.numberFormat().formatToString(this, fractionDigits, roundingMode)
}

/** Whether every price of the list includes its taxes (false for a list without prices). */
@JvmName("isAllBagTaxIncluded")
fun List<Bag.Price?>.isAllTaxIncluded(): Boolean =
    isNotEmpty() && all { it?.isTaxIncluded == true }
