package com.raldeno.farfetchshop.features.bag

import android.view.View

// Slides the view up from its bottom edge into place, unless it is already visible
internal fun View.showFromBottom() {
    // An already visible view is left alone, so repeated calls don't restart the slide.
    if (visibility != View.VISIBLE) {
        // Offsets the view down by its bottom coordinate, so it starts below its place.
        translationY = bottom.toFloat()
        visibility = View.VISIBLE
        animate().translationY(0f)
            .setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
            .start()
    }
}
