/*
 * Stores one key with an optional value; only the value may be null.
 */
package com.raldeno.domainmodels.contextualmessages

data class Metadata(
    val key: String,
    val value: String?
)
