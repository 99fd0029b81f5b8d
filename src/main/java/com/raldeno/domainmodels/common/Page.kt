/*
 * One page of entries, with its page number and the overall page and item totals.
 */
package com.raldeno.domainmodels.common

data class Page<T>(
    val number: Int = -1,
    val totalPages: Int = -1,
    val totalItems: Int = -1,
    val entries: List<T> = listOf()
)
