/*
 * Binds the fragment_non_access layout to typed references: a ConstraintLayout root holding a
 * scroll-up ImageButton, a RecyclerView and two ComposeView hosts. Both inflate overloads build
 * the view tree and then pass it to bind, which looks up each required child by id. The holder is
 * built only if all four are found. The first id that finds no view stops the lookups, and its
 * resource name is reported in a NullPointerException.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loyaltyslice.R;

/** Holds the views of fragment_non_access. */
public final class FragmentNonAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ivScrollUp;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ComposeView backToTopView;

  @NonNull
  public final ComposeView loyaltyAccessCv;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private FragmentNonAccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ivScrollUp, @NonNull RecyclerView recyclerView, @NonNull ComposeView backToTopView, @NonNull ComposeView loyaltyAccessCv) {
    this.rootView = rootView;
    this.ivScrollUp = ivScrollUp;
    this.recyclerView = recyclerView;
    this.backToTopView = backToTopView;
    this.loyaltyAccessCv = loyaltyAccessCv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNonAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives a detached tree whose root has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater with attachToRoot false, so it only supplies layout
   * params; the root is added to the parent here only when attachToParent is true.
   */
  @NonNull
  public static FragmentNonAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_non_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNonAccessBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so a break out of the labelled block
    // reports that view, e.g. a layout lacking recycler_view reports that name even though
    // iv_scroll_up was found.
    int id;
    missingId: {
      id = R.id.iv_scroll_up;
      ImageButton ivScrollUp = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollUp == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.back_to_top_view;
      ComposeView backToTopView = ViewBindings.findChildViewById(rootView, id);
      if (backToTopView == null) {
        break missingId;
      }

      id = R.id.loyalty_access_cv;
      ComposeView loyaltyAccessCv = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAccessCv == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new FragmentNonAccessBinding((ConstraintLayout) rootView, ivScrollUp, recyclerView, backToTopView, loyaltyAccessCv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
