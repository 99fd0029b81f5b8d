/*
 * Wraps a Double for numeric condition checks; DoubleArrayDataType calls these methods once per
 * element.
 */
package com.moengage.condition.evaluator.internal.model.datatype

class DoubleDataType(private val value: Double) : DataType<Double> {

    override fun getValue(): Double {
        return value
    }

    override fun isEqual(expected: Double): Boolean {
        return getValue() == expected
    }

    fun isGreaterThan(expected: Double): Boolean {
        return getValue() > expected
    }

    fun isLessThan(expected: Double): Boolean {
        return getValue() < expected
    }

    fun isInBetween(lowerRange: Double, upperRange: Double): Boolean {
        // The range is half-open: for 1 to 5, the values 1 and 3 pass while 5 fails.
        return (isGreaterThan(lowerRange) && isLessThan(upperRange)) || isEqual(lowerRange)
    }
}
