package com.raldeno.domainmodels.contextualmessages.displayOptions

/**
 * Visual style of a contextual message.
 */
enum class StyleType {
    SALE,
    PROMOTIONAL,
    LOYALTY,
    GENERIC,
    SUBSCRIPTION
}
