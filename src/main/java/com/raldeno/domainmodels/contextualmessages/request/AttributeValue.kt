package com.raldeno.domainmodels.contextualmessages.request

/**
 * Value of a custom attribute sent with a contextual message request.
 */
enum class AttributeValue {
    HOMEPAGE,
    PLP,
    BAG,
    CHECKOUT,
    PDP
}
