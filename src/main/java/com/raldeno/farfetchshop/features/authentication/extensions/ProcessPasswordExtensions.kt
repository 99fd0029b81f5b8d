/*
 * Turns user text into a password checked against three rules (length, special character or
 * number, and letter) and renders any violations as localized text. The processed password carries
 * the violations, and violationsString maps each one to its string resource. A password that
 * breaks no rule yields an empty string.
 */
package com.raldeno.farfetchshop.features.authentication.extensions

import com.raldeno.business.password.PasswordRule
import com.raldeno.business.password.ProcessedPassword
import com.raldeno.business.password.processWithRules
import com.raldeno.business.password.rules.LengthRule
import com.raldeno.business.password.rules.LetterRule
import com.raldeno.business.password.rules.SpecialCharacterOrNumberRule
import com.raldeno.business.password.toPassword
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.RaldenoShopApp

val CharSequence?.processedPassword: ProcessedPassword
    get() = this.toString().toPassword().processWithRules(
        listOf(
            LengthRule(),
            SpecialCharacterOrNumberRule(),
            LetterRule()
        )
    )
/**
 * Each violation becomes its own line, so two broken rules give two lines.
 */
val ProcessedPassword.violationsString: String
    get() = violations.joinToString(separator = "\n", transform = PasswordRule.ViolationMessage::descriptionResId)

/** The text shown for this violation, read from its string resource. */
val PasswordRule.ViolationMessage.descriptionResId: String
    get() = RaldenoShopApp.context.getString(
        when (this) {
            // The when has no else branch, so any new ViolationMessage entry needs its own string
            // resource here before this compiles.
            PasswordRule.ViolationMessage.MIN_8_CHARACTERS -> R.string.password_rule_min_8_characters
            PasswordRule.ViolationMessage.MIX_OF_SPECIAL_NUMBER_LETTER -> R.string.password_rule_mix_of_special_number_letter
        }
    )
