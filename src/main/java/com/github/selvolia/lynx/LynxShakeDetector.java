/*
 * Opens LynxActivity when the device is shaken, by starting a seismic ShakeDetector on the
 * context's sensor service. One static flag, set by the package-level enable and disable, gates
 * shakes for every detector instance. The listener keeps the config passed to init, which may be
 * null.
 */
package com.github.selvolia.lynx;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;

import com.squareup.seismic.ShakeDetector;

/**
 * LynxShakeDetector lets you register your activities to start LynxActivity when a shake gesture is
 * recognized.
 */
public class LynxShakeDetector {

  private static boolean enabled = true;

  private final Context context;

  public LynxShakeDetector(Context context) {
    this.context = context;
  }

  static void disable() {
    enabled = false;
  }

  static void enable() {
    enabled = true;
  }

  public void init() {
    this.init(null);
  }

  public void init(final LynxConfig config) {
    ShakeDetector sd = new ShakeDetector(new ShakeDetector.Listener() {
      @Override public void hearShake() {
        if (enabled) {
          startLynxActivity(config);
        }
      }
    });
    sd.start((SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE));
  }

  private void startLynxActivity(LynxConfig config) {
    Intent intent = LynxActivity.getIntent(context, config);
    // The new-task flag lets the activity start from a context that is not an Activity, such as
    // the application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
