/*
 * Binds the fragment_security_code layout. inflate inflates it without attaching, optionally adds
 * it to a parent, and passes the root to bind. bind looks up the title, description, code input,
 * resend counter and resend button in that order. It builds the binding only when all five exist,
 * and otherwise throws with the first missing id.
 */
package com.raldeno.loginslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loginslice.R;
import com.raldeno.loginslice.views.ResendCounter;
import com.raldeno.loginslice.views.SecurityCodeInput;

/** Holds the views of fragment_security_code. */
public final class FragmentSecurityCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final SecurityCodeInput securityCodeEdit;

  @NonNull
  public final ResendCounter resendCounter;

  @NonNull
  public final Button resendCodeBtn;

  private FragmentSecurityCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull SecurityCodeInput securityCodeEdit, @NonNull ResendCounter resendCounter, @NonNull Button resendCodeBtn) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.securityCodeEdit = securityCodeEdit;
    this.resendCounter = resendCounter;
    this.resendCodeBtn = resendCodeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, becomes the binding's root.
    // Attaching later requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_security_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id set to the view that was not found; views found
    // before it are discarded.
    missingId: {
      id = R.id.tv_title;
      // The search covers the root's descendants but not the root itself.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.security_code_edit;
      // The found view must really be of the declared type, or the assignment fails at runtime
      // with a ClassCastException.
      SecurityCodeInput securityCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeEdit == null) {
        break missingId;
      }

      id = R.id.resend_counter;
      ResendCounter resendCounter = ViewBindings.findChildViewById(rootView, id);
      if (resendCounter == null) {
        break missingId;
      }

      id = R.id.resend_code_btn;
      Button resendCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentSecurityCodeBinding((LinearLayout) rootView, tvTitle, tvDescription, securityCodeEdit, resendCounter, resendCodeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
