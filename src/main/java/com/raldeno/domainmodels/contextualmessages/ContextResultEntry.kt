/*
 * Pairs a contextual message with a result id and an optional touch point. It also reports whether
 * that message is styled as a subscription.
 */
package com.raldeno.domainmodels.contextualmessages

import com.raldeno.domainmodels.contextualmessages.displayOptions.StyleType

data class ContextResultEntry(
    val contextualMessage: ContextualMessage,
    val resultId: String,
    val touchPoint: TouchPoint? = null
) {
    /**
     * Only the first component's display style counts. An empty component list or missing display
     * options gives false.
     */
    fun isSubscription(): Boolean {
        return contextualMessage.components.getOrNull(0)?.displayOptions?.style == StyleType.SUBSCRIPTION
    }

}
