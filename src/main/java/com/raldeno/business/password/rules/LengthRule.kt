/*
 * Passes only when String.length is at least eight, so "abcdefg" (7) fails and "abcdefgh" passes.
 */
package com.raldeno.business.password.rules

import com.raldeno.business.password.Password
import com.raldeno.business.password.PasswordRule

internal class LengthRule : PasswordRule {
    override fun satisfies(password: Password): Boolean {
        return password.value.length >= 8
    }

    override fun getViolationMessage(): PasswordRule.ViolationMessage {
        return PasswordRule.ViolationMessage.MIN_8_CHARACTERS
    }
}
