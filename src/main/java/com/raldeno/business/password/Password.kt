/*
 * Wraps a password string in an inline class, typed apart from plain strings.
 */
package com.raldeno.business.password

@JvmInline
value class Password(val value: String) {
    override fun toString(): String {
        return "Password(value=$value)"
    }
}
