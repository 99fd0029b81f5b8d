/*
 * Binds the fragment_order_list_pager layout: a RecyclerView of orders plus an included empty-list
 * view, which is wrapped in its own ViewEmptyOrderListBinding. inflate creates the tree, and bind
 * looks up the views in order and stops at the first one that is missing.
 */
package com.raldeno.orderslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.orderslice.R;
import com.raldeno.orderslice.databinding.ViewEmptyOrderListBinding;

/** Holds the views of fragment_order_list_pager. */
public final class FragmentOrderListPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final ViewEmptyOrderListBinding viewEmpty;

  private FragmentOrderListPagerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvOrder, @NonNull ViewEmptyOrderListBinding viewEmpty) {
    this.rootView = rootView;
    this.rvOrder = rvOrder;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off and adds the root by hand afterwards, so the parent still supplies
    // layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_list_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListPagerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view; rv_order is
    // checked before view_empty.
    missingId: {
      id = R.id.rv_order;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // The included view is bound on its own; a child missing inside it throws from that bind,
      // naming that child's id.
      ViewEmptyOrderListBinding binding_viewEmpty = ViewEmptyOrderListBinding.bind(viewEmpty);

      // The root must be a FrameLayout, or the cast throws.
      return new FragmentOrderListPagerBinding((FrameLayout) rootView, rvOrder, binding_viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
