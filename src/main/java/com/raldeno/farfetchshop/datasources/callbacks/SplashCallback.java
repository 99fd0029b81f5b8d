/*
 * Single hook reporting that the splash finished, with a boolean flag.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

public interface SplashCallback extends FFParentCallback {
    void onSplashFinished(boolean value);
}
