/*
 * Holds a list of DoubleDataType elements and applies single-value numeric checks across them
 * under an ArrayFilterType. ANY_OF succeeds as soon as one element passes and ALL_OF fails as soon
 * as one element fails, so each check stops early instead of scanning the whole list. Every
 * comparison is delegated to the element's own DoubleDataType method.
 */
package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.model.ArrayFilterType

class DoubleArrayDataType(private val value: List<DoubleDataType>) : DataType<List<DoubleDataType>> {

    override fun getValue(): List<DoubleDataType> {
        return value
    }

    // Equal when both lists have the same size and every own value occurs in the expected list.
    override fun isEqual(expected: List<DoubleDataType>): Boolean {
        if (getValue().size != expected.size) {
            return false
        }
        val valueList = getValue()
        // Counts are not matched, so duplicates can hide differences: [1, 1, 2] equals [1, 2, 2]
        // because each own value appears somewhere in the other list.
        valueList.forEach { dataType ->
            if (expected.none { it.isEqual(dataType.getValue()) }) {
                return false
            }
        }
        return true
    }

    fun isEqual(expected: Double, arrayFilterType: ArrayFilterType): Boolean {
        getValue().forEach { dataType ->
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (dataType.isEqual(expected)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (!dataType.isEqual(expected)) {
                        return false
                    }
                }
            }
        }
        // Reached only when no early return fired: for ALL_OF every element passed and the result
        // is true, for ANY_OF none matched and it is false, so an empty list yields true for
        // ALL_OF and false for ANY_OF.
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun isGreaterThan(expected: Double, arrayFilterType: ArrayFilterType): Boolean {
        getValue().forEach { dataType ->
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (dataType.isGreaterThan(expected)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (!dataType.isGreaterThan(expected)) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun isLessThan(expected: Double, arrayFilterType: ArrayFilterType): Boolean {
        getValue().forEach { dataType ->
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (dataType.isLessThan(expected)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (!dataType.isLessThan(expected)) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    /**
     * Each element uses the inclusive lower, exclusive upper rule of DoubleDataType.isInBetween,
     * so with ALL_OF and range 1 to 5 the list [1, 4] passes but [1, 5] fails at 5.
     */
    fun isInBetween(lowerRange: Double, upperRange: Double, arrayFilterType: ArrayFilterType): Boolean {
        getValue().forEach { dataType ->
            when (arrayFilterType) {
                ArrayFilterType.ANY_OF -> {
                    if (dataType.isInBetween(lowerRange, upperRange)) {
                        return true
                    }
                }
                ArrayFilterType.ALL_OF -> {
                    if (!dataType.isInBetween(lowerRange, upperRange)) {
                        return false
                    }
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }
}
