package com.raldeno.checkout.ui.summary

import com.raldeno.business.usescases.PaybackValidator

/** Builds the check-digit validator for Payback customer numbers. */
object PaybackValidatorFactory {
    fun createPaybackValidatorFactory(): PaybackValidator = PaybackValidator()
}
