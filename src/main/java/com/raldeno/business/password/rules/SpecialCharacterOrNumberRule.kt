package com.raldeno.business.password.rules

import com.raldeno.business.password.Password
import com.raldeno.business.password.PasswordRule

/** Needs at least one digit or one character that is neither a letter nor whitespace. */
internal class SpecialCharacterOrNumberRule : PasswordRule {
    override fun satisfies(password: Password): Boolean =
        password.value.any { it.isDigit() || (!it.isLetter() && !it.isWhitespace()) }

    override fun getViolationMessage(): PasswordRule.ViolationMessage =
        PasswordRule.ViolationMessage.MIX_OF_SPECIAL_NUMBER_LETTER
}
