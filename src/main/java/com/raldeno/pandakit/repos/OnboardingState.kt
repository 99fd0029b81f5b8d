package com.raldeno.pandakit.repos

/** True while the app's normal onboarding is about to be shown, so pages hold their own navigation. */
var willShowOnboarding: Boolean = false
