package com.raldeno.farfetchshop.features.authentication.extensions

import com.raldeno.business.password.PasswordRule
import com.raldeno.business.password.ProcessedPassword
import com.raldeno.business.password.processWithRules
import com.raldeno.business.password.rules.LengthRule
import com.raldeno.business.password.rules.LetterRule
import com.raldeno.business.password.rules.SpecialCharacterOrNumberRule
import com.raldeno.business.password.toPassword

/**
 * A null receiver still becomes the text "null" through toString() and is checked against the
 * rules like any other input.
 */
val CharSequence?.processedPassword: ProcessedPassword
    get() = this.toString().toPassword().processWithRules(
        listOf(
            LengthRule(),
            SpecialCharacterOrNumberRule(),
            LetterRule()
        )
    )
/**
 * Gives one line per violated rule, and an empty string when no rule is violated.
 */
val ProcessedPassword.violationsString: String
    get() = violations.joinToString(separator = "\n", transform = PasswordRule::descriptionResId)
