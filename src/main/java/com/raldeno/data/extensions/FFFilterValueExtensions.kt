/*
 * Builds the FFFilterValue lists and key-to-values maps used as search filters, from single
 * strings or ints, nullable lists of them, or filter keys. Each converter returns a new mutable
 * list, and a null list yields null rather than an empty list. The map helpers change the receiver
 * and return it so calls can chain. The @JvmName annotations give same-named overloads distinct
 * JVM names, and the wrappers at the end offer the same conversions under type-specific names.
 */
package com.raldeno.data.extensions

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.sdk.models.search.FilterConstantsDTO

@JvmName("convertStringToFilterValues")
fun List<String>?.convertToFilterValues() = this?.map { FFFilterValue(it) }?.toMutableList()

@JvmName("convertStringToFilterValues")
fun String.convertToFilterValues() = mutableListOf(FFFilterValue(this))

/**
 * Replaces any list already stored under the key with one value built from value.toString().
 */
fun MutableMap<String, MutableList<FFFilterValue>>.addFilter(
    filterKey: FilterConstantsDTO.Keys,
    value: Any
): MutableMap<String, MutableList<FFFilterValue>> =
    this.apply { put(filterKey.toString(), mutableListOf(FFFilterValue(value.toString()))) }

@JvmName("convertIntToFilterValues")
fun Int.convertToFilterValues() = mutableListOf(
    FFFilterValue(
        this
    )
)

fun List<Int>?.convertToFilterValues() =
    this?.map { FFFilterValue(it) }?.toMutableList()

fun MutableMap<String, MutableList<FFFilterValue>>.putIfNotNullOrEmpty(
    key: String,
    ids: List<String>?
): MutableMap<String, MutableList<FFFilterValue>> = this.also {
    // A null or empty list leaves the map unchanged, so an earlier entry under the key survives.
    if (!ids.isNullOrEmpty()) {
        val filterValue = ids.convertToFilterValues() ?: mutableListOf()
        it[key] = filterValue
    }
}

fun String.toLowerCaseFirstChar(): String = if (isNotEmpty()) {
    this.first().lowercaseChar() + this.substring(1)
} else {
    this
}

/** Kotlin names for the converters above, as Kotlin callers use them. */
@JvmName("intAsFilterValues")
fun Int.convertIntToFilterValues() = convertToFilterValues()

@JvmName("intListAsFilterValues")
fun List<Int>?.convertIntToFilterValues() = convertToFilterValues()

@JvmName("intToFilterValuesOf")
fun convertIntToFilterValues(value: Int) = value.convertToFilterValues()

@JvmName("stringAsFilterValues")
fun String.convertStringToFilterValues() = convertToFilterValues()

@JvmName("stringListAsFilterValues")
fun List<String>?.convertStringToFilterValues() = convertToFilterValues()

@JvmName("stringToFilterValuesOf")
fun convertStringToFilterValues(value: String) = value.convertToFilterValues()

@JvmName("stringListToFilterValuesOf")
fun convertStringToFilterValues(values: List<String>?) = values.convertToFilterValues()
