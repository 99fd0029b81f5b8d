package com.raldeno.branding.ds.compose.inputs.otp

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType

/**
 * Every edit mutates otpValues in place, and a false return always leaves it unchanged. otpLength
 * is not checked against otpValues.size, so paste assumes at least otpLength entries. Cleared
 * fields join as nothing, so ["1", "", "3"] reads as otp "13" with isComplete false.
 */
sealed class DSOneTimePasswordStrategy(
    open val otpLength: Int = 6,
    open val otpValues: MutableList<String>,
    open val keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Number,
    ),
) {
    /**
     * Computed property to get the complete OTP as a string
     */
    val otp: String
        get() = otpValues.joinToString("")

    /**
     * Checks if the OTP entry is complete (all fields filled)
     */
    val isComplete: Boolean
        get() = otpValues.all { it.isNotEmpty() }

    /**
     * Updates an individual digit at the specified index
     */
    open fun updateOtp(
        index: Int,
        value: String,
    ): Boolean {
        // Validate index
        if (index < 0 || index >= otpValues.size) {
            return false
        }

        // If more than one character, don't process
        if (value.length > 1) return false

        // If empty, allow removing the digit
        if (value.isEmpty()) {
            otpValues[index] = ""
            return true
        }

        // Length is exactly 1 here, so this is the only character.
        val lastChar = value.last()
        // Char.isDigit accepts any Unicode decimal digit, not just 0-9.
        if (!lastChar.isDigit()) {
            // If not a digit, don't process
            return false
        }

        // Update the value at this index
        otpValues[index] = value
        return true
    }

    /**
     * Handles backspace for a specific index, returns the index that should receive focus
     */
    fun handleBackspace(index: Int): Int {
        // Validate index
        if (index < 0 || index >= otpValues.size) {
            // Callers must treat -1 as "no focus change".
            return -1
        }

        // Clear the current field
        otpValues[index] = ""

        // If not the first field, return the previous index to focus
        return if (index > 0) index - 1 else 0
    }

    /**
     * Handle pasted content, expecting exactly otpLength digits
     */
    open fun handlePaste(pastedValue: String): Boolean {
        // Must be exactly the expected length
        if (pastedValue.length != otpLength) {
            return false
        }

        // Verify all characters are digits
        if (pastedValue.any { !it.isDigit() }) {
            // Both checks run before any write, so a rejected paste never leaves the fields
            // half-filled.
            return false
        }

        // Update all digits at once
        pastedValue.forEachIndexed { index, char ->
            otpValues[index] = char.toString()
        }

        // Only the first otpLength entries are overwritten; any extra entries keep their values.
        return true
    }

    /**
     * Number-only strategy
     */
    data class DSOneTimePasswordStrategyNumber(
        override val keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number,
        ),
        override val otpLength: Int = 6,
        override val otpValues: MutableList<String>,
    ) : DSOneTimePasswordStrategy(otpLength, otpValues, keyboardOptions)

    /**
     * Alphanumeric strategy allowing both digits and letters
     */
    data class DSOneTimePasswordStrategyAlphaNumeric(
        override val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        override val otpLength: Int = 6,
        override val otpValues: MutableList<String>,
    ) : DSOneTimePasswordStrategy(otpLength, otpValues, keyboardOptions) {
        override fun updateOtp(
            index: Int,
            value: String,
        ): Boolean {
            // Validate index
            if (index < 0 || index >= otpValues.size) {
                return false
            }

            // If more than one character, don't process
            if (value.length > 1) return false

            // If empty, allow removing the digit
            if (value.isEmpty()) {
                otpValues[index] = ""
                return true
            }

            // Accept both letters and digits in the alphanumeric version
            val lastChar = value.last()
            // isLetterOrDigit accepts Unicode letters, so non-Latin characters pass too.
            if (!lastChar.isLetterOrDigit()) return false

            // Update the value at this index
            otpValues[index] = value
            return true
        }

        /**
         * Same rules as the base paste, with only the character check widened.
         */
        override fun handlePaste(pastedValue: String): Boolean {
            if (pastedValue.length != otpLength) {
                return false
            }

            // Accept both letters and digits in the alphanumeric version
            if (pastedValue.any { !it.isLetterOrDigit() }) {
                return false
            }

            pastedValue.forEachIndexed { index, char ->
                otpValues[index] = char.toString()
            }

            return true
        }
    }
}
