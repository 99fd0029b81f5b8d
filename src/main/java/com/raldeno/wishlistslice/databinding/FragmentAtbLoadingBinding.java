/*
 * Inflates or binds the fragment_atb_loading layout and exposes its root frame and the add-to-bag
 * loading view as typed fields. inflate always inflates unattached, adds the root itself when
 * asked, and then hands over to bind, which finds the child by id.
 */
package com.raldeno.wishlistslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.farfetchshop.views.ff.AddToBagLoadingView;
import com.raldeno.wishlistslice.R;

/** Holds the views of fragment_atb_loading. */
public final class FragmentAtbLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AddToBagLoadingView addToBagView;

  private FragmentAtbLoadingBinding(@NonNull FrameLayout rootView, @NonNull AddToBagLoadingView addToBagView) {
    this.rootView = rootView;
    this.addToBagView = addToBagView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAtbLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtbLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_atb_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtbLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the one error path, which names the
    // missing id by its resource name.
    missingId: {
      id = R.id.add_to_bag_view;
      AddToBagLoadingView addToBagView = ViewBindings.findChildViewById(rootView, id);
      if (addToBagView == null) {
        break missingId;
      }

      // The root view is cast to FrameLayout, so the layout's root must be one.
      return new FragmentAtbLoadingBinding((FrameLayout) rootView, addToBagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
