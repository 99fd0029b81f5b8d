package com.raldeno.tracking.omnitracking.events.plp

/** The listing values sent with a listing event; one type with the tracking models'. */
typealias ListingDispatchData = com.raldeno.tracking.models.plp.ListingDispatchData
