package com.raldeno.loyaltyslice.models

/** A card of the loyalty center's access list; [viewType] is the layout that shows it. */
interface AccessUIModel {
    val viewType: Int
}
