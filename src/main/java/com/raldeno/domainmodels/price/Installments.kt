/*
 * Pairs an installment count with its per-installment price, kept as text, in a Parcelable value.
 */
package com.raldeno.domainmodels.price

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Installments(
    val nrInstallments: Int,
    val installmentPrice: String
) : Parcelable
