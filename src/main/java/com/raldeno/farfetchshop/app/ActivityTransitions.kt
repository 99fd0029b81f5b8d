package com.raldeno.farfetchshop.app

import android.app.Activity

/** Finishes the activity with a cross fade instead of the default window animation. */
fun Activity.finishWithFadeOut() {
    finish()
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}
