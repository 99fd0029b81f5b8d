/*
 * Pairs a password with a list of rules and, on first use, works out which violation messages
 * apply and whether it is valid.
 */
package com.raldeno.business.password

import com.raldeno.business.password.rules.LengthRule
import com.raldeno.business.password.rules.LetterRule
import com.raldeno.business.password.rules.SpecialCharacterOrNumberRule

class ProcessedPassword(
    val password: Password,
    val rules: List<PasswordRule> = DEFAULT_RULES
) {
    constructor(password: String) : this(Password(password))

    companion object {
        private val DEFAULT_RULES = listOf(
            LengthRule(),
            SpecialCharacterOrNumberRule(),
            LetterRule()
        )
    }

    /**
     * This runs once, on the first read of valid or violations. Failing rules that share a message
     * give a single entry, because the results go into a set.
     */
    private val violationsLazy = lazy {
        rules.filter { it.satisfies(password).not() }.map { it.getViolationMessage() }.toMutableSet()
    }

    private val validLazy = lazy {
        violationsLazy.value.isEmpty()
    }

    val valid: Boolean
        get() = validLazy.value

    val violations: Set<PasswordRule.ViolationMessage>
        get() = violationsLazy.value

    /**
     * The same string keeps this instance and its cached results. Any other string gets a new
     * instance with the default rules, even when this one had custom rules.
     */
    fun updatePassword(password: String): ProcessedPassword {
        return if (this.password.value == password) {
            this
        } else {
            Password(password).process()
        }
    }
}
