/*
 * Wraps the root of an included view_subscription_entry; no child views are bound.
 */
package com.raldeno.pandakit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps an included view_subscription_entry, whose root has no bound children.
 */
@SuppressWarnings("all")
public final class ViewSubscriptionEntryBinding implements ViewBinding {
  /**
   * Public and typed as a plain View, so the include's root can be any view type.
   */
  @NonNull
  public final View rootView;

  private ViewSubscriptionEntryBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionEntryBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null root is rejected here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewSubscriptionEntryBinding(rootView);
  }
}
