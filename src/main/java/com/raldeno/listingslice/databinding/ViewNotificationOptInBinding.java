package com.raldeno.listingslice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps an included view_notification_opt_in, whose root has no bound children.
 */
@SuppressWarnings("all")
public final class ViewNotificationOptInBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  private ViewNotificationOptInBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationOptInBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewNotificationOptInBinding(rootView);
  }
}
