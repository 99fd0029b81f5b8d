/*
 * Wraps the fragment_shipping_options layout, exposing its RecyclerView and done Button over a
 * LinearLayout root. Both inflate overloads end in bind, which looks the children up one at a
 * time. The id of the first child not found is turned into its resource name and thrown in a
 * NullPointerException, so a binding is only built when both views exist.
 */
package com.raldeno.checkoutslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.checkoutslice.R;

/** Holds the views of fragment_shipping_options. */
public final class FragmentShippingOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button actionDone;

  private FragmentShippingOptionsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Button actionDone) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.actionDone = actionDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShippingOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShippingOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, and added to the parent below only on request, so the returned root is
    // the layout's own LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.fragment_shipping_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShippingOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. The
    // labelled block lets every failure share the single throw below.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.action_done;
      Button actionDone = ViewBindings.findChildViewById(rootView, id);
      if (actionDone == null) {
        break missingId;
      }

      return new FragmentShippingOptionsBinding((LinearLayout) rootView, recyclerView, actionDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
