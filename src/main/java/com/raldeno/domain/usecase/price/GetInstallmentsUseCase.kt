/*
 * Splits a price into equal installments and returns the installment count together with the
 * per-installment amount, formatted by the currency formatter that
 * CreateCurrencyFormatForCountryUseCase creates on each call.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.domainmodels.price.Installments
import kotlin.math.max

class GetInstallmentsUseCase(
    private val createCurrencyFormatUseCase: CreateCurrencyFormatForCountryUseCase =
        CreateCurrencyFormatForCountryUseCase(),
) {
    @JvmOverloads
    operator fun invoke(price: Double, nrInstallments: Int = DEFAULT_INSTALLMENTS_NUMBER): Installments {
        // Negative prices are clamped to 0 and counts below 1 divide by 1, so 120.0 over 12 gives
        // 10.0, and 120.0 over 0 gives 120.0 while the returned count stays 0.
        val installmentValue = max(price, 0.0) / max(nrInstallments, 1)
        val formatter = createCurrencyFormatUseCase.execute()
        return Installments(nrInstallments, formatter.format(installmentValue))
    }

    companion object {
        const val DEFAULT_INSTALLMENTS_NUMBER: Int = 12
    }
}
