/*
 * Widths measured in spans, where a full row is 100 and half is 50.
 */
package com.raldeno.elevatedplps.ui.constants

object ElevatedPLPsUIConstants {
    const val MATCH_PARENT: Int = 100
    const val HALF_WIDTH: Int = 50
    const val WIDTH_IN_SPANS: Int = MATCH_PARENT
}
