/*
 * Wraps a fixed message as a function that returns it on every call.
 */
package com.raldeno.appkit.common

internal class LogMessageProvider(private val message: String) : () -> String {
    override fun invoke(): String = message
}
