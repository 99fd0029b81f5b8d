package com.raldeno.pandakit.utils

/** Whether the text has a CJK unified ideograph. */
val String.containsChineseCharacter: Boolean
    get() = any { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN }

/** The text with its commas turned into spaces, for values sent in comma separated lists. */
fun String.replaceCommaWithSpace(): String = replace(',', ' ')

/** The integers of a comma separated list, skipping the parts that are not numbers. */
fun String.toIntSet(): Set<Int> = split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
