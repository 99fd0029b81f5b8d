/*
 * Binds the fragment_create_user layout. inflate inflates it and calls bind, which looks up each
 * required view by id and throws with the resource name of the first missing one. The policy
 * checkbox is not in the layout. It is created during bind and registered in the policy group, so
 * it is shown and hidden with that group.
 */
package com.raldeno.loginslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.InputField;
import com.raldeno.loginslice.R;

/** Holds the views of fragment_create_user. */
public final class FragmentCreateUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvCreateAccount;

  @NonNull
  public final InputField etCreateUser;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final Group groupPolicy;

  @NonNull
  public final Button btnSubmit;

  /** The policy consent box; the layout has none, so it is made here and put in the policy group. */
  @NonNull
  public final CheckBox chkPolicy;

  private FragmentCreateUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvStep, @NonNull TextView tvCreateAccount, @NonNull InputField etCreateUser, @NonNull TextView tvPolicy, @NonNull Group groupPolicy, @NonNull Button btnSubmit, @NonNull CheckBox chkPolicy) {
    this.rootView = rootView;
    this.tvStep = tvStep;
    this.tvCreateAccount = tvCreateAccount;
    this.etCreateUser = etCreateUser;
    this.tvPolicy = tvPolicy;
    this.groupPolicy = groupPolicy;
    this.btnSubmit = btnSubmit;
    this.chkPolicy = chkPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's layout attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned root the layout itself. Attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order. The first missing view breaks out of this block with id still holding
    // its id, which the throw below names.
    missingId: {
      id = R.id.tv_step;
      // findChildViewById searches below the root, so the root's own id never matches.
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_create_account;
      TextView tvCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = R.id.et_create_user;
      InputField etCreateUser = ViewBindings.findChildViewById(rootView, id);
      if (etCreateUser == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.group_policy;
      Group groupPolicy = ViewBindings.findChildViewById(rootView, id);
      if (groupPolicy == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Each bind call creates another checkbox with a fresh generated id and adds it to the root.
      // The root must be a ConstraintLayout, or the cast fails.
      CheckBox chkPolicy = new CheckBox(rootView.getContext());
      chkPolicy.setId(View.generateViewId());
      ((ConstraintLayout) rootView).addView(chkPolicy);
      // Adding the checkbox to the group ties its visibility to groupPolicy.
      groupPolicy.addView(chkPolicy);
      return new FragmentCreateUserBinding((ConstraintLayout) rootView, tvStep, tvCreateAccount, etCreateUser, tvPolicy, groupPolicy, btnSubmit, chkPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource in the form package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
