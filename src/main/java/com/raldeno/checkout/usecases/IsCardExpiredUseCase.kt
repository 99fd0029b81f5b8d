/*
 * Decides whether a card's expiry month and year fall before the month and year read from the
 * injected calendar.
 */
package com.raldeno.checkout.usecases

import java.util.Calendar

class IsCardExpiredUseCase(private val calendar: Calendar = Calendar.getInstance()) {

    operator fun invoke(cardExpiryMonth: Int, cardExpiryYear: Int): Boolean {
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentYear = calendar.get(Calendar.YEAR)
        return cardExpiryYear < currentYear || (cardExpiryYear == currentYear && cardExpiryMonth < currentMonth)
    }
}
