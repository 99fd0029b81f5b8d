package com.raldeno.farfetchshop.app

/** The start screen of the app and the splash page it shows. */
typealias StartActivity = com.raldeno.farfetchshop.features.start.StartActivity
typealias SplashFragment = com.raldeno.farfetchshop.features.onboarding.SplashFragment
