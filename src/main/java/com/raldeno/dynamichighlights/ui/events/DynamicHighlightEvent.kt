/*
 * Click events sent from cards, carrying the deeplink to open.
 */
package com.raldeno.dynamichighlights.ui.events

sealed class DynamicHighlightEvent {
    data class OnClickDynamicHighlightCard(val deeplink: String) : DynamicHighlightEvent()
}
