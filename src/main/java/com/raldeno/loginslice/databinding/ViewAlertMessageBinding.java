/*
 * Binds the four child views of an alert message layout to typed fields, so callers reach them
 * without their own lookups. bind looks each one up under the given root in a fixed order. It
 * builds the holder only when all four are found. The first one that is absent ends the search,
 * and its resource name goes into a NullPointerException. getRoot returns the same root the
 * binding was made from.
 */
package com.raldeno.loginslice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loginslice.R;

/**
 * Holds the description and the three action buttons of an included view_alert_message.
 */
@SuppressWarnings("all")
public final class ViewAlertMessageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final Button btnCreateAccount;

  @NonNull
  public final Button btnSignInAnotherAccount;

  @NonNull
  public final Button btnNotLoginNow;

  /**
   * Private, so instances come only from bind, which has already checked that none of the four
   * views is null.
   */
  private ViewAlertMessageBinding(@NonNull View rootView, @NonNull TextView tvDescription,
      @NonNull Button btnCreateAccount, @NonNull Button btnSignInAnotherAccount,
      @NonNull Button btnNotLoginNow) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.btnCreateAccount = btnCreateAccount;
    this.btnSignInAnotherAccount = btnSignInAnotherAccount;
    this.btnNotLoginNow = btnNotLoginNow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertMessageBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so after a break it names exactly the view that was
    // absent.
    int id;
    // The labeled block lets any missing view jump straight to the error path below, skipping the
    // constructor; only a complete set of four views reaches the return.
    missingId: {
      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.btn_create_account;
      Button btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btn_sign_in_another_account;
      Button btnSignInAnotherAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInAnotherAccount == null) {
        break missingId;
      }

      id = R.id.btn_not_login_now;
      Button btnNotLoginNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotLoginNow == null) {
        break missingId;
      }

      return new ViewAlertMessageBinding(rootView, tvDescription, btnCreateAccount,
          btnSignInAnotherAccount, btnNotLoginNow);
    }
    // Example: if the description and the create-account button are found but the
    // sign-in-another-account button is not, id still holds R.id.btn_sign_in_another_account and
    // its full resource name goes into the message; the not-login-now button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
