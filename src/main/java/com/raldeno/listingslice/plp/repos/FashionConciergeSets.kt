package com.raldeno.listingslice.plp.repos

import java.util.concurrent.ConcurrentHashMap

/** Set ids of the listings shown with a fashion concierge header in this session. */
internal val fcSetIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

/** Whether [id] is the set of a fashion concierge listing, see [fcSetIds]. */
internal fun isFCSetId(id: String): Boolean = id in fcSetIds
