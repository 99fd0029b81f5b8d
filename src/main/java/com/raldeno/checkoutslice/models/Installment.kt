package com.raldeno.checkoutslice.models

import java.io.Serializable

/** Paying in [period] instalments, with the fee rate charged for it (0 when free). */
data class Installment(val period: Int, val feeRate: Double = 0.0) : Serializable
