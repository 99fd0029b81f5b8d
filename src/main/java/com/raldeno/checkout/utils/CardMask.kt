/*
 * Base for card input masks: flag, pattern positions and length limits.
 */
package com.raldeno.checkout.utils

sealed class CardMask(val flag: String, val pattern: Set<Int>, val maxLength: Int, val minLength: Int)
