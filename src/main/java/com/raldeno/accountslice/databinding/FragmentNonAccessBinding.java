/*
 * Binds fragment_non_access, a ConstraintLayout holding a scroll-up image button and a
 * RecyclerView. Both inflate overloads funnel into bind, which checks the two children and builds
 * the binding, or throws a NullPointerException naming the first one absent. The container field
 * is not looked up by ID: bind takes it from the root view itself, so container and getRoot()
 * return the same object.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

public final class FragmentNonAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same instance as rootView, so a change made through either reference affects one
   * view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton ivScrollUp;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentNonAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageButton ivScrollUp,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.ivScrollUp = ivScrollUp;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNonAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNonAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_non_access, parent, false);
    // The root is added before bind runs, so when attachToParent is true and bind throws, the
    // parent already holds the new view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNonAccessBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // before missing children are checked.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // The scroll-up button is checked first, so when both children are missing the message names
      // iv_scroll_up.
      id = R.id.iv_scroll_up;
      ImageButton ivScrollUp = (ImageButton) rootView.findViewById(id);
      if (ivScrollUp == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so a RecyclerView nested at any
      // depth satisfies this lookup; with duplicate IDs the first match found is used.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentNonAccessBinding((ConstraintLayout) rootView, container, ivScrollUp,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
