package com.raldeno.branding.ds.compose.atoms

/**
 * Filters the input string to contain only digits and calls the onTextChange callback with the filtered string.
 *
 * @param value The input string to filter.
 * @param onTextChange A callback function to handle the filtered input.
 */
fun numberOnlyFilter(value: String, onTextChange: (String) -> Unit) {
    // The callback fires only when every character is a digit, and an empty string passes.
    // Character.isDigit also accepts Unicode digits beyond 0 to 9.
    var isDigitsOnly = true
    for (char in value) {
        if (!Character.isDigit(char)) {
            isDigitsOnly = false
            break
        }
    }
    if (isDigitsOnly) {
        onTextChange(value)
    }
}

/**
 * Filters out non-digit characters from the input string and returns the filtered string.
 *
 * @return The filtered string containing only digits.
 */
fun String.numbersOnly(): String {
    // Non-digits are dropped rather than rejected; "12a-3" becomes "123".
    val filteredBuilder = StringBuilder()
    for (char in this) {
        if (Character.isDigit(char)) {
            filteredBuilder.append(char)
        }
    }
    return filteredBuilder.toString()
}

/**
 * Restricts the length of the input string to the specified maximum length.
 *
 * @param maxLength The maximum length allowed.
 * @return The restricted input string.
 */
fun String.restrictLength(maxLength: Int = 10): String {
    // Shorter strings come back whole, and a negative maxLength throws.
    return take(maxLength)
}

/**
 * Restricts the length of the input string to the specified maximum length and calls the onTextChange callback.
 *
 * @param value The input string to restrict.
 * @param maxLength The maximum length allowed.
 * @param onTextChange A callback function to handle the restricted input.
 */
fun restrictLengthFilter(value: String, maxLength: Int = 10, onTextChange: (String) -> Unit) {
    onTextChange(value.take(maxLength))
}

/**
 * Passes the receiver unchanged so filters chain, e.g.
 * value.numbersOnly().restrictLength().then(onTextChange).
 */
fun String.then(onTextChange: (String) -> Unit){
    onTextChange(this)
}
