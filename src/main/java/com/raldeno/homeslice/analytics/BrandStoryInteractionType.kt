/*
 * Brand story interaction kinds, each carrying the text label it reports.
 */
package com.raldeno.homeslice.analytics

internal enum class BrandStoryInteractionType(val label: String) {
    TAB_SWIPE("tab swipe"),
    TAB_CLICK("tab click"),
    PICTURE_SWIPE("picture swipe"),
}
