/*
 * Pairs a current and a target Language, defaulting to English and Simplified Chinese.
 */
package com.raldeno.pandakit.utils

data class LanguageParameter(val current: Language = Language.ENGLISH, val target: Language = Language.SIMPLIFIED_CHINESE)
