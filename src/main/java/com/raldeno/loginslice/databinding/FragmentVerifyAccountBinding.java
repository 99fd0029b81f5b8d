/*
 * Holds typed references to the views of the verify-account layout so callers can reach them
 * without doing their own lookups. Both inflate overloads inflate R.layout.fragment_verify_account
 * and hand the new root to bind. bind finds each required child by ID and passes all of them to
 * the constructor. bind can also be called on a view that was inflated elsewhere. Every field is
 * final and set once.
 */
package com.raldeno.loginslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.InputField;
import com.raldeno.loginslice.R;

public final class FragmentVerifyAccountBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. When the binding is built by bind, this is
   * the same object as rootContainer.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final InputField etPassword;

  @NonNull
  public final InputField etPhoneNumber;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * bind does not look this view up by ID. It fills it by casting the root view itself.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout passwordPanel;

  @NonNull
  public final ConstraintLayout smsPanel;

  @NonNull
  public final TextView tvPwdPanelSubtitle;

  @NonNull
  public final TextView tvPwdPanelTitle;

  @NonNull
  public final TextView tvResetPassword;

  @NonNull
  public final TextView tvSmsPanelSubtitle;

  @NonNull
  public final TextView tvSmsPanelTitle;

  /**
   * Stores the references as given, with no checks. Going through bind is what ensures they are
   * non-null and all come from one tree.
   */
  public FragmentVerifyAccountBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button btnAction, @NonNull InputField etPassword, @NonNull InputField etPhoneNumber,
      @NonNull FrameLayout flContainer, @NonNull ConstraintLayout rootContainer,
      @NonNull ConstraintLayout passwordPanel, @NonNull ConstraintLayout smsPanel,
      @NonNull TextView tvPwdPanelSubtitle, @NonNull TextView tvPwdPanelTitle,
      @NonNull TextView tvResetPassword, @NonNull TextView tvSmsPanelSubtitle,
      @NonNull TextView tvSmsPanelTitle) {
    this.rootLayout = rootLayout;
    this.btnAction = btnAction;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.flContainer = flContainer;
    this.rootContainer = rootContainer;
    this.passwordPanel = passwordPanel;
    this.smsPanel = smsPanel;
    this.tvPwdPanelSubtitle = tvPwdPanelSubtitle;
    this.tvPwdPanelTitle = tvPwdPanelTitle;
    this.tvResetPassword = tvResetPassword;
    this.tvSmsPanelSubtitle = tvSmsPanelSubtitle;
    this.tvSmsPanelTitle = tvSmsPanelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root. Use the three-argument
   * overload when the view will sit in a known ViewGroup.
   */
  @NonNull
  public static FragmentVerifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root. The parent is still used to build the root's layout params. If
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    @NonNull View root = inflater.inflate(R.layout.fragment_verify_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the first failed lookup jump straight to the error path. id holds the
    // ID of the last lookup attempted, so the message names that view. For example, if et_password
    // is absent: btn_action is found, id becomes R.id.et_password, that lookup returns null, and
    // the message ends with a name of the form package:id/et_password.
    missingId: {
      id = R.id.btn_action;
      // The generic result is cast to the declared type. A view that has this ID but is of another
      // class throws ClassCastException instead of reaching the missing-ID path.
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.et_password;
      InputField etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      InputField etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // four lookups above have succeeded.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.password_panel;
      ConstraintLayout passwordPanel = ViewBindings.findChildViewById(rootView, id);
      if (passwordPanel == null) {
        break missingId;
      }

      id = R.id.sms_panel;
      ConstraintLayout smsPanel = ViewBindings.findChildViewById(rootView, id);
      if (smsPanel == null) {
        break missingId;
      }

      id = R.id.tv_pwdPanelSubtitle;
      TextView tvPwdPanelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdPanelSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_pwdPanelTitle;
      TextView tvPwdPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdPanelTitle == null) {
        break missingId;
      }

      id = R.id.tv_reset_password;
      TextView tvResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPassword == null) {
        break missingId;
      }

      id = R.id.tv_smsPanelSubtitle;
      TextView tvSmsPanelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsPanelSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_smsPanelTitle;
      TextView tvSmsPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsPanelTitle == null) {
        break missingId;
      }

      return new FragmentVerifyAccountBinding((ConstraintLayout) rootView, btnAction, etPassword,
          etPhoneNumber, flContainer, rootContainer, passwordPanel, smsPanel, tvPwdPanelSubtitle,
          tvPwdPanelTitle, tvResetPassword, tvSmsPanelSubtitle, tvSmsPanelTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
