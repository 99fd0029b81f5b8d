package com.raldeno.domain.deeplinks

/**
 * Example: "x".appendFields("a" to "1", "b" to null) gives "x?a=1", in the given order.
 */
fun String.appendFields(vararg entries: Pair<String, String?>) : String {
    // When every value is null, the string comes back unchanged, without a '?'.
    if (entries.all { (_, value) -> value == null }) return this

    val bundle = entries.filter { (_, value) -> value != null }

    val queryString = bundle.joinToString(separator = "&", prefix = "$this?") { (key, value) ->
        "$key=$value"
    }


    return queryString

}
