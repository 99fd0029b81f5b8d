/*
 * Declares the checkout's code guards as ICodeGuard entries, each carrying a display name, a
 * description and whether it starts enabled.
 */
package com.raldeno.checkout.data.models.guards

import com.raldeno.core.codeguards.ICodeGuard

/**
 * Checkout guards; outside debug environments each one keeps its default state.
 */
internal enum class CheckoutCodeGuards(
    override val guardName: String,
    override val description: String,
    override val enabledByDefault: Boolean
) : ICodeGuard {
    SECURE_FLAG("Checkout secure flag", "Blocks screenshots and screen recording of checkout screens.", true),
    /**
     * Off by default, like SHOW_ALL_PAYMENTS; the other two entries start enabled.
     */
    FALSE_FLOW("Checkout false flow", "Logs the order instead of placing it.", false),
    SHOW_ALL_PAYMENTS("Checkout show all payments", "Shows every payment method, even unsupported ones.", false),
    BR_PAYER("Checkout BR payer", "Allows the Brazilian payer details, together with its remote toggle.", true)
}
