/*
 * Runs the app boot: it shows loading, initializes every manager through `ManagersManager`, and
 * then tells the UI whether this is a first launch. The boot time is logged in seconds; for
 * example, 2350 ms logs "Duration::2.35 sec". The first-launch flag is read from persistence and
 * defaults to false, so a missing value counts as a first launch. A failed boot unwraps a
 * `OneReject` to its underlying error before passing it to `onError`.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.datasources.callbacks.SplashCallback;
import com.raldeno.farfetchshop.managers.ManagersManager;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.tracker.error.ErrorCollection;
import com.raldeno.farfetchshop.utils.helpers.FFPersistenceHelper;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.multiple.OneReject;

public class SplashDataSource extends FFParentDataSource<SplashCallback> {

  public void startBootFlow() {

    final long startTime = System.currentTimeMillis();
    if (mUICallback != null) {
      mUICallback.setLoading(true);
    }

    ManagersManager.getInstance()
        .initialize()
        .done(
            new DoneCallback<Boolean>() {
              @Override
              public void onDone(Boolean arg0) {

                // Logged before the callback check, so the duration is recorded even if the UI has
                // gone.
                AppLogger.getInstance()
                    .log(
                        LogLevel.DEBUG,
                        "BOOT",
                        "Duration::"
                            + (double) (System.currentTimeMillis() - startTime) / 1000.0d
                            + " sec");

                boolean hasAppLaunchedBefore =
                    FFPersistenceHelper.loadObject(
                        "persistence:onboarding:app_has_been_launched", boolean.class, false);

                if (mUICallback == null) {
                  return;
                }
                // Passes true exactly when the app has not launched before.
                if (!hasAppLaunchedBefore) {
                  mUICallback.onSplashFinished(true);
                } else {
                  mUICallback.onSplashFinished(false);
                }
              }
            })
        .fail(
            new FailCallback<Object>() {
              @Override
              @ErrorCollection("Splash Screen Error")
              public void onFail(@TrackParam(name = "error") Object error) {
                // Initialization can fail through a combined promise, whose rejection wraps the
                // real error.
                if (error instanceof OneReject) {
                  error = ((OneReject) error).getReject();
                }

                onError(error, false);
              }
            });
  }
}
