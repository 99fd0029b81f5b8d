package com.raldeno.codeguards

import com.raldeno.core.codeguards.ICodeGuard

/**
 * The app's own code guards; each stays off unless turned on from the debug tools.
 */
internal enum class AppCodeGuards(
    override val guardName: String,
    override val description: String,
    override val enabledByDefault: Boolean = false
) : ICodeGuard {
    SECURE_FLAG("Secure flag", "Blocks screenshots of screens with personal data."),
    SHOW_MERCHANT_INFO("Show merchant info", "Shows the merchant id on the product page."),
    REDUCED_COOLDOWN_PERIOD("Reduced cooldown period", "Shortens the wait before the sign-in prompt returns."),
    ME_CREDIT("Me credit", "Shows the credit row in Me."),
    CURRENCY_CHANGE("Currency change", "Reports every country refresh as a currency change.")
}
