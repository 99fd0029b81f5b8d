package com.raldeno.ui.extensions.animations

import android.view.View

/** Fades the view out over the short animation time, hides it (GONE, alpha restored) and then runs [onEnd]. */
fun View.goneFadingOut(onEnd: () -> Unit = {}) {
    animate()
        .alpha(0f)
        .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        .withEndAction {
            visibility = View.GONE
            alpha = 1f
            onEnd()
        }
        .start()
}
