/*
 * Declares an optional set id that a listing event class can expose.
 */
package com.raldeno.tracking.omnitracking.events.plp

interface SetListing {
    val setId: Int?
}
