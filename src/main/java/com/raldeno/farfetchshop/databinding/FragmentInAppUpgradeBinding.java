/*
 * View binding for the in-app upgrade layout. It inflates the layout and resolves the title, the
 * description, and the later and confirm buttons into final fields. bind looks up each view by id
 * in order and fails with the resource name of the first one not found.
 */
package com.raldeno.farfetchshop.databinding;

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

import com.raldeno.farfetchshop.R;

/**
 * Binding for fragment_in_app_upgrade.
 */
public final class FragmentInAppUpgradeBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView alertTitle;

  @NonNull public final TextView alertDescription;

  @NonNull public final Button btnLater;

  @NonNull public final Button btnConfirm;

  private FragmentInAppUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull TextView alertDescription, @NonNull Button btnLater, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.alertDescription = alertDescription;
    this.btnLater = btnLater;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInAppUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInAppUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added afterwards when asked; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_in_app_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInAppUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break it names the missing view. For
    // example, it holds R.id.btn_later when only the first two views were found.
    missingId: {
      id = R.id.alert_title;
      // ViewBindings.findChildViewById searches among rootView's children, so a view is found only
      // below the root.
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.alert_description;
      TextView alertDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertDescription == null) {
        break missingId;
      }

      id = R.id.btn_later;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type throws
      // ClassCastException.
      return new FragmentInAppUpgradeBinding((LinearLayout) rootView, alertTitle, alertDescription,
          btnLater, btnConfirm);
    }
    // getResourceName gives the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
