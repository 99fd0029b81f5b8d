/*
 * Callback through which the splash screen is told the CMS manager is ready, and whether to
 * animate.
 */
package com.raldeno.farfetchshop.datasources.splash;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface SplashPushCallback extends FFBaseCallback{

    void onCMSManagerInitialized(boolean animate);
}
