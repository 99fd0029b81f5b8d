/*
 * Formats a Double as a credit-reward price: FormatCreditRewardsUseCase yields the value to print
 * and its fraction-digit bounds, which are written onto the supplied NumberFormat before
 * formatting, so that instance keeps those bounds afterwards.
 */
package com.raldeno.checkout.domain.domainmodels.creditRewards

import com.raldeno.checkout.domain.usecases.FormatCreditRewardsUseCase

import java.text.NumberFormat

fun Double.toCreditRewardsFormattedPrice(
    numberFormat: NumberFormat,
    formatUseCase: FormatCreditRewardsUseCase = FormatCreditRewardsUseCase()
): String {
    val value = formatUseCase.invoke(this)
    numberFormat.minimumFractionDigits = value.minimumFractionDigits
    numberFormat.maximumFractionDigits = value.maximumFractionDigits
    return numberFormat.format(value.value)
}
