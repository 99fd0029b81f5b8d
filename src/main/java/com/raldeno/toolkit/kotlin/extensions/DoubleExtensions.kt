/*
 * Reports whether a Double has a fractional part, for example 2.5 gives true and -3.0 gives false.
 */
package com.raldeno.toolkit.kotlin.extensions

import kotlin.math.abs

fun Double.hasDecimals(): Boolean = abs(this).rem(1.0) != 0.0
