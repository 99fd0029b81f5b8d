/*
 * Formats integers as compact counts and badge text, resolves string resources into an
 * AnnotatedString, and maps ints to mini program environments.
 */
package com.raldeno.pandakit.utils

import androidx.compose.ui.text.AnnotatedString

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.socialsdk.MiniProgramEnv

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.math.abs

private const val KILO = 1000

val Int.numberKCompat: String
    get() {
        return if (abs(this) < KILO) {
            this.toString()
        } else {
            // Truncates rather than rounds: 1999 becomes 1.999 and prints 1.9k, and -1500 prints
            // -1.5k.
            DecimalFormat("#.#k").apply {
                roundingMode = RoundingMode.DOWN
                // always show one decimal, e.g. 1000 -> 1.0k
                minimumFractionDigits = 1
            }.format(this.toDouble() / KILO)
        }
    }

fun Int?.countStr(default: String = ""): String {
    if (this == null) return default
    // Zero, negative and null counts all fall back to default, and anything above 99 shows 99+.
    return when {
        this in 1..99 -> "$this"
        this > 99 -> "99+"
        else -> null
    } ?: default
}

val Int.numberKCompatNonNegative: String
    get() = this.coerceAtLeast(0).numberKCompat

fun Int.localizedAnnotatedString(vararg formatArgs: Any) =
    AnnotatedString(localizedString(this, *formatArgs))

/**
 * Only 1 and 2 are mapped; every other value, including 0, gives RELEASE.
 */
fun Int.toMiniProgramEnv(): MiniProgramEnv = when (this) {
    1 -> MiniProgramEnv.TEST
    2 -> MiniProgramEnv.PREVIEW
    else -> MiniProgramEnv.RELEASE
}
