package com.raldeno.bagslice.models

/**
 * Data of a header that sticks to the top of the bag list while its group scrolls.
 */
interface BagStickyHeader
