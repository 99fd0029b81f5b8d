package com.raldeno.domain.usecase.price.installment

import androidx.annotation.VisibleForTesting

/**
 *  A strategy to calculate Installments.
 */
sealed interface InstallmentsStrategy {
    /**
     * The number of installments.
     */
    val nrInstallments: Int

    /**
     * The strategy for Brazil, it should have the nr of installments equals to 12
     */
    data object Brazil : InstallmentsStrategy {
        /**
         * Fixed at 12 regardless of price.
         */
        override val nrInstallments: Int
            get() = 12
    }

    /**
     * Fake Strategy, Only for testing purpose.
     */
    @VisibleForTesting
    data class Fake(
        val fakeNrInstallments: Int = 0
    ) : InstallmentsStrategy {
        /**
         * Defaults to 0, so a Fake built without arguments reports zero installments.
         */
        override val nrInstallments: Int
            get() = fakeNrInstallments
    }
}
