/*
 * Formats a byte count as megabytes or gigabytes with two decimals, rounding half up.
 */
package com.raldeno.pandakit.utils

import java.math.BigDecimal
import java.math.RoundingMode

val Double.formatSpaceSize: String
    get() {
        val m = this / 1024 / 1024
        val formatM = m / 1024
        // For example, 1610612736.0 gives 1.50G and 524288000.0 gives 500.00M.
        val (v, unit) =
            if (formatM < 1) m to "M"
            else formatM to "G"
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString() + unit
    }
