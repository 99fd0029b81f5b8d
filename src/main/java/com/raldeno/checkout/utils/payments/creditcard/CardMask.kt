/*
 * Holds a card flag, number pattern and allowed length range.
 */
package com.raldeno.checkout.utils.payments.creditcard

data class CardMask(
    val flag: String,
    val pattern: Set<Int>,
    val maxLength: Int,
    val minLength: Int
)
