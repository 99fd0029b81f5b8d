/*
 * Helpers that turn strings into passwords and check them. process applies the default rules,
 * while processWithRules applies a given list. With the default empty list, no violations are
 * found and the result is valid.
 */
package com.raldeno.business.password

fun Password.processWithRules(
    rules: List<PasswordRule> = listOf()
): ProcessedPassword {
    return ProcessedPassword(this, rules)
}

fun Password.process(): ProcessedPassword {
    return ProcessedPassword(value)
}

fun String.toPassword(): Password {
    return Password(this)
}

fun Password.notSatisfies(passwordRule: PasswordRule): Boolean {
    return passwordRule.satisfies(this).not()
}
