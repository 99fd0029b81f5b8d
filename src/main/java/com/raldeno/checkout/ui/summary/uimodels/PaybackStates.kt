/*
 * Three integer payback states plus a source-retained type annotation that lets lint restrict ints
 * to them.
 */
package com.raldeno.checkout.ui.summary.uimodels

import androidx.annotation.IntDef

const val PaybackError = -1
const val PaybackRegular = 0
const val PaybackValidated = 1

@IntDef(PaybackRegular, PaybackError, PaybackValidated)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class PaybackStates
