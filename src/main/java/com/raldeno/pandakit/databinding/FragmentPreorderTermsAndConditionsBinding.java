/*
 * Wraps the inflated preorder terms-and-conditions layout, whose root is a ScrollView, and exposes
 * only that root through getRoot. Both inflate overloads funnel into bind, and bind also accepts a
 * view the caller inflated some other way.
 */
package com.raldeno.pandakit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.pandakit.R;

public final class FragmentPreorderTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentPreorderTermsAndConditionsBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreorderTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreorderTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout params, while
    // the caller decides whether to attach; parent must be non-null when attachToParent is true,
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_preorder_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreorderTermsAndConditionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is anything other than a ScrollView.
    return new FragmentPreorderTermsAndConditionsBinding((ScrollView) rootView);
  }
}
