package com.raldeno.common.extensions

/**
 * Converts the string to lowercase and removes all non-alphabetic characters.
 *
 * @return The transformed string containing only lowercase alphabetic characters.
 */
fun String.lowercaseChars(): String {
	// Only ASCII letters survive, so accented letters, digits and spaces are dropped: "Élan 2"
	// gives "lan".
	return this.replace("[^a-zA-Z]".toRegex(), "").lowercase()
}

/**
 * Converts a nullable string to an integer, returning -1 if the string is null.
 *
 * Example: `val value = "123".toIntOrInvalid()` // value will be 123
 * Example: `val value = null.toIntOrInvalid()` // value will be -1 (default)
 * Example: `val value = "abc".toIntOrInvalid()` // This will throw an exception because "abc" cannot be converted to an Int
 *
 * @return The parsed integer, or -1 if the string is null.
 */
fun String?.toIntOrInvalid(): Int {
	// Only null maps to -1; empty or non-numeric text throws NumberFormatException, and a parsed
	// "-1" cannot be told apart from null.
	return this?.toInt() ?: -1
}

/**
 * Wraps a string in double square brackets.
 *
 * Example: `val wrappedString = "key".addDoubleSurrounding()` // will return "[[key]]"
 *
 * @return A new string containing the original string surrounded by double [ ].
 */
fun String.addDoubleSurrounding() = "[[$this]]"

/**
 * Wraps a string in square brackets.
 *
 * Example: `val wrappedString = "key".addSurrounding()` // will return "[key]"
 *
 * @return A new string containing the original string surrounded by [ ].
 */
fun String.addSurrounding() = "[$this]"

/**
 * Returns the string itself, or the text "null" when it is null or empty.
 */
fun String?.toNullableString(): String = if (this.isNullOrEmpty()) "null" else this
