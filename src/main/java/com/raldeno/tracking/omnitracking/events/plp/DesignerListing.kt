/*
 * Declares a nullable designer id and designer list that implementing types must expose.
 */
package com.raldeno.tracking.omnitracking.events.plp

interface DesignerListing {
    val designerId: Int?
    val designerList: String?
}
