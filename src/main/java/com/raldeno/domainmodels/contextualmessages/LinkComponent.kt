/*
 * Pairs display text with the URL it points to.
 */
package com.raldeno.domainmodels.contextualmessages

data class LinkComponent(
    val text: String,
    val url: String
)
