/*
 * Splash screen callback, told when initialization ends and whether onboarding must be shown.
 */
package com.raldeno.farfetchshop.datasources.splash;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface SplashCallback extends FFBaseCallback {

    void onInitFinished(boolean needsToShowOnboarding);
}
