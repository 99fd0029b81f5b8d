/*
 * Binds the fragment_register_name layout, whose root must be a LinearLayout. inflate inflates
 * without attaching, adds the root to the parent on request, and hands it to bind. bind finds the
 * step text, the username field and the fab_bar button in that order.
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

import com.raldeno.appkit.ui.views.InputField;
import com.raldeno.loginslice.R;

/** Holds the views of fragment_register_name. */
public final class FragmentRegisterNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final InputField etUsername;

  @NonNull
  public final Button fabBar;

  private FragmentRegisterNameBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStep, @NonNull InputField etUsername, @NonNull Button fabBar) {
    this.rootView = rootView;
    this.tvStep = tvStep;
    this.etUsername = etUsername;
    this.fabBar = fabBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's own layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root. A true attachToParent with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_register_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterNameBinding bind(@NonNull View rootView) {
    int id;
    // The first view that cannot be found exits this block with its id left in id.
    missingId: {
      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.et_username;
      InputField etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.fab_bar;
      Button fabBar = ViewBindings.findChildViewById(rootView, id);
      if (fabBar == null) {
        break missingId;
      }

      // The cast fails when the layout's root is not a LinearLayout.
      return new FragmentRegisterNameBinding((LinearLayout) rootView, tvStep, etUsername, fabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view's resource, for example ending in id/fab_bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
