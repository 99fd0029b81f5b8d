// Stand-in for the Localytics Android SDK, written from the app's call sites; not the vendor's code.
package com.localytics.android;

import android.view.View;

/** Display options for an in-app message. */
public class InAppConfiguration {
    private int dismissButtonVisibility = View.VISIBLE;
    private float aspectRatio;

    public int getDismissButtonVisibility() { return dismissButtonVisibility; }
    public void setDismissButtonVisibility(int visibility) { this.dismissButtonVisibility = visibility; }
    public float getAspectRatio() { return aspectRatio; }
    public void setAspectRatio(float aspectRatio) { this.aspectRatio = aspectRatio; }
}
