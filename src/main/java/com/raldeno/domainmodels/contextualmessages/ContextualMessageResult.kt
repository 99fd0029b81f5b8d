/*
 * Groups hits with result entries and tells whether the first entry is a subscription.
 */
package com.raldeno.domainmodels.contextualmessages

data class ContextualMessageResult(
    val hits: List<Hit> = listOf(),
    val results: List<ContextResultEntry> = listOf()
) {
    /**
     * Only the first entry is checked. An empty results list returns false; otherwise the entry's
     * own check decides.
     */
    fun isSubscription(): Boolean {
        results.getOrNull(0)?.let {
            return it.isSubscription()
        }
        return false
    }
}
