/*
 * Password rule that is met when any character is a letter. On failure it reports the shared
 * mix-of-characters message.
 */
package com.raldeno.business.password.rules

import com.raldeno.business.password.Password
import com.raldeno.business.password.PasswordRule

/** Needs at least one letter in the password. */
internal class LetterRule : PasswordRule {
    /**
     * Letters of any script count, and an empty value fails.
     */
    override fun satisfies(password: Password): Boolean = password.value.any { it.isLetter() }

    override fun getViolationMessage(): PasswordRule.ViolationMessage =
        PasswordRule.ViolationMessage.MIX_OF_SPECIAL_NUMBER_LETTER
}
