/*
 * Wraps a Boolean so the condition evaluator can compare it through the DataType contract by plain
 * equality.
 */
package com.moengage.condition.evaluator.internal.model.datatype

class BoolDataType(private val value: Boolean) : DataType<Boolean> {

    override fun getValue(): Boolean {
        return value
    }

    override fun isEqual(expected: Boolean): Boolean {
        return value == expected
    }
}
