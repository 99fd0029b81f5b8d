package com.raldeno.pandakit.uimodel

/** Set while the Access onboarding page is presented, so other prompts wait for it. */
var inAccessOnboarding: Boolean = false

val isInAccessOnboarding: Boolean get() = inAccessOnboarding
