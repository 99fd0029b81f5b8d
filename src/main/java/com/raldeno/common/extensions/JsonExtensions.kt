package com.raldeno.common.extensions

import com.google.gson.Gson

/**
 * Converts the current object to a JSON-formatted string representation.
 *
 * This function uses the Gson library to serialize the object into a JSON string.
 *
 * @receiver The object to be serialized. It can be any object type.
 * @return A JSON string representation of the object.
 *
 */
fun Any.toJsonStringEscaped(): String {
	return Gson().toJson(this)
}

/**
 * Converts the current object to a JSON-formatted array string.
 *
 * This function wraps the object in a list and serializes it as a JSON array.
 * It is useful when the object needs to be interpreted as an array in JSON format.
 *
 * @receiver The object to be serialized. It can be any object type.
 * @return A JSON array string representation of the object.
 *
 */
fun Any.toJsonArrayString(): String {
	// Uses default Gson too, so the output matches toJsonArrayStringEscaped for the same receiver;
	// "a" becomes ["a"].
	return Gson().toJson(listOf(this))
}

/**
 * Converts the current object to a JSON-formatted array string, with escaping applied.
 *
 * This function wraps the object in a list and serializes it as a JSON array with escaping applied.
 * It is useful when the object needs to be interpreted as an array in JSON format and also handle escaping.
 *
 * @receiver The object to be serialized. It can be any object type.
 * @return A JSON array string representation of the object, with escaping applied.
 *
 */
fun Any.toJsonArrayStringEscaped(): String {
	// A list receiver gets nested: listOf("a").toJsonArrayStringEscaped() gives [["a"]].
	return listOf(this).toJsonStringEscaped()
}

/**
 * Applies a transformation to each element of the list, wraps the transformed list in another list
 * and serializes it to a JSON array string.
 *
 * If the list is empty, a default empty string array is generated and serialized.
 *
 * @param transform A function to apply to each element of the list.
 * @return A JSON array string containing the transformed list, or `[[""]]` for an empty list.
 *
 * Example usage:
 * ```
 * val items = listOf("item1", "item2")
 * val result = items.mapOrEmptyList { it.toUpperCase() }
 * // result will be "[[\"ITEM1\",\"ITEM2\"]]"
 *
 * val emptyResult = emptyList<String>().mapOrEmptyList { it.toUpperCase() }
 * // emptyResult will be "[[\"\"]]"
 * ```
 */
fun <T : Any> List<T>.mapOrEmptyList(transform: (T) -> String): String {
	// An empty list becomes one empty string, so the result is [[""]] rather than [[]]; the list
	// is then wrapped once more, giving two levels.
	val result = this.map(transform).ifEmpty { listOf("") }
	return result.toJsonArrayStringEscaped()
}

/**
 * Converts a list of elements into a string representation without including the surrounding square brackets.
 * If [removeSpace] is true, all spaces within the formatted string are also removed.
 *
 * @param removeSpace A boolean indicating whether to remove spaces from the string. Defaults to `true`.
 * @return A string representation of the list elements, joined by commas, without square brackets and optionally without spaces.
 *
 * Example usage:
 * ```
 * val result = listOf(1, 2, 3).toStringWithoutEdges() // Returns: "1,2,3"
 * val resultWithSpaces = listOf(1, 2, 3).toStringWithoutEdges(removeSpace = false) // Returns: "1, 2, 3"
 * val result2 = listOf("a", "b", "c").toStringWithoutEdges() // Returns: "a,b,c"
 * ```
 */
fun <T> List<T>.toStringWithoutEdges(removeSpace: Boolean = true): String {
	// Removes every bracket and space, including ones inside elements: listOf("a b", "[c]") gives
	// "ab,c". An empty list gives an empty string.
	return this.toString().replace(oldValue = "[", newValue = "")
		.replace(oldValue = "]", newValue = "")
		.let { if (removeSpace) it.replace(oldValue = " ", newValue = "") else it }
}
