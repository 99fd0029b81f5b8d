/*
 * Sealed base for credit rows, each carrying the CreditType that identifies its row kind.
 */
package com.raldeno.accountslice.models

sealed class CreditBase(val type: CreditType)
