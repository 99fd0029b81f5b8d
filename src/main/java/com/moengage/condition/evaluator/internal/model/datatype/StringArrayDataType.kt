/*
 * Holds a list of StringDataType elements and runs equality, substring, prefix and suffix checks
 * over them under an ArrayFilterType. Each check returns on the first element that decides the
 * outcome: a match for ANY_OF, a miss for ALL_OF. Element text passes through each element's case
 * setting before comparing, while the expected string is used exactly as given.
 */
package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.model.ArrayFilterType

class StringArrayDataType(private val values: List<StringDataType>) : DataType<List<StringDataType>> {

    override fun getValue(): List<StringDataType> {
        return values
    }

    // Equal when both lists have the same size and every own value occurs in the expected list.
    override fun isEqual(expected: List<StringDataType>): Boolean {
        if (getValue().size != expected.size) {
            return false
        }
        val valueList = getValue()
        valueList.forEach { dataType ->
            if (expected.none { it.isEqual(dataType.getValue()) }) {
                return false
            }
        }
        return true
    }

    /**
     * Defaults to ANY_OF, so a call without a filter asks whether any element equals the string.
     */
    fun isEqual(expectedValues: String, arrayFilterType: ArrayFilterType = ArrayFilterType.ANY_OF): Boolean {
        getValue().forEach { dataType ->
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (dataType.isEqual(expectedValues)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (!dataType.isEqual(expectedValues)) {
                        return false
                    }
                }
            }
        }
        // Reached only without an early return, so an empty list gives true for ALL_OF and false
        // for ANY_OF; the same holds for the three checks below.
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    /**
     * With ALL_OF and "an", element values banana and plan pass, while banana and pie stop at pie
     * and return false.
     */
    fun contains(expectedValues: String, arrayFilterType: ArrayFilterType): Boolean {
        getValue().forEach { dataType ->
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (dataType.contains(expectedValues)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (!dataType.contains(expectedValues)) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun startsWith(expectedValues: String, arrayFilterType: ArrayFilterType): Boolean {
        getValue().forEach { dataType ->
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (dataType.startsWith(expectedValues)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (!dataType.startsWith(expectedValues)) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun endsWith(expectedValues: String, arrayFilterType: ArrayFilterType): Boolean {
        getValue().forEach { dataType ->
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (dataType.endsWith(expectedValues)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (!dataType.endsWith(expectedValues)) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }
}
