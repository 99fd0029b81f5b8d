package com.raldeno.listingslice.plp.viewmodels

import androidx.annotation.StringRes

/** A tooltip of the listing header: its text, pointing [offsetX] px from the header's centre. */
data class Tooltip(val offsetX: Float, @StringRes val textRes: Int)
