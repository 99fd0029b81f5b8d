/*
 * Closed set of singleton touch points, so a when over TouchPoint can cover every case without an
 * else branch.
 */
package com.raldeno.domainmodels.contextualmessages

sealed class TouchPoint {
    object GlobalPOS: TouchPoint()
    object BagInformationCard: TouchPoint()
    object BagInformationCard2: TouchPoint()
    object PDPInformationCard: TouchPoint()
    object PDPInformationCard2: TouchPoint()
    object PDPCallout: TouchPoint()
    object HomePagePopUp: TouchPoint()
    object ProductTag: TouchPoint()
}
