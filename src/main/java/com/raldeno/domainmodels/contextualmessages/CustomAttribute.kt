/*
 * Pairs an attribute name with its values; the value list may be null.
 */
package com.raldeno.domainmodels.contextualmessages

data class CustomAttribute(
    val name: AttributeName,
    val values: List<AttributeValue>?
)
