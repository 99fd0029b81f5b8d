/*
 * Wraps an already inflated notification opt-in view, offering only bind and no inflate, so the
 * caller supplies the root. bind finds the close button and the description by id and exposes
 * them, with the root, as public final fields.
 */
package com.raldeno.listingslice.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps an included view_notification_opt_in: its description text and close button.
 */
@SuppressWarnings("all")
public final class ViewNotificationOptInBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View btnClose;

  @NonNull
  public final TextView tvDescription;

  private ViewNotificationOptInBinding(@NonNull View rootView, @NonNull View btnClose,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvDescription = tvDescription;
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
    // The close button is kept as a plain View, so any view type under btn_close is accepted.
    View btnClose = rootView.findViewById(com.raldeno.listingslice.R.id.btn_close);
    TextView tvDescription = rootView.findViewById(com.raldeno.listingslice.R.id.tv_description);
    // Both lookups run before this check; when both views are missing, the message names btn_close
    // because it is tested first in the conditional.
    if (btnClose == null || tvDescription == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(btnClose == null ? com.raldeno.listingslice.R.id.btn_close : com.raldeno.listingslice.R.id.tv_description));
    }
    return new ViewNotificationOptInBinding(rootView, btnClose, tvDescription);
  }
}
