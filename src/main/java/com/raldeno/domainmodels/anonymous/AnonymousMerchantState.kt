package com.raldeno.domainmodels.anonymous

/**
 * How a merchant of an anonymous (blocked) brand is shown.
 */
enum class AnonymousMerchantState {
    DISABLED,
    VIRTUAL_MERCHANT,
    HIDE_MERCHANT
}
