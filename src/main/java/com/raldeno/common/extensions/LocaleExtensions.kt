package com.raldeno.common.extensions

import android.icu.util.ULocale
import java.util.Locale

/**
 * Check if a given locale is considered RTL.
 *
 * @return `true` if the locale is considered RTL, `false` otherwise.
 */
fun Locale.isRTL(): Boolean {

	// Locale.ROOT has no language, so it is treated as left-to-right without asking ICU.
	return if (this == Locale.ROOT) false else {
		ULocale.forLocale(this).isRightToLeft
	}
}

/**
 * Check if a given locale is considered not RTL.
 *
 * @return `true` if the locale is considered not RTL, `false` otherwise.
 */
fun Locale.isNotRTL(): Boolean {
	return !this.isRTL()
}
