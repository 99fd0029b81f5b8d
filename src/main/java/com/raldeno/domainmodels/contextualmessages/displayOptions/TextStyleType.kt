package com.raldeno.domainmodels.contextualmessages.displayOptions

/**
 * Emphasis applied to a text component.
 */
enum class TextStyleType {
    BOLD
}
