/*
 * Wraps a string and a case-sensitivity flag; every comparison runs on getValue, which passes the
 * stored text through getCaseSensitiveValue, while the expected argument is compared unchanged. As
 * a data class, its equals and hashCode cover both the raw text and the flag.
 */
package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.getCaseSensitiveValue

data class StringDataType(private val value: String, private val isCaseSensitive: Boolean) : DataType<String> {

    override fun getValue(): String {
        return getCaseSensitiveValue(value, isCaseSensitive)
    }

    override fun isEqual(expected: String): Boolean {
        return getValue() == expected
    }

    fun contains(expected: String): Boolean {
        return getValue().contains(expected)
    }

    fun startsWith(expected: String): Boolean {
        return getValue().startsWith(expected)
    }

    fun endsWith(expected: String): Boolean {
        return getValue().endsWith(expected)
    }
}
