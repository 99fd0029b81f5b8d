/*
 * Binds fragment_change_password's four required views. inflate creates the layout and hands its
 * root to bind, which looks up the old, new and confirm password fields and the save button in
 * that order. A shared id variable records the lookup in progress. The first miss leaves the
 * labeled block and throws with that id's resource name.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;
import com.raldeno.appkit.ui.views.InputField;

/** Holds the views of fragment_change_password. */
public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputField etOldPassword;

  @NonNull
  public final InputField etNewPassword;

  @NonNull
  public final InputField etConfirmPassword;

  @NonNull
  public final Button btnSave;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull InputField etOldPassword, @NonNull InputField etNewPassword, @NonNull InputField etConfirmPassword, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.etOldPassword = etOldPassword;
    this.etNewPassword = etNewPassword;
    this.etConfirmPassword = etConfirmPassword;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, which bind expects; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id at the view that was not found.
    // For example, a missing et_new_password leaves id equal to R.id.et_new_password.
    missingId: {
      id = R.id.et_old_password;
      InputField etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      InputField etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      InputField etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, etOldPassword, etNewPassword, etConfirmPassword, btnSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
