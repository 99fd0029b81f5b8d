package com.raldeno.domainmodels.contextualmessages.request

/**
 * Name of a custom attribute sent with a contextual message request.
 */
enum class AttributeName {
    PAGE
}
