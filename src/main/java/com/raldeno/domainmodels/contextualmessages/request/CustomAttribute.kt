/*
 * Pairs an AttributeName with an optional list of AttributeValue entries; values may be null.
 */
package com.raldeno.domainmodels.contextualmessages.request

data class CustomAttribute(
    val name: AttributeName,
    val values: List<AttributeValue>?
)
