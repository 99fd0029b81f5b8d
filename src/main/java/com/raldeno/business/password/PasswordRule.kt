/*
 * Contract for one password check: satisfies tests a password, and getViolationMessage names the
 * violation reported when it fails.
 */
package com.raldeno.business.password

interface PasswordRule {
    enum class ViolationMessage {
        MIN_8_CHARACTERS,
        MIX_OF_SPECIAL_NUMBER_LETTER
    }

    fun satisfies(password: Password): Boolean
    fun getViolationMessage(): ViolationMessage
}
